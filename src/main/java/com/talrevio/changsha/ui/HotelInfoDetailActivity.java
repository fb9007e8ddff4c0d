/*
 * Shows one hotel's detail screen. onCreate reads the hotel id from the "info_id" extra, binds the
 * views, then starts a ProgressTask that runs HotelInfoLoadCallback with this activity.
 * showHotelInfo fills the text fields, the room list and the image pager from the hotelInfo field,
 * and does nothing while that field is null. Swiping the pager reaches showImagePage through
 * HotelImagePageListener, and each image load reports back through a HotelImageCallback that holds
 * the index of its page.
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
import com.talrevio.changsha.model.HotelInfo;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.AsyncImageLoader;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情：图片、酒店信息和房型列表，未满的房型可预订
 */
public class HotelInfoDetailActivity extends Activity implements View.OnClickListener {
	Context context;
	/**
	 * This is the parent activity when this screen is embedded (getParent() is non-null),
	 * otherwise the activity itself. It is used for the progress task and for the image and dot
	 * views built in showImages.
	 */
	private Context parentContext; // 对话框、进度所用的宿主

	int hotelId;
	HotelInfo hotelInfo;
	/**
	 * Holds one ImageView per non-blank URL, in page order. showImages replaces the list on every
	 * call, and the index given to each HotelImageCallback is a position in this list.
	 */
	List imageViews = new ArrayList();

	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	private ViewPager pager;
	private LinearLayout dotsLayout;
	private TextView nameView;
	private TextView levelView;
	private TextView addressView;
	private TextView telView;
	private TextView distanceView;
	private TextView introView;
	private ListView roomListView;

	private void initViews() {
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(CategoryList.findById(CategoryList.CATEGORY_HOTEL).getName());

		pager = (ViewPager) findViewById(R.id.hotel_info_detail_vp_pics);
		pager.setOnPageChangeListener(new HotelImagePageListener(this));
		dotsLayout = (LinearLayout) findViewById(R.id.hotel_info_detail_ll_dots);
		nameView = (TextView) findViewById(R.id.hotel_info_detail_tv_title);
		levelView = (TextView) findViewById(R.id.hotel_info_detail_tv_level);
		addressView = (TextView) findViewById(R.id.hotel_info_detail_tv_address);
		telView = (TextView) findViewById(R.id.hotel_info_detail_tv_tel);
		distanceView = (TextView) findViewById(R.id.hotel_info_detail_tv_distance);
		introView = (TextView) findViewById(R.id.hotel_info_detail_tv_intro);
		roomListView = (ListView) findViewById(R.id.hotel_info_detail_lv_room);
	}

	private void loadDetail() {
		// Passing parentContext makes the progress show on the host activity when this screen is
		// embedded.
		new ProgressTask(parentContext, "加载数据", getResources().getString(R.string.loading), "", true,
				new HotelInfoLoadCallback(this)).start();
	}

	/**
	 * The method is package-private, so callbacks in this package can call it once hotelInfo is
	 * set.
	 */
	final void showHotelInfo() {
		if (hotelInfo == null)
			return;
		nameView.setText(hotelInfo.getInfoName());
		// 与列表一致：有等级描述用描述，否则按等级取名称
		if (hotelInfo.getLevelDesc() != null && hotelInfo.getLevelDesc().length() != 0)
			levelView.setText(hotelInfo.getLevelDesc());
		else
			levelView.setText(HotelManager.getInstance(context).getLevelName(hotelInfo.getLevel()));
		// A null address, phone number or intro leaves whatever text the layout already had in
		// that view.
		if (hotelInfo.getAddress() != null)
			addressView.setText("地址：" + hotelInfo.getAddress());
		if (hotelInfo.getTel() != null)
			telView.setText("电话：" + hotelInfo.getTel());
		// getHotelDetail 把离客户端的距离存在 rating 里
		distanceView.setText(AppUtils.formatDistance(hotelInfo.getRating()));
		if (hotelInfo.getIntro() != null)
			introView.setText(hotelInfo.getIntro());
		// If the room list is null, the list view gets no adapter and stays empty.
		if (hotelInfo.getRooms() != null)
			roomListView.setAdapter(new HotelRoomAdapter(context, hotelInfo.getRooms(), hotelInfo));
		showImages(hotelInfo.getThumbUrls());
	}

	// 每张图一页，一页一个圆点
	private void showImages(String thumbUrls) {
		// A fresh list is built and handed to a new ViewPagerAdapter below, so the adapter from
		// any earlier call keeps its own list.
		imageViews = new ArrayList();
		dotsLayout.removeAllViews();
		// Example: "a.jpg, ,b.jpg" splits into three entries. The blank middle one is skipped,
		// which leaves two pages and two dots.
		String[] urls = thumbUrls == null ? new String[0] : thumbUrls.split(",");
		for (int i = 0; i < urls.length; i++) {
			if (urls[i].trim().length() == 0)
				continue;
			ImageView imageView = new ImageView(parentContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The callback gets imageViews.size() rather than i, so its index matches the page
			// even after blanks are skipped. In the example above, b.jpg gets index 1 although i
			// is 2.
			Drawable drawable = imageLoader.loadImageAsync(urls[i].trim(), new HotelImageCallback(this, imageViews.size()));
			// If the loader returns null, the page shows pic_empty for now.
			imageView.setImageDrawable(drawable != null ? drawable : getResources().getDrawable(R.drawable.pic_empty));
			imageViews.add(imageView);

			ImageView dot = new ImageView(parentContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 5, 5, 5);
			dot.setLayoutParams(lp);
			dot.setImageDrawable(getResources().getDrawable(R.drawable.ic_state_dot_01));
			dotsLayout.addView(dot);
		}
		// The pager is hidden when there are no images. The dots appear only when there are at
		// least two, because a single page needs no indicator.
		pager.setVisibility(imageViews.size() > 0 ? View.VISIBLE : View.GONE);
		dotsLayout.setVisibility(imageViews.size() > 1 ? View.VISIBLE : View.GONE);
		pager.setAdapter(new ViewPagerAdapter(imageViews));
		// This marks the first dot only. The pager itself starts at page 0 from its new adapter.
		showImagePage(0);
	}

	final void showImagePage(int position) {
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			// Only the selected state is set, and the dot drawable decides how that state looks. A
			// position past the last dot leaves every dot unselected.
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
		// When the screen is embedded, the layout is inflated through the parent's inflater.
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.hotel_info_detail, null));
		} else {
			parentContext = this;
			setContentView(R.layout.hotel_info_detail);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);

		Bundle args = getIntent().getExtras();
		// With no extras, hotelId stays 0.
		if (args != null)
			hotelId = args.getInt("info_id");
		// initViews must run first, because the load result is shown through the view fields it
		// sets.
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
