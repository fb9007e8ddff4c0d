/*
 * Button handler for the order-success alert shown by MovieOrderSubmitter; pressing it finishes
 * the order activity.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class OrderSuccessDialogListener implements DialogInterface.OnClickListener{

	final MovieOrderSubmitter callback;

	OrderSuccessDialogListener(MovieOrderSubmitter callback){
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		this.callback.activity.finish();
	}
}
