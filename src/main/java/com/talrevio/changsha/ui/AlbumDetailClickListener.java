/*
 * Forwards a click on a view to the album activity, which then reloads its list through loadList.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AlbumDetailClickListener implements View.OnClickListener {

	final AlbumIcDetailActivity activity;
	
	AlbumDetailClickListener(AlbumIcDetailActivity albumIcDetailActivity) {
		super();
		activity=albumIcDetailActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.loadList();
	}

}
