/*
 * Fetches one page of up to 20 comments for the comment list, posting a loading state to the UI
 * handler first and a success or failure runnable afterward.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.RemoteDataRepository;
import com.talrevio.changsha.utility.AppException;

class CommentListLoadTask implements TaskCallback {
	final CommentListActivity task;
	CommentListLoadTask(CommentListActivity task) {
		this.task = task;
	}
	@Override
	public void run() throws AppException {
		
		this.task.handler.post(new CommentListLoadingRunnable(this));
		
		// query data of this page
		int[] loadedCountRef = { this.task.loadedCount };
		// A one-element array lets the repository hand back a count, which is copied into
		// loadedCount after the call.
		this.task.comments = RemoteDataRepository.getInstance(this.task.activityContext).getCommentList(String.valueOf(this.task.moduleId), 
				String.valueOf(this.task.infoId), String.valueOf(this.task.nextPage), String.valueOf(20), loadedCountRef);
		this.task.loadedCount = loadedCountRef[0];
		// nextPage advances only when the fetch didn't throw, so a retry requests the same page.
		this.task.nextPage++;
	}

	@Override
	public void onError(AppException e) {
		
		this.task.handler.post(new CommentListFailRunnable(this));
	}

	@Override
	public void onFinish() {
		this.task.handler.post(new CommentListSuccessRunnable(this));
	}

}
