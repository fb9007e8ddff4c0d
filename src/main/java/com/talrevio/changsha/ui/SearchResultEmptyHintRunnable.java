/*
 * After a page is added, shows the no-match hint when totalCount is zero and hides the footer once
 * loadedCount reaches totalCount.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class SearchResultEmptyHintRunnable implements Runnable {

	final SearchResultLoadedRunnable loadedRunnable;
	
	SearchResultEmptyHintRunnable(SearchResultLoadedRunnable loadedRunnable) {
		this.loadedRunnable = loadedRunnable;
	}

	@Override
	public void run() {
		if (loadedRunnable.callback.activity.totalCount == 0) {
			loadedRunnable.callback.activity.noDataText.setText("没有找到匹配的信息，您可以换个关键词试试看。");
			loadedRunnable.callback.activity.noDataText.setVisibility(View.VISIBLE);
		}
		else {
			loadedRunnable.callback.activity.noDataText.setVisibility(View.GONE);
		}
		
		// The test is >=, so the footer hides even when more rows were loaded than the reported
		// total. For example, 40 loaded against a total of 35 hides it.
		if (loadedRunnable.callback.activity.loadedCount >= loadedRunnable.callback.activity.totalCount) {
			loadedRunnable.callback.activity.footerView.setVisibility(View.GONE);
		}
		else {
			loadedRunnable.callback.activity.footerView.setVisibility(View.VISIBLE);
		}
	}

}
