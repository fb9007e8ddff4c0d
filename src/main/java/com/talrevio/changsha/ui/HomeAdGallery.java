/*
 * A Gallery that turns each fling into one left or right key step instead of a free fling, and on
 * every scroll clears the home activity's refreshTask.running. Each fling also schedules an
 * AdResumeTask three seconds later on a lazily built Timer, which is cancelled when the view
 * leaves its window.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;

/**
 * 
 * ClassName: HomeAdGallery
 * 
 * @Description: 自定义Gallery控件，每次滑动只切换一项
 */
public class HomeAdGallery extends Gallery {

	public HomeAdGallery(Context context) {
		super(context);
	}

	public HomeAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeAdGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 判断是否是向右滑动
	 */
	private boolean isFlingToRight(MotionEvent e1, MotionEvent e2) {
		// Equal x counts as not to the right. Example: e1 at x 300 and e2 at x 120 give false, so
		// onFling sends 22.
		return e2.getX() > e1.getX();
	}

	HomeActivity activity;

	private Timer timer;

	public void setActivity(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	// 向右滑动发送KeyEvent.KEYCODE_DPAD_LEFT(21),gallery切换到前一项
	// 向左滑动发送KeyEvent.KEYCODE_DPAD_RIGHT(22),gallery切换到下一项
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int keyCode = isFlingToRight(e1, e2) ? 21 : 22;
		onKeyDown(keyCode, null);

		if (this.getSelectedItemPosition() == 0) {
			setSelection(GalleryConstants.START_POSITION);
		}

		// 滑动结束3秒后执行AdResumeTask
		if (timer == null) {
			timer = new Timer();
		}
		// Each fling schedules its own reset task on the shared Timer, which runs 3000 ms after that fling.
		timer.schedule(new AdResumeTask(this), 3000L);
		// Returning true without calling super.onFling keeps Gallery's own fling motion from
		// running.
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			// Set to null so a later fling builds a fresh Timer, since a cancelled Timer rejects
			// new tasks with IllegalStateException.
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Needs setActivity to have been called and refreshTask to be assigned;
		// HomeActivity.onCreate does both.
		activity.refreshTask.running = false;
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
