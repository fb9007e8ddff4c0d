/*
 * Opens the detail screen for a tapped list row, passing the list's module and class ids and the
 * row's own info id as extras.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.PublicInfoArticle;

class PublicInfoItemClickListener implements AdapterView.OnItemClickListener {

	final PublicInfoListActivity activity;

	PublicInfoItemClickListener(PublicInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long id) {
		// The adapter's item must be a PublicInfoArticle, or this cast throws.
		PublicInfoArticle entity = (PublicInfoArticle) adapter.getItemAtPosition(position);
		Intent intent = new Intent(activity.appContext,
				PublicInfoDetailActivity.class);
		intent.putExtra("moduleID", activity.moduleId);
		// The detail screen has to read this value under the same key string, "calss_id".
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("info_id", entity.getInfoId());
		activity.appContext.startActivity(intent);
	}
	
}
