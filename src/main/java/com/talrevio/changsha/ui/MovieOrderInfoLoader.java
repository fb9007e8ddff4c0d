/*
 * Fetches the bookable days for the activity's infoId in run. In onFinish it either shows a
 * blocking alert when there are none or posts ShowMovieOrderRunnable to show them.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.RemoteQuery;
import com.talrevio.changsha.utility.AppException;

class MovieOrderInfoLoader implements TaskCallback{
	final PostMovieOrderActivity activity;

	MovieOrderInfoLoader(PostMovieOrderActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() throws AppException{
		
		// dayList is written here and read in onFinish, so onFinish relies on run having stored
		// it.
		this.activity.dayList = RemoteQuery.getInstance(activity.appContext).queryById(this.activity.infoId);
	}

	@Override
	public void onError(AppException error){
	}

	@Override
	public void onFinish(){
		// The alert cannot be cancelled, so its only exit is the button, which finishes the
		// activity through NoTicketDialogListener.
		if (this.activity.dayList.length() == 0){
			// 弹出提示框
			new AlertDialog.Builder(this.activity.dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误")
					.setMessage("暂时没有任何可以预定的票了，请稍后再看。").setCancelable(false).setPositiveButton("我知道了",
							new NoTicketDialogListener(this)).show();

		}else{
			activity.handler.post(new ShowMovieOrderRunnable(this));
		}
	}
}
