/*
 * Applies a distance chosen in the dialog. It stores the option's code in distanceIndex, relabels
 * and restyles the distance button, marks the row as selected, then clears the list and reloads
 * with the new range.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.changsha.R;

class AmbitusDistanceSelectListener implements DialogInterface.OnClickListener {
	final AmbitusInfoActivity activity;
	
	AmbitusDistanceSelectListener(AmbitusInfoActivity ambitusInfoActivity) {
		this.activity = ambitusInfoActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes activity.distances directly, so that list must already be filled, as
		// AmbitusDataCallback.onFinish does.
		activity.distanceIndex = activity.distances.get(which).getCode();
		activity.distanceButton.setText(activity.distances.get(which).getName());
		activity.distanceButton.setBackgroundDrawable(activity.appContext.getResources().getDrawable(R.drawable.ic_state_btn_surrounding_distance_normal));
		activity.distanceAdapter.setSelectedPosition(which);
		activity.distanceAdapter.notifyDataSetInvalidated();
		// 先清空原有数据
		activity.clearItems();
		// 尝试请求新数据
		activity.reloadData();
	}
}
