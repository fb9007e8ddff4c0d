/*
 * Applies a finished NewOpenPageLoader page: it resets the footer to its tap-for-more state,
 * appends the loader's page to openItems, refreshes the adapter, and then shows or hides the
 * footer.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AppendSuccessRunnable implements Runnable{

	final NewOpenPageLoader loader;

	AppendSuccessRunnable(NewOpenPageLoader loader){
		this.loader = loader;
	}

	@Override
	public void run(){
		loader.activity.footerView.setEnabled(true);
		loader.activity.footerTextView.setText("点击显示更多...");
		loader.activity.footerProgressBar.setVisibility(View.GONE);
		// notifyDataSetChanged must follow addAll, or the list view keeps drawing the old item
		// count.
		loader.activity.openItems.addAll(loader.page);
		loader.activity.newOpenAdapter.notifyDataSetChanged();

		// The footer stays while items remain, e.g. pageNumber 10 of totalCount 25; an empty list
		// hides it.
		if (loader.activity.pageNumber < loader.activity.totalCount && loader.activity.totalCount != 0){
			loader.activity.footerView.setVisibility(View.VISIBLE);
		}else{
			loader.activity.footerView.setVisibility(View.GONE);
		}
	}
}
