/*
 * A frame layout that shows up to 20 keywords as randomly colored, sized and placed TextViews and
 * animates them in and out. playAnimation marks a layout as pending, animates the current children
 * out and calls layoutKeywords. layoutKeywords builds one TextView per keyword, gives each a
 * distinct left slot and top slot, splits them into upper and lower halves, and hands each half to
 * placeViews. placeViews orders views by distance from the center and pulls a view toward the
 * center when its gap exceeds the average row height, then adds and animates it. onGlobalLayout
 * reruns layoutKeywords on a size change, which lays out only while a play is still pending.
 */
package com.talrevio.changsha.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

/**
 * Extend ViewGroup with KeywordDisplay style.
 */
public class KeywordsFlow extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	public final static int NO_ANIMATION = 0;
	/**
	 * playAnimation acts only on ENTER_DIRECTION_SIDE and EXIT_DIRECTION_SIDE. Any other value
	 * keeps the previous animation types, which start at 0 and give sets with no animations.
	 */
	public final static int ENTER_DIRECTION_SIDE = 1;
	public final static int EXIT_DIRECTION_SIDE = 2;
	public final static int ENTER_DIRECTION_BOTTOM = 3;
	/**
	 * These share values with the ZOOM constants below. createAnimation compares only against the
	 * four ZOOM names, so 1 and 2 here behave as zoom in from left and zoom out to right.
	 */
	public final static int ANIM_FADE_IN_ZOOM = 1;
	public final static int ANIM_FADE_OUT_ZOOM = 2;
	public final static int ANIM_ZOOM_IN_FROM_LEFT = 1;
	public final static int ANIM_ZOOM_OUT_TO_RIGHT = 2;
	public final static int ANIM_ZOOM_IN_FROM_RIGHT = 3;
	public final static int ANIM_ZOOM_OUT_TO_LEFT = 4;
	public final static long DURATION_DEFAULT_MS = 800;
	/**
	 * addKeyword refuses keywords beyond this count.
	 */
	public final static int MAX_KEYWORDS = 20;
	public final static int INITIAL_CAPACITY = 20;
	public final static int BASE_TEXT_SIZE = 14;
	/**
	 * Static, yet init replaces them for every new instance, so all KeywordsFlow views use the
	 * objects created by the most recent one.
	 */
	private static Interpolator sInterpolator;
	private static AlphaAnimation sFadeInAnimation;
	private static AlphaAnimation sFadeOutAnimation;
	private static ScaleAnimation sScaleShrinkAnimation;
	private static ScaleAnimation sScaleGrowAnimation;
	private static ScaleAnimation sScaleInAnimation;
	private static ScaleAnimation sScaleOutAnimation;
	private int width, height;
	/**
	 * lastAnimTime is when the last layout began; playAnimation refuses a new one until duration
	 * milliseconds have passed.
	 */
	private long lastAnimTime, duration;
	private int inAnimType, outAnimType;
	/**
	 * Set by playAnimation and cleared only when layoutKeywords really runs, so a play requested
	 * before the view has a size is laid out later by onGlobalLayout.
	 */
	private boolean layoutPending;
	private Vector keywords;
	private Random random;
	private OnClickListener clickListener;

	public KeywordsFlow(Context context) {
		super(context);
		init();
	}

	public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Sorts the first tail views in place by ascending LAYOUT_DISTANCE from each view's int[] tag,
	 * swapping whenever a later view is closer. Views at index tail or beyond are not touched.
	 */
	private void sortByDistance(LinkedList views, int tail) {
		for (int s = 0; s < tail; s++) {
			for (int e = s + 1; e < tail; e++) {
				TextView left = (TextView) views.get(e);
				int[] ls = (int[]) left.getTag();
				TextView right = (TextView) views.get(s);
				int[] rs = (int[]) right.getTag();
				if (ls[LAYOUT_DISTANCE] < rs[LAYOUT_DISTANCE]) {
					views.set(s, left);
					views.set(e, right);
				}
			}
		}
	}

	/**
	 * Each view must carry a four-entry tag from layoutKeywords, and each is added as a child with
	 * top-left margins taken from that tag.
	 */
	private void placeViews(LinkedList views, int centerX, int centerY,
			int avgHeight) {
		int size = views.size();
		sortByDistance(views, size);
		for (int i = 0; i < size; i++) {
			TextView left = (TextView) views.get(i);
			int[] ls = (int[]) left.getTag();
			int deltaY = ls[LAYOUT_TOP] - centerY;
			int offsetY = Math.abs(deltaY);
			int distance = offsetY;
			// Walks back through views already placed closer to the center, looking for the
			// nearest one on the same side whose horizontal span overlaps this view.
			for (int k = i - 1; k >= 0; k--) {
				TextView right = (TextView) views.get(k);
				int[] rs = (int[]) right.getTag();
				int rsr = rs[LAYOUT_LEFT] + rs[LAYOUT_WIDTH];
				// A positive product means both tops lie strictly on the same side of centerY.
				if ((rs[LAYOUT_TOP] - centerY) * deltaY > 0
						&& rangesOverlap(rs[LAYOUT_LEFT], rsr,
								ls[LAYOUT_LEFT], ls[LAYOUT_LEFT]
										+ ls[LAYOUT_WIDTH])) {
					distance = Math.abs(ls[LAYOUT_TOP] - rs[LAYOUT_TOP]);
					if (distance > avgHeight) {
						break;
					}
					// A neighbor within avgHeight sets the gap to 0 so the view is not moved. A
					// larger gap is kept, and with no such neighbor the gap is the distance to the
					// center.
					if (offsetY > 0) {
						distance = 0;
					}
					break;
				}
			}
			// Example: avgHeight 40, no overlapping neighbor, top 300, centerY 100 gives distance
			// 200 and maxMoveOffset 160. The move is then 80 to 159, pulling the top up toward the
			// center. nextInt gets a positive bound here because distance exceeds avgHeight.
			if (distance > avgHeight) {
				// try to rearrange the layout
				int maxMoveOffset = distance - avgHeight;
				int offsetY1 = Math.max(random.nextInt(maxMoveOffset),
						maxMoveOffset >> 1);
				// The sign is +1 below the center and -1 above, so the subtraction always moves
				// toward centerY. deltaY cannot be 0 here, because a view on the center line keeps
				// distance 0.
				offsetY1 *= deltaY / Math.abs(deltaY);
				ls[LAYOUT_TOP] -= offsetY1;
				ls[LAYOUT_DISTANCE] = Math.abs(ls[LAYOUT_TOP] - centerY);
				// Re-sorts the placed prefix including this view, because its distance just
				// changed.
				sortByDistance(views, i + 1);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.leftMargin = ls[LAYOUT_LEFT];
			params.topMargin = ls[LAYOUT_TOP];
			this.addView(left, params);
			AnimationSet animSet = createAnimation(ls, centerX, centerY,
					inAnimType);
			left.startAnimation(animSet);
		}
	}

	/**
	 * Closed intervals, so touching ends count as overlap: [0,10] and [10,20] overlap.
	 */
	private boolean rangesOverlap(int startA, int endA, int startB, int endB) {
		return (startB >= startA && startB <= endA)
				|| (endB >= startA && endB <= endA)
				|| (startA >= startB && startA <= endB)
				|| (endA >= startB && endA <= endB);
	}

	/**
	 * Indexes into the int[] tag of each keyword TextView: left margin, top margin, measured text
	 * width, and vertical distance from the center.
	 */
	private final static int LAYOUT_LEFT = 0;
	private final static int LAYOUT_TOP = 1;
	private final static int LAYOUT_WIDTH = 2;
	private final static int LAYOUT_DISTANCE = 3;

	/**
	 * Removes the chosen left and top from their lists, so each slot is used once per layout.
	 * layoutKeywords creates one of each per keyword, so neither list runs empty.
	 */
	private int[] pickPosition(Random rnd, LinkedList views, LinkedList range,
			int avgWidth) {
		int[] ls = new int[4];
		// pick a left from cached list
		int left = rnd.nextInt(views.size());
		left = ((Integer) views.remove(left)).intValue();
		ls[LAYOUT_LEFT] = left;

		// pick a top
		int top = rnd.nextInt(range.size());
		top = ((Integer) range.remove(top)).intValue();
		ls[LAYOUT_TOP] = top;
		return ls;
	}

	private void init() {
		lastAnimTime = 0;
		duration = DURATION_DEFAULT_MS;
		random = new Random();
		keywords = new Vector(INITIAL_CAPACITY);
		// Registers for layout passes so that size changes reach onGlobalLayout.
		ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnGlobalLayoutListener(this);
		sInterpolator = AnimationUtils.loadInterpolator(getContext(),
				android.R.anim.decelerate_interpolator);
		sFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		sFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		sScaleShrinkAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);
		sScaleGrowAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f);
		sScaleInAnimation = new ScaleAnimation(0f, 1f, 0f, 1f);
		sScaleOutAnimation = new ScaleAnimation(1f, 0f, 1f, 0f);
	}

	private void animateOutChildren() {
		int childCount = getChildCount();
		// Iterates from the last child so that removing a child does not shift indexes still to
		// visit. Children already GONE are removed now, and visible ones get the out animation and
		// a HideViewListener.
		for (int i = childCount - 1; i >= 0; i--) {
			TextView left = (TextView) getChildAt(i);
			if (left.getVisibility() == View.GONE) {
				this.removeView(left);
			} else {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) left
						.getLayoutParams();
				// Three entries suffice, because createAnimation reads only left, top and width.
				int[] ls = new int[3];
				ls[LAYOUT_LEFT] = params.leftMargin;
				ls[LAYOUT_TOP] = params.topMargin;
				ls[LAYOUT_WIDTH] = left.getWidth();
				AnimationSet set = createAnimation(ls, width >> 1,
						height >> 1, outAnimType);
				left.startAnimation(set);
				set.setAnimationListener(new HideViewListener(this, left));
			}
		}
	}

	private boolean layoutKeywords() {
		// Nothing happens without a size, at least one keyword and a pending play. The pending
		// flag is cleared only when layout really proceeds.
		if (width <= 0 || height <= 0 || keywords == null
				|| keywords.size() <= 0 || !layoutPending) {
			return false;
		}
		layoutPending = false;
		lastAnimTime = System.currentTimeMillis();
		int centerX = width >> 1;
		int centerY = height >> 1;
		// randomly place all items
		int size = keywords.size();
		// Example: width 600, height 400 and 5 keywords give avgWidth 120 and avgHeight 80. That
		// yields left slots 0,120,...,480 and top slots 20,100,...,340, each a quarter row down.
		int avgWidth = width / size;
		int avgHeight = height / size;
		LinkedList keyLefts = new LinkedList();
		LinkedList keyTops = new LinkedList();
		for (int i = 0; i < size; i++) {
			keyLefts.add(Integer.valueOf(i * avgWidth));
			keyTops.add(Integer.valueOf(i * avgHeight + (avgHeight >> 2)));
		}
		LinkedList topViews = new LinkedList();
		LinkedList bottomViews = new LinkedList();
		for (int i = 0; i < size; i++) {
			String word = (String) keywords.get(i);
			// Always opaque; keeping the random part below 0x0077ffff limits the red channel to at
			// most 0x77.
			int color = 0xff000000 | random.nextInt(0x0077ffff);
			int[] ls = pickPosition(random, keyLefts, keyTops, avgWidth);
			// Text size ranges from 14 to 20 sp.
			int txtSize = BASE_TEXT_SIZE + random.nextInt(7);
			TextView tv = new TextView(getContext());
			tv.setOnClickListener(clickListener);
			tv.setText(word);
			tv.setTextColor(color);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
			tv.setShadowLayer(1, 1, 1, 0xDD696969);
			tv.setGravity(Gravity.CENTER);
			// Width comes from the paint because the view is not yet measured, and placeViews uses
			// it for its overlap checks.
			int tvWidth = (int) Math.ceil(tv.getPaint().measureText(word));
			ls[LAYOUT_WIDTH] = tvWidth;
			// Text that would reach within half a slot of the right edge is pulled back. With
			// width 600, avgWidth 120 and text 150 wide at left 480, left becomes 330 plus 0 to
			// 59.
			if (ls[LAYOUT_LEFT] + tvWidth > width - (avgWidth >> 1)) {
				ls[LAYOUT_LEFT] = width - tvWidth - avgWidth
						+ random.nextInt(avgWidth >> 1);
			} else if (ls[LAYOUT_LEFT] == 0) {
				ls[LAYOUT_LEFT] = Math.max(random.nextInt(avgWidth),
						avgWidth / 3);
			}
			ls[LAYOUT_DISTANCE] = Math.abs(ls[LAYOUT_TOP] - centerY);
			tv.setTag(ls);
			// Views exactly on the center line go into the upper group.
			if (ls[LAYOUT_TOP] > centerY) {
				bottomViews.add(tv);
			} else {
				topViews.add(tv);
			}
		}
		placeViews(topViews, centerX, centerY, avgHeight);
		placeViews(bottomViews, centerX, centerY, avgHeight);
		return true;
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * Builds the fade, scale and translate set for one view, with translations relative to the
	 * view's own position. Any type other than the four ZOOM values yields a set with only a
	 * duration.
	 */
	public AnimationSet createAnimation(int[] ls, int centerX, int centerY,
			int animationType) {
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(sInterpolator);
		if (animationType == ANIM_ZOOM_IN_FROM_LEFT) {
			set.addAnimation(sFadeInAnimation);
			set.addAnimation(sScaleShrinkAnimation);
			// Starts at twice the view's offset from the center and settles into place. Example:
			// left 100, width 40 and centerX 300 give a start x of (120-300)*2 = -360.
			set.addAnimation(new TranslateAnimation(((ls[LAYOUT_LEFT] + (ls[LAYOUT_WIDTH] >> 1) - centerX) << 1), 0,
					((ls[LAYOUT_TOP] - centerY) << 1), 0));

		} else if (animationType == ANIM_ZOOM_OUT_TO_RIGHT) {
			set.addAnimation(sFadeOutAnimation);
			set.addAnimation(sScaleGrowAnimation);
			// Moves outward to twice the offset from the center while growing and fading.
			set.addAnimation(new TranslateAnimation(0, ((ls[LAYOUT_LEFT] + (ls[LAYOUT_WIDTH] >> 1) - centerX) << 1), 0,
					(ls[LAYOUT_TOP] - centerY) << 1));
		}  else if (animationType == ANIM_ZOOM_OUT_TO_LEFT) {
			set.addAnimation(sFadeOutAnimation);
			set.addAnimation(sScaleOutAnimation);
			// Moves the view's top-left corner onto the center point while it shrinks to nothing
			// and fades.
			set.addAnimation(new TranslateAnimation(0, -ls[LAYOUT_LEFT] + centerX , 0, -
					ls[LAYOUT_TOP] + centerY ));
		} else if (animationType == ANIM_ZOOM_IN_FROM_RIGHT) {
			set.addAnimation(sFadeInAnimation);
			set.addAnimation(sScaleInAnimation);
			// Starts with the top-left corner at the center and slides out to its place while
			// growing from zero.
			set.addAnimation(new TranslateAnimation(-ls[LAYOUT_LEFT] + centerX, 0, -
					ls[LAYOUT_TOP] + centerY , 0));
		}
		set.setDuration(duration);
		return set;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * @param clickListener
	 *            the clickListener to set
	 */
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public boolean playAnimation(int direction) {
		// Calls made within duration of the last layout are ignored and return false.
		if (System.currentTimeMillis() - lastAnimTime > duration) {
			layoutPending = true;
			if (direction == ENTER_DIRECTION_SIDE) {
				this.inAnimType = ANIM_ZOOM_IN_FROM_LEFT;
				this.outAnimType = ANIM_ZOOM_OUT_TO_LEFT;
			} else if (direction == EXIT_DIRECTION_SIDE) {
				this.inAnimType = ANIM_ZOOM_IN_FROM_RIGHT;
				this.outAnimType = ANIM_ZOOM_OUT_TO_RIGHT;
			}
			// Old children start leaving before new ones are added, so both sets animate together.
			// The call returns false if layout was deferred for lack of a size or keywords.
			animateOutChildren();
			return layoutKeywords();
		}
		return false;
	}

	/**
	 * @param keyword
	 */
	public boolean addKeyword(String keyword) {
		// Duplicates and keywords past the 20th are refused, and a change shows at the next play.
		if (keywords.size() < MAX_KEYWORDS && !keywords.contains(keyword)) {
			return keywords.add(keyword);
		}
		return false;
	}

	/**
	 * @return the keywords
	 */
	public Vector getKeywords() {
		// Returns the live field, so changes made through it affect the next layout.
		return keywords;
	}

	public void clearKeywords() {
		keywords.clear();
	}

	public void clearViews() {
		removeAllViews();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()
	 */
	@Override
	public void onGlobalLayout() {
		int right = getWidth();
		int bottom = getHeight();
		// Only real size changes trigger layoutKeywords, which still requires a pending play.
		if (width != right || height != bottom) {
			width = right;
			height = bottom;
			layoutKeywords();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewTreeObserver observer = getViewTreeObserver();
		// Removing before adding keeps the listener from being registered twice, since init
		// already added it.
		observer.removeGlobalOnLayoutListener(this);
		observer.addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
		super.onDetachedFromWindow();
	}

}
