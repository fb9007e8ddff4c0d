/*
 * Applies a category chosen in the dialog. It stores the category's id, relabels and restyles the
 * category button, marks the row as selected in the adapter, then clears the list and requests
 * data for the new filter.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.changsha.R;

class AmbitusCategorySelectListener implements DialogInterface.OnClickListener {
	final AmbitusInfoActivity activity;
	
	AmbitusCategorySelectListener(AmbitusInfoActivity ambitusInfoActivity) {
		this.activity = ambitusInfoActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes activity.categories directly, so the dialog's rows must be in the same
		// order as that list.
		activity.categoryIndex = activity.categories.get(which).getCategoryId();
		activity.categoryButton.setText(activity.categories.get(which).getCategoryName());
		activity.categoryButton.setBackgroundDrawable(activity.appContext.getResources().getDrawable(R.drawable.ic_state_btn_surrounding_category_normal));
		activity.categoryAdapter.setSelectedPosition(which);
		activity.categoryAdapter.notifyDataSetInvalidated();
		// 先清空原有数据
		activity.clearItems();
		// 尝试请求新数据
		activity.reloadData();
	}
}
