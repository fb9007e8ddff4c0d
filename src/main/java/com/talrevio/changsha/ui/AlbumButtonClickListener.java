/*
 * Forwards any click on its view to the album activity's fetchAlbums, ignoring which view was
 * clicked.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AlbumButtonClickListener implements View.OnClickListener {

	final AlbumActivity activity;

	AlbumButtonClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.fetchAlbums();
	}

}
