/*
 * Appends the next chunk of at most 20 discounts from loadedItems to the displayed listItems,
 * refreshes the list and sets the footer state.
 */
package com.talrevio.changsha.ui;

import android.view.View;

import com.talrevio.changsha.utility.LogUtil;

class DiscountListSuccessRunnable implements Runnable {

	final DiscountListLoadCallback callback;
	DiscountListSuccessRunnable(DiscountListLoadCallback callback) {
		this.callback = callback;
	}
	@Override
	public void run() {
		// Copying starts at loadedCount: with 45 loaded and 40 shown, items 40 to 44 are added.
		for (int i = this.callback.activity.loadedCount; i < this.callback.activity.loadedItems.size(); i++) {
			if (i - this.callback.activity.loadedCount < 20)
				this.callback.activity.listItems.add(this.callback.activity.loadedItems.get(i));
			else
				break;
		}
		LogUtil.debug("lstDataShow size:"+String.valueOf(this.callback.activity.listItems.size()));
		// loadedCount becomes the shown size, 45 here, so it must start equal to listItems.size
		// for the next chunk to begin at the right item.
		this.callback.activity.loadedCount = this.callback.activity.listItems.size();
		this.callback.activity.adapter.notifyDataSetChanged();
		this.callback.activity.footerView.setEnabled(true);
		this.callback.activity.footerText.setText("点击显示更多...");
		this.callback.activity.footerProgress.setVisibility(View.GONE);

		// Hide 'show more' button when last page reached
		if (this.callback.activity.loadedCount >= this.callback.activity.pageIndex || this.callback.activity.pageIndex == 0)
			this.callback.activity.footerView.setVisibility(View.GONE);
		else
			this.callback.activity.footerView.setVisibility(View.VISIBLE);
	}

}
