/*
 * Applies a finished search page: it resets the footer to "show more", appends the page to
 * resultList, adds the page size to loadedCount, notifies the adapter and queues the empty and
 * footer checks.
 */
package com.talrevio.changsha.ui;

import android.view.View;

import com.talrevio.changsha.model.InfoDetail;

class SearchResultLoadedRunnable implements Runnable {

	final SearchResultLoadCallback callback;
	
	SearchResultLoadedRunnable(SearchResultLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.footerView.setEnabled(true);
		callback.activity.footerText.setText("点击显示更多...");
		callback.activity.footerProgress.setVisibility(View.GONE);
		
		for (int i = 0; i < callback.activity.dataList.size(); i++) {
			callback.activity.resultList.add((InfoDetail) callback.activity.dataList.get(i));
		}
		// For example, loadedCount reads 40 after two full pages of 20. The queued hint runnable
		// compares it with totalCount.
		callback.activity.loadedCount += callback.activity.dataList.size();
		
		callback.activity.adapter.notifyDataSetChanged();
		
		// Posted rather than called inline, so the checks run on a later handler turn after the
		// list has been notified.
		callback.activity.handler.post(new SearchResultEmptyHintRunnable(this));
	}

}
