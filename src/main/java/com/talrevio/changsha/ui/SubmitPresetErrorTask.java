/*
 * Sends a preset error report in the background through ShareHelper.submitLocation, with the ids
 * taken from the activity. The description is the list label at the clicked index. Location fields
 * are empty strings and zeros, and both callbacks do nothing.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class SubmitPresetErrorTask implements TaskCallback {
	final FoodInfoErrorTypeClickListener owner;
	private final CharSequence[] items;
	private final int index;

	SubmitPresetErrorTask(FoodInfoErrorTypeClickListener foodInfoErrorTypeClickListener, CharSequence[] items, int id) {
		this.owner = foodInfoErrorTypeClickListener;
		this.items = items;
		this.index = id;

	}

	@Override
	public void run() throws AppException {

		// index is the clicked list position, so it must be within items or run throws.
		ShareHelper.getInstance(this.owner.activity.activityContext).submitLocation(
				this.owner.activity.errorType, this.owner.activity.moduleId,
				this.owner.activity.infoId, "", 0.0, 0.0, 0, "", "",
				this.owner.activity.className, this.owner.activity.classId, "",
				this.items[this.index].toString());
	}

	@Override
	public void onError(AppException ex) {

	}

	@Override
	public void onFinish() {

	}
}
