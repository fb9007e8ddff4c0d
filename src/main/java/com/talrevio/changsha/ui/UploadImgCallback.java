/*
 * run uploads the activity's image for its module and info id, then sets that album's update-time
 * config to 0. onFinish closes the upload screen, shows an upload-success toast and opens
 * AlbumActivity with the module id, info id and title. onError does nothing.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.widget.Toast;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppException;

/**
 * UploadImgCallback
 * 
 */
class UploadImgCallback implements TaskCallback {
	
	// Host activity
	final UploadImgActivity activity;

	UploadImgCallback(UploadImgActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onError(com.talrevio.changsha.utility.AppException)
	 */
	public void onError(AppException e) {
		
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onFinish()
	 */
	public void onFinish() {
		// finish only schedules the close, so the toast and the album start below still run using
		// this activity's fields and context.
		activity.finish();
		Toast.makeText(activity.parentContext, "图片上传成功", Toast.LENGTH_LONG)
		.show();
		Intent intent = new Intent(activity.context,
				AlbumActivity.class);
		
		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id",
				activity.infoId);
		intent.putExtra("info_title",
				activity.infoTitle);
		
		activity.context.startActivity(intent); 
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#run()
	 */
	public void run() throws AppException {
		ShareHelper.getInstance(activity.context).uploadImage(
				String.valueOf(activity.moduleId),
				String.valueOf(activity.infoId),
				activity.image);
		// The album cached before the upload is marked stale, so the album opened next shows it.
		SysConfigRepository.getInstance(activity.context).setConfigValue(
				"DATA_UPDATE_TIME_CONFIG_KEY_ALBUM_" + activity.moduleId + "_" + activity.infoId, "0");
	}
	
}
