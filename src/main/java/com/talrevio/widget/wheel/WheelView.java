/*
 * Draws an adapter's rows as a vertical wheel and turns drags and flings into row changes. Both
 * touch moves and Scroller steps go through scrollRows, which adds pixels to offset and, once the
 * offset passes half a row, moves currentItem by a row and takes a whole row back out of offset,
 * so the text stays under the finger. When a slow drag ends or a fling runs out, settle animates
 * offset back to zero. Scrolling and setCurrentItem change the row through select, which tells
 * listeners only on a real change; setAdapter sets the row without telling them.
 */
package com.talrevio.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker of strings: shows the current row in the middle between two lines, with its
 * neighbours above and below. Scrolls by drag and fling, then settles on the row nearest the
 * middle. Changing listeners hear of every change of the current row.
 */
public class WheelView extends View {
	/**
	 * Null until setAdapter; getCount then counts zero rows and onDraw draws only the frame.
	 */
	private WheelViewAdapter adapter;
	private int currentItem = 0;
	/**
	 * Rows the measured height holds; onDraw draws one extra row past each edge, e.g. 5 gives half
	 * = 3 and seven rows, so rows sliding in are already drawn.
	 */
	private int visibleItems = 5;
	// How far the rows are drawn below their resting place, in pixels.
	private float offset = 0;
	/**
	 * Twice the text size, e.g. 18sp at density 2 is 36 px text and 72 px rows; it is also the
	 * fling threshold in pixels per second.
	 */
	private final int rowHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	/**
	 * Scroller y already applied; each fling and settle starts the Scroller at 0, so this is reset
	 * to 0 before each.
	 */
	private int lastScrollY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.GRAY);
		rowHeight = (int) (textSize * 2);
		scroller = new Scroller(context);
	}

	public void setAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		// Stops a running fling or settle so computeScroll applies no more steps to the new rows.
		scroller.forceFinished(true);
		offset = 0;
		// Clamps the adapter's start row; with no items the min gives -1 and the max lifts it to
		// 0.
		currentItem = Math.max(0, Math.min(adapter.getCurrentIndex(), adapter.getItemsCount() - 1));
		// Layout is redone because the measured width depends on the longest item.
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Out-of-range indexes are clamped to the first or last row. */
	public void setCurrentItem(int index) {
		scroller.forceFinished(true);
		offset = 0;
		// On an empty wheel count - 1 is -1, so the index becomes 0.
		select(Math.max(0, Math.min(index, getCount() - 1)));
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void select(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Iterates over a copy so a listener may add listeners while being told.
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, index);
		}
	}

	// Moves the rows down by delta pixels; the row nearest the middle becomes current.
	private void scrollRows(float delta) {
		// Example with 72 px rows, row 3 current and offset 0: delta 40 gives offset 40,
		// round(40/72) = 1, item 2, and offset 40 - 72 = -32, so row 2 becomes current, drawn 32
		// px above the middle.
		int count = getCount();
		offset += delta;
		int item = currentItem - Math.round(offset / rowHeight);
		item = Math.max(0, Math.min(item, count - 1));
		offset -= (currentItem - item) * rowHeight;
		// Nothing can be pulled past the first or last row, so the wheel stops flat at either end.
		if (item == 0 && offset > 0 || item >= count - 1 && offset < 0) {
			offset = 0;
		}
		select(item);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int i = 0; i < getCount(); i++) {
			String s = adapter.getItem(i);
			if (s != null) {
				width = Math.max(width, (int) textPaint.measureText(s));
			}
		}
		// One row height of margin is added to the widest text, plus padding; resolveSize lets the
		// parent's spec cap or fix both sizes.
		width += rowHeight + getPaddingLeft() + getPaddingRight();
		int height = visibleItems * rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		float centerY = getHeight() / 2f;
		float top = centerY - rowHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
		if (adapter == null) {
			return;
		}
		// ascent is negative, so subtracting half of ascent plus descent puts the glyphs' middle
		// on centerY + offset.
		float textY = centerY + offset - (textPaint.ascent() + textPaint.descent()) / 2;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			// Indexes past either end are skipped because getItem answers null for them.
			String s = adapter.getItem(currentItem + i);
			if (s != null) {
				textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(s, getWidth() / 2f, textY + i * rowHeight, textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollRows(event.getY() - lastTouchY);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollY = 0;
			// Speed is in pixels per second; only one above rowHeight flings, a slower release
			// just snaps back.
			if (Math.abs(velocity) > rowHeight) {
				// Wide bounds let the fling run until friction stops it; scrollRows does the
				// clamping at the ends.
				scroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
				invalidate();
			} else {
				settle();
			}
			break;
		}
		return true;
	}

	// Slides the current row back into the middle.
	private void settle() {
		lastScrollY = 0;
		// E.g. offset -32 gives dy 32, a 200 ms scroll moving the rows down 32 px; under half a
		// pixel it is just zeroed.
		int dy = Math.round(-offset);
		if (dy == 0) {
			offset = 0;
		} else {
			scroller.startScroll(0, 0, 0, dy, 200);
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		scrollRows(y - lastScrollY);
		lastScrollY = y;
		// After a fling this starts the snap; after the snap only a sub-pixel remainder is left,
		// dy rounds to 0, offset is zeroed and the animation stops.
		if (scroller.isFinished()) {
			settle();
		}
	}
}
