/*
 * Delivers one finished result to a DataCallback through an AsyncTask: onSuccess with the rows
 * when success is set, otherwise onFailure with the error. The callback is called from
 * doInBackground, so it runs on the AsyncTask background thread rather than the UI thread.
 */
package com.talrevio.changsha.service;

import android.os.AsyncTask;

import com.talrevio.changsha.app.DataCallback;

import java.util.List;

class QueryTask extends AsyncTask<Void, Void, Boolean> {
	private DataCallback callback;
	final AsyncQueryHandler manager;
	private List rows;
	private boolean success;
	private Exception error;

	public QueryTask(AsyncQueryHandler manager, DataCallback callback,
			boolean success, List rows, Exception error) {
		this.manager = manager;
		this.rows = rows;
		this.callback = callback;
		this.success = success;
		this.error = error;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		return deliverResult(arg0);
	}

	protected Boolean deliverResult(Void... arg0) {
		if (success) {
			this.callback.onSuccess(rows);
		} else {
			this.callback.onFailure(error);
		}
		return true;
	}
}
