/*
 * Fetches app info in the background and, when it returns something, creates an UpdateChecker from
 * it and starts a version check.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.UpdateChecker;

class HomeTask implements TaskCallback {

	final HomeActivity activity;

	HomeTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		this.activity.dataSource = ShareHelper
				.getInstance(this.activity.context).fetchSoftInfo();

	}

	@Override
	public void onError(AppException ex) {

	}

	@Override
	public void onFinish() {
		// When dataSource is null, no UpdateChecker is created and no check runs.
		if (this.activity.dataSource != null) {
			this.activity.taskRunner = new UpdateChecker(this.activity.context,
					this.activity.groupContext, this.activity.dataSource);
			this.activity.taskRunner.checkVersion(Boolean.valueOf(true));
		}
	}

}
