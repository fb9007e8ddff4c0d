/*
 * Shows a tour route with pictures, a star image, a price, an intro and the list of its stops.
 * onCreate reads the moduleID, calss_id, class_name and info_id extras, initViews binds the views
 * and their listeners, and loadDetail starts a ProgressTask with a ScenicTuorLoadCallback given
 * this activity. showDetail fills the views from detail, sets the stop list adapter and calls
 * showImages. showImages builds one pager page and one indicator dot per non-blank thumbnail URL,
 * and selectPage marks the dot for the current position.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ScenicSpot;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.utility.AsyncImageLoader;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 出游线路：图片、简介和沿途各站，点一站看该站详情
 */
public class ScenicTuorInfoActivity extends Activity implements View.OnClickListener {
	Context appContext; // 对话框、进度所用的宿主
	Context context;

	int infoId;
	int moduleId;
	int classId;
	/**
	 * Defaults to "" and keeps that value when the class_name extra is absent.
	 */
	String className = "";

	/**
	 * Stays null until loaded, and showDetail returns without changes while it is null.
	 */
	ScenicSpot detail;
	/**
	 * Rebuilt in each showImages call; a view's index here is its pager position.
	 */
	List imageViews = new ArrayList();

	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	private ViewPager pager;
	private LinearLayout dotsLayout;
	private TextView nameView;
	private ImageView starView;
	private TextView priceView;
	private TextView introView;
	private ListView scenicListView;

	private void initViews() {
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(CategoryList.findById(CategoryList.CATEGORY_TOUR).getName());

		pager = (ViewPager) findViewById(R.id.scenic_tuor_info_vp_pics);
		pager.setOnPageChangeListener(new ScenicTuorPageListener(this));
		dotsLayout = (LinearLayout) findViewById(R.id.scenic_tuor_info_ll_dots);
		nameView = (TextView) findViewById(R.id.scenic_tuor_info_tv_title);
		starView = (ImageView) findViewById(R.id.scenic_tuor_info_img_star);
		priceView = (TextView) findViewById(R.id.scenic_tuor_info_tv_price);
		introView = (TextView) findViewById(R.id.scenic_tuor_info_tv_intro);
		scenicListView = (ListView) findViewById(R.id.scenic_tuor_info_lv_scenic);
		scenicListView.setOnItemClickListener(new ScenicTuorItemClickListener(this));
	}

	private void loadDetail() {
		new ProgressTask(appContext, "加载数据", getResources().getString(R.string.loading), "", true,
				new ScenicTuorLoadCallback(this)).start();
	}

	/**
	 * Package-visible, so the load callback in this package can call it; intro and adapter are set
	 * only for non-null values.
	 */
	final void showDetail() {
		if (detail == null)
			return;
		nameView.setText(detail.getInfoTitle());
		CommonInfoManager manager = CommonInfoManager.getInstance(appContext);
		starView.setImageDrawable(manager.getStarDrawable(detail.getStar()));
		priceView.setText(manager.getLevelLabel(CategoryList.CATEGORY_TOUR)
				+ String.format("%1$.0f元", new Object[] { Double.valueOf(detail.getPrice()) }));
		if (detail.getIntro() != null)
			introView.setText(detail.getIntro());
		if (detail.getScenicInfos() != null)
			scenicListView.setAdapter(new ScenicTuorListAdapter(appContext, detail.getScenicInfos()));
		showImages(detail.getThumbUrls());
	}

	// 每张图一页，一页一个圆点
	private void showImages(String thumbUrls) {
		imageViews = new ArrayList();
		dotsLayout.removeAllViews();
		// A null value gives no URLs, and blank entries from an empty string or ",," are skipped
		// below.
		String[] urls = thumbUrls == null ? new String[0] : thumbUrls.split(",");
		for (int i = 0; i < urls.length; i++) {
			if (urls[i].trim().length() == 0)
				continue;
			ImageView imageView = new ImageView(appContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The index passed is imageViews.size(), the position this view will take, so skipped
			// blanks do not shift it: for "a,,b", b gets index 1.
			Drawable drawable = imageLoader.loadImageAsync(urls[i].trim(), new ScenicTuorImageCallback(this, imageViews.size()));
			imageView.setImageDrawable(drawable != null ? drawable : getResources().getDrawable(R.drawable.pic_empty));
			imageViews.add(imageView);

			ImageView dot = new ImageView(appContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are in raw pixels, not dp.
			lp.setMargins(5, 5, 5, 5);
			dot.setLayoutParams(lp);
			dot.setImageDrawable(getResources().getDrawable(R.drawable.ic_state_dot_01));
			dotsLayout.addView(dot);
		}
		pager.setVisibility(imageViews.size() > 0 ? View.VISIBLE : View.GONE);
		// The dot row is shown only when there are at least two images.
		dotsLayout.setVisibility(imageViews.size() > 1 ? View.VISIBLE : View.GONE);
		pager.setAdapter(new ViewPagerAdapter(imageViews));
		selectPage(0);
	}

	/**
	 * Selects only the dot whose index equals position, and clears every other dot.
	 */
	final void selectPage(int position) {
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			dotsLayout.getChildAt(i).setSelected(i == position);
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_back)
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// When hosted by a parent activity, the parent inflates the layout and serves as
		// appContext for the progress task and adapter.
		if (getParent() != null) {
			appContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.scenic_tuor_info, null));
		} else {
			appContext = this;
			setContentView(R.layout.scenic_tuor_info);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);

		Bundle args = getIntent().getExtras();
		// A missing int extra reads as 0, and a missing class_name falls back to "".
		if (args != null) {
			moduleId = args.getInt("moduleID");
			classId = args.getInt("calss_id");
			className = args.getString("class_name", "");
			infoId = args.getInt("info_id");
		}
		initViews();
		loadDetail();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
}
