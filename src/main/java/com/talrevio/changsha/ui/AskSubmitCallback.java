/*
 * Submits the typed question by posting questionText for the session. On failure it shows a toast
 * and prints the trace. On success it switches to the answers tab, refreshes, clears the input and
 * confirms with a toast.
 */
package com.talrevio.changsha.ui;

import android.widget.Toast;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SearchListService;
import com.talrevio.changsha.utility.AppException;

class AskSubmitCallback implements TaskCallback {
	final AskActivity activity;
	
	AskSubmitCallback(AskActivity askActivity) {
		this.activity = askActivity;
	}

	@Override
	public void run() throws AppException {
		SearchListService.getInstance(activity.activityContext).postAsk(activity.sessionId, activity.questionText);
	}

	@Override
	public void onError(AppException e) {
		Toast.makeText(activity.activityContext, "提交失败", Toast.LENGTH_SHORT).show();
		e.printStackTrace();
	}

	@Override
	public void onFinish() {
		// The tab switch and refresh come before the input is cleared.
		this.activity.switchTab(R.id.ask_for_help_tv_answer);
		this.activity.refresh();
		// The input is cleared only on success, so a failed submit keeps the text for another try.
		this.activity.questionInput.setText("");
		Toast.makeText(this.activity.activityContext, "提交成功", Toast.LENGTH_SHORT).show();
	}
}
