/*
 * Applies a successful page load to the list screen. It advances the page, sets the footer and
 * empty views from the counts, then hands the page's items to AmbitusMessageHandler to append.
 */
package com.talrevio.changsha.ui;

import android.os.Looper;
import android.view.View;

class AmbitusLoadMoreRunnable implements Runnable {
	final AmbitusLoadTask holder;
	
	AmbitusLoadMoreRunnable(AmbitusLoadTask ambitusLoad) {
		this.holder = ambitusLoad;
	}

	@Override
	public void run() {
		// 加载成功，页码加一
		this.holder.activity.startPage++;
		this.holder.activity.footerText.setText("点击显示更多...");
		this.holder.activity.footerProgress.setVisibility(View.GONE);

		this.holder.activity.loadedCount += this.holder.activity.items.size();

		// pageNumber serves as the total here: with pageNumber 25 and pages of 10, a loadedCount
		// of 20 keeps the footer shown and 25 hides it.
		if (this.holder.activity.loadedCount >= this.holder.activity.pageNumber) {
			this.holder.activity.footerView.setVisibility(View.GONE);
		} else {
			this.holder.activity.footerView.setVisibility(View.VISIBLE);
		}
		
		if(this.holder.activity.pageNumber == 0) {
			this.holder.activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.holder.activity.emptyView.setVisibility(View.GONE);
		}
		// The handler is bound to the calling thread's looper, so appendItems runs as a later
		// message on that thread, after this method returns.
		Looper looper = Looper.myLooper();
		final AmbitusMessageHandler handler = new AmbitusMessageHandler(this.holder.activity, looper);
		handler.removeMessages(0);
		handler.sendMessage(handler.obtainMessage(1, 1, 1, this.holder.activity.items));
	}
}
