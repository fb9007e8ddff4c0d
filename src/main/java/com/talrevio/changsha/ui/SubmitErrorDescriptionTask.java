/*
 * Sends a free-text error report for the shown item in the background through
 * ShareHelper.submitLocation. It passes the errorType, module, info and class ids from the
 * activity, reached through the two owning listeners, with the typed description as the last
 * argument. Location fields go as empty strings and zeros, and both callbacks do nothing.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class SubmitErrorDescriptionTask implements TaskCallback {
	final ErrorDescriptionClickListener owner;
	private final String description;

	SubmitErrorDescriptionTask(ErrorDescriptionClickListener errorDescriptionClickListener, String descriptionContent) {
		this.owner = errorDescriptionClickListener;
		this.description = descriptionContent;
	}

	@Override
	public void run() throws AppException {

		ShareHelper.getInstance(this.owner.typeListener.activity.activityContext).submitLocation(
				this.owner.typeListener.activity.errorType, this.owner.typeListener.activity.moduleId, this.owner.typeListener.activity.infoId,
				"", 0.0, 0.0, 0, "", "",
				this.owner.typeListener.activity.className, this.owner.typeListener.activity.classId, "",
				this.description);
	}

	@Override
	public void onError(AppException ex) {

	}

	@Override
	public void onFinish() {

	}
}
