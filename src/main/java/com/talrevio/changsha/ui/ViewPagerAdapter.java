/*
 * Pager adapter over a fixed list of views, where each page's key object is the view itself.
 * instantiateItem adds the view and returns it, which lets isViewFromObject compare by identity,
 * and destroyItem removes the view for that position. A null list gives a count of zero, and no
 * state is saved or restored.
 */
package com.talrevio.changsha.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List views;

	public ViewPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

}
