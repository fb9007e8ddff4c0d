/*
 * Handles a choice in the distance dialog. It stores the chosen NamedCode's code as the activity's
 * distance filter, shows its name on the distance button with the normal background, and marks the
 * row as selected in the distance adapter. It then clears the items and reloads them under the new
 * filter.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.NamedCode;

class AlbumSelectListener implements DialogInterface.OnClickListener {
	final AlbumIcDetailActivity activity;

	AlbumSelectListener(AlbumIcDetailActivity a) {
		this.activity=a;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.distanceIndex = ((NamedCode) activity.distances.get(paramInt))
				.getCode();
		this.activity.distanceButton
				.setText(((NamedCode) this.activity.distances.get(paramInt))
						.getName());
		this.activity.distanceButton.setBackgroundDrawable(this.activity.appContext
				.getResources().getDrawable(R.drawable.ic_state_btn_surrounding_distance_normal));
		this.activity.distanceAdapter.setSelectedPosition(paramInt);
		this.activity.distanceAdapter.notifyDataSetInvalidated();

		// 刷新显示的内容
		activity.clearItems();
		this.activity.reloadData();
	}
}
