/*
 * Opens the picture viewer when an album cell is tapped. It passes every image in the activity's
 * extraItems as comma-joined thumbnail and full-size URL strings, along with the album title and
 * the tapped index.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumActivity activity;
	
	AlbumItemClickListener(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String thumbUrl = "";
		String picUrl = "";
		// Each URL gets a leading comma, so items a and b give ",a,b", which is trimmed to "a,b"
		// below. Both strings get one comma per item, so checking thumbUrl's length also covers
		// picUrl.
		for (int i = 0; i < this.activity.extraItems.size(); i++) {
			thumbUrl = thumbUrl + "," + this.activity.extraItems.get(i).getThumbUrl();
			picUrl = picUrl + "," + this.activity.extraItems.get(i).getImgUrl();
		}
		if (thumbUrl.length() > 0) {
			thumbUrl = thumbUrl.substring(1);
			picUrl = picUrl.substring(1);
		}
		Intent intent = new Intent(this.activity.appContext, PicViewerActivity.class);
		intent.putExtra("thumb_url", thumbUrl);
		intent.putExtra("pic_url", picUrl);
		intent.putExtra("title", this.activity.infoTitle);
		// position从0开始
		intent.putExtra("flag", position);
		this.activity.appContext.startActivity(intent);
	}
}
