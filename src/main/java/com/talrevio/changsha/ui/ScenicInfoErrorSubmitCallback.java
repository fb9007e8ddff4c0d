/*
 * Task callback that sends the user's free-text error description. It reads the error type,
 * module, info and class values from the scenic activity two owner levels up. The positions that
 * ReportErrorCallback fills with contact, title, address and phone are sent empty here.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class ScenicInfoErrorSubmitCallback implements TaskCallback {
	final ScenicInfoErrorInputListener owner;
	/**
	 * This is already trimmed and non-empty, because ScenicInfoErrorInputListener checks it before
	 * building this callback.
	 */
	private final String content;

	ScenicInfoErrorSubmitCallback(ScenicInfoErrorInputListener scenicInfoErrorInputListener,
			String submitContent) {
		owner=scenicInfoErrorInputListener;
		content=submitContent;
	}

	@Override
	public void run() throws AppException {

		// 提交用户输入的报错内容
		ShareHelper.getInstance(owner.owner.activity.context).submitLocation(
				owner.owner.activity.errorType, owner.owner.activity.moduleId, owner.owner.activity.infoId,
				"", 0, 0, 0, "", "", owner.owner.activity.className, owner.owner.activity.classId,
				"", content);

	}

	@Override
	public void onError(AppException ex) {
	}

	@Override
	public void onFinish() {
	
	}
}
