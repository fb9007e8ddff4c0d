/*
 * Button handler for the no-tickets alert, which appears only when dayList is empty; it finishes
 * the order activity.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class NoTicketDialogListener implements DialogInterface.OnClickListener{
	final MovieOrderInfoLoader callback;

	NoTicketDialogListener(MovieOrderInfoLoader callback){
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		this.callback.activity.finish();
	}
}
