/*
 * Shows an alert dialog and dismisses it after a delay, using a single-thread scheduled executor.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DialogDismisser {

	AlertDialog dialog;
	private ScheduledExecutorService executor;

	public DialogDismisser(AlertDialog dialog) {
		executor = Executors.newSingleThreadScheduledExecutor();
		this.dialog = dialog;
	}

	public void showThenDismiss(long duration) {
		DismissDialogTask dismisser = new DismissDialogTask(this);
		if (executor.isShutdown()) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		executor.schedule(dismisser, duration, TimeUnit.MILLISECONDS);
		// shutdown still lets the already scheduled dismiss run under the executor's default
		// policy and then lets its thread end; the next call builds a new executor.
		executor.shutdown();
		dialog.show();
	}

}
