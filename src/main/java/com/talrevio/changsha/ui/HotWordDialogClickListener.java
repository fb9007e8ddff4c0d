/*
 * Handles a pick in the category dialog by searching for the typed keyword within the chosen
 * category.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.changsha.model.Category;

class HotWordDialogClickListener implements DialogInterface.OnClickListener {

	final SearchHotWordActivity activity;

	HotWordDialogClickListener(SearchHotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The keyword is read before the field is cleared; the other order would lose the typed
		// text.
		String keyword = activity.keywordEdit.getText().toString();
		
		activity.keywordEdit.setText("");
		
		// which is the dialog row index, so the dialog rows must be in the same order as
		// categoryList.
		String catId = String.valueOf(((Category) activity.categoryList.get(which)).getCategoryId());
		activity.startSearch(keyword, catId);
	}
	
}
