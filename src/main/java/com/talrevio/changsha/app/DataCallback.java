/*
 * Callback for a request's result, carrying either the result list or the exception.
 */
package com.talrevio.changsha.app;

import java.util.List;

/**
 * 请求的结果回调
 */
public interface DataCallback {
	void onSuccess(List list);
	void onFailure(Exception e);
}
