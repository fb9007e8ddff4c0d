/*
 * Sex picker handler: the chosen position becomes selectedSex, which the submit task sends, and
 * that position's label goes on the button, so items must match the dialog's list.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class TableOrderSingleChoiceListener implements DialogInterface.OnClickListener {

	private final CharSequence[] items;
	final PostTableOrderActivity activity;

	TableOrderSingleChoiceListener(PostTableOrderActivity activity, CharSequence[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedSex = which;
		activity.selectSexButton.setText(items[which].toString());
	}

}
