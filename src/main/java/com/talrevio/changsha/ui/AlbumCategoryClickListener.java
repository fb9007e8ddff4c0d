/*
 * Handles a choice in the category dialog. It stores the chosen Category's id as the activity's
 * filter, shows its name on the category button with the normal background, and marks the row as
 * selected in the category adapter. It then clears the items and reloads them so the list matches
 * the new filter.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.Category;

class AlbumCategoryClickListener implements DialogInterface.OnClickListener {
	final AlbumIcDetailActivity activity;
	AlbumCategoryClickListener(AlbumIcDetailActivity a) {
		this.activity=a;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.categoryIndex = ((Category) this.activity.categories
				.get(paramInt)).getCategoryId();

		this.activity.categoryButton
				.setText(((Category) this.activity.categories
						.get(paramInt)).getCategoryName());
		this.activity.categoryButton.setBackgroundDrawable( this.activity.appContext
				.getResources().getDrawable(R.drawable.ic_state_btn_surrounding_category_normal));
		this.activity.categoryAdapter.setSelectedPosition(paramInt);
		this.activity.categoryAdapter.notifyDataSetInvalidated();

		// 刷新显示的内容
		this.activity.clearItems();
		this.activity.reloadData();
	}
}
