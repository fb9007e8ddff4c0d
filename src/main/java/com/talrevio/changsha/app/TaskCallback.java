/*
 * Unit of work whose run may throw AppException, with separate finish and error hooks.
 */
package com.talrevio.changsha.app;

import com.talrevio.changsha.utility.AppException;

public interface TaskCallback {
	void onFinish();
	void onError(AppException e);
	void run() throws AppException;
}
