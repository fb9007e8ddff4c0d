/*
 * Loads an album in the background for the activity that owns this task. run fetches the items for
 * the activity's module and info ids and stores them and their count in the activity's fields.
 * onFinish then has the activity show them; errors are only printed.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.AlbumManager;
import com.talrevio.changsha.utility.AppException;

/**
 * task for album background loading
 */
class AlbumTask implements TaskCallback {

    /**
     * activity reference
     */
    final AlbumActivity activity;

    /**
     * constructor
     */
    AlbumTask(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    /**
     * run in background
     *
     * @throws AppException exception info
     */
    @Override
    public void run() throws AppException {
        this.activity.extraItems = AlbumManager.getInstance(this.activity.hostContext)
                .getAlbum(String.valueOf(this.activity.moduleId), String.valueOf(this.activity.infoId));
        // pageIndex is set to the number of items loaded, so a five-item album leaves it at 5
        // before fetchAlbums runs from onFinish.
        this.activity.pageIndex = this.activity.extraItems.size();
    }

    /**
     * exception callback
     */
    @Override
    public void onError(AppException ex) {
        ex.printStackTrace();
    }

    /**
     * success callback
     */
    @Override
    public void onFinish() {
        this.activity.fetchAlbums();
    }

}
