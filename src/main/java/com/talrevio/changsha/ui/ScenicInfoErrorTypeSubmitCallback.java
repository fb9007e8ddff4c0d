/*
 * Task callback that submits a preset error type. The label of the chosen list entry becomes the
 * report content, and the type, module, info and class values are read from the scenic activity
 * through the type listener.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class ScenicInfoErrorTypeSubmitCallback implements TaskCallback {
	final ScenicInfoErrorTypeListener owner;
	private final CharSequence[] items;
	/**
	 * This is the position the user tapped. For example, index 1 sends items[1] as the content
	 * with errorType 2.
	 */
	private final int which;

	ScenicInfoErrorTypeSubmitCallback(ScenicInfoErrorTypeListener scenicInfoErrorTypeListener,
			CharSequence[] itemArray, int selectedItem) {
		owner=scenicInfoErrorTypeListener;
		items=itemArray;which=selectedItem;
	}

	@Override
	public void run() throws AppException {

		// 以所选报错类型的文字作为报错内容提交
		ShareHelper
				.getInstance(owner.activity.context)
				.submitLocation(owner.activity.errorType, owner.activity.moduleId,
						owner.activity.infoId, "", 0, 0, 0, "", "",
						owner.activity.className, owner.activity.classId, "",
						items[which].toString());

	}

	@Override
	public void onError(AppException ex) {
	}

	@Override
	public void onFinish() {
		
		
	}
}
