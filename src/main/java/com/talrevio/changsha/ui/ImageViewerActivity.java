/*
 * Shows an image full screen with drag and pinch-zoom, and closes the screen on a tap. onCreate
 * reads the thumbnail and full-image URLs and asks AsyncImageLoader for both. A drawable returned
 * at once is shown immediately; otherwise ImageViewerCallback or ImageViewerLoadCallback, each
 * given this activity, take over. The progress layout stays visible until the full image is shown.
 * onTouch runs a small state machine on mode, rebuilding matrix from savedMatrix on each move and
 * applying it to the view after every event.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrevio.changsha.R;
import com.talrevio.changsha.utility.AsyncImageLoader;
import com.mobclick.android.MobclickAgent;

public class ImageViewerActivity extends Activity implements View.OnTouchListener {

	/**
	 * 
	 * <p>
	 * Description: 静止状态，拖动模式，放大模式
	 * </p>
	 */
	static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_ZOOM = 2;
	ImageView imageView;
	/**
	 * Working transform applied to the image view after each touch event.
	 */
	Matrix matrix = new Matrix();
	/**
	 * Snapshot taken when a gesture starts; each move rebuilds from it, so offsets and scales do
	 * not compound from event to event.
	 */
	Matrix savedMatrix = new Matrix();
	int mode = MODE_NONE;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing at the second touch; the zoom scale is the current spacing divided by this.
	 */
	float oldDistance;

	/**
	 * 
	 * <p>
	 * Description: 结合当前的ui代码，需要移动的坐标
	 * </p>
	 */
	private float translateX = 0f, translateY = 0f;

	private String thumbUrl;
	private String imageUrl;
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	LinearLayout progressLayout;

	/**
	 * 
	 * <p>
	 * Description: 两个手指之间的距离
	 * </p>
	 */
	private float spacing(MotionEvent event) {
		// Distance between the first two pointers, so it needs two active pointers; for example
		// (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void initViews() {

		imageView = (ImageView) findViewById(R.id.image_viewer_img);
		imageView.setOnTouchListener(this);

		progressLayout = (LinearLayout) findViewById(R.id.image_viewer_ll_progress);
		progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * <p>
	 * Description: 放到中间
	 * </p>
	 */
	void centerImage(int view_width, int view_height) {
		// Screen size is read from the display metrics. With screen width 480, view width 320 and
		// a previous translateX of 0, the shift is (480-320-0)/2 = 80, added onto the view's
		// current matrix.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;

		matrix.set(imageView.getImageMatrix());
		savedMatrix.set(matrix);
		translateX = (float) (screenWidth - view_width - translateX * 2) / 2;
		translateY = (float) (screenHeight - view_height - translateY * 2) / 2;
		matrix.postTranslate(translateX, translateY);
		imageView.setImageMatrix(matrix);
	}

	/**
	 * 
	 * <p>
	 * Description: 设置多个手指相对的点
	 * </p>
	 */
	private void calculateMidPoint(PointF point, MotionEvent event) {

		// Average of the two pointers, used as the zoom pivot; (100,200) and (300,400) give
		// (200,300).
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private void loadImages() {
		Drawable thumbImage = imageLoader.loadImageAsync(this.thumbUrl,
				new ImageViewerCallback(this));
		// The thumbnail is shown first, or the pic_empty placeholder when the loader returns
		// nothing yet.
		if (thumbImage == null) {
			imageView.setImageResource(R.drawable.pic_empty);
		} else {
			imageView.setImageDrawable(thumbImage);
		}

		Drawable fullImage = imageLoader.loadImageAsync(this.imageUrl,
				new ImageViewerLoadCallback(this));
		// Only a full image returned at once hides the progress layout here; otherwise it stays
		// visible.
		if (fullImage != null) {
			imageView.setImageDrawable(fullImage);
			progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_viewer);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			thumbUrl = extras.getString("thumb_url");
			imageUrl = extras.getString("pic_url");
		}

		initViews();

		loadImages();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 
	 * <p>
	 * Description: 触屏实现
	 * </p>
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 *      android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;

		// 处理单点触屏和多点触屏
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 处理单点触屏， 按下动作
		case MotionEvent.ACTION_DOWN:
			matrix.set(view.getImageMatrix());
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			mode = MODE_DRAG;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// A release counts as a tap only in drag mode and within 20 px of the start on both
			// axes. A move of (5,8) closes the viewer, while 25 px on either axis keeps it open.
			// Zoom gestures never close it.
			if (mode != MODE_DRAG
					|| (Math.abs(event.getX() - startPoint.x) >= 20 || (Math
							.abs(event.getY() - startPoint.y) >= 20))) {

			} else {
				finish();
			}
			mode = MODE_NONE;
			break;
		// 多点触屏
		case MotionEvent.ACTION_POINTER_DOWN:

			oldDistance = spacing(event);
			// Zoom starts only if the fingers are more than 10 px apart, so the later ratio is
			// never taken against a near-zero distance.
			if (oldDistance > 10f) {
				savedMatrix.set(matrix);
				calculateMidPoint(midPoint, event);
				mode = MODE_ZOOM;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				matrix.set(savedMatrix);
				// The offset is measured from the start point; starting at (100,100) and now at
				// (130,90), the image moves by (30,-10).
				matrix.postTranslate(event.getX() - startPoint.x, event.getY()
						- startPoint.y);
			} else if (this.mode == MODE_ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// A spacing of 100 growing to 150 gives a scale of 1.5 around the midpoint.
					float scale = newDist / oldDistance;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}
		view.setImageMatrix(matrix);
		// Returning true consumes the event, so the view keeps receiving the later MOVE and UP
		// events of the gesture.
		return true;
	}

}
