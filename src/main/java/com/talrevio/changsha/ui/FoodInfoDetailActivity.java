/*
 * Shows one food shop's details and turns button taps into map, call, album, comment, share, SMS,
 * error-report and table-booking actions. onCreate reads the ids from the intent extras, picks the
 * host context, wires the views, and then starts a ProgressTask that wraps FoodInfoDetailTask.
 * bindDetail fills every view from the detail field, so that field must hold the loaded data
 * before bindDetail runs. showImages builds one pager page and one dot per thumbnail, and
 * onPageChanged keeps the dots in step with the visible page. Dialogs and the progress task use
 * parentContext, while intents and new views use activityContext.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ModuleItem;
import com.talrevio.changsha.model.ShopDetail;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.AsyncImageLoader;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 美食商户详情：与 InfoDetailActivity 相同，另可在线订座
 */
public class FoodInfoDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * onCreate sets this to getParent() when the activity is embedded in a parent, and to this
	 * activity otherwise.
	 */
	Context parentContext; // 对话框、进度所用的宿主
	/**
	 * onCreate always sets this to this activity; intents, new views and the managers are built on
	 * it.
	 */
	Context activityContext;

	/**
	 * These four are filled from the intent extras in onCreate; without extras the ids stay 0 and
	 * className stays empty.
	 */
	int infoId;
	int moduleId;
	int classId;
	String className = "";

	/**
	 * Holds an empty ShopDetail until it is replaced or filled; bindDetail reads whatever this
	 * field holds when it runs.
	 */
	ShopDetail detail = new ShopDetail();
	int errorType;
	EditText errorEditText;
	/**
	 * Holds one ImageView per thumbnail; showImages replaces the list and hands it to a new pager
	 * adapter.
	 */
	List imageViews = new ArrayList();

	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	private ViewPager pager;
	private LinearLayout dotsLayout;
	private ImageView starView;
	private View discountView;
	private ImageView commentLevelView;

	/**
	 * Each id here gets this activity as its click listener in initViews, and onClick needs a
	 * matching case. An id that is missing from the layout makes findViewById return null, and
	 * initViews then fails.
	 */
	private static final int[] BUTTONS = { R.id.btn_back, R.id.food_info_detail_btn_map, R.id.food_info_detail_btn_call,
			R.id.food_info_detail_btn_album, R.id.food_info_detail_btn_upload, R.id.food_info_detail_btn_comments,
			R.id.food_info_detail_btn_write_comment, R.id.food_info_detail_btn_surrounding, R.id.food_info_detail_btn_share,
			R.id.food_info_detail_btn_sms, R.id.food_info_detail_btn_report_error, R.id.food_info_detail_tv_discount,
			R.id.food_info_detail_btn_order };

	private void initViews() {
		for (int id : BUTTONS)
			findViewById(id).setOnClickListener(this);
		// The title comes from the module table when the id is known, and otherwise falls back to
		// the class name passed in.
		ModuleItem module = CategoryList.findById(moduleId);
		((TextView) findViewById(R.id.tv_title)).setText(module != null ? module.getName() : className);
		pager = (ViewPager) findViewById(R.id.food_info_detail_vp_pics);
		pager.setOnPageChangeListener(new FoodInfoPageChangeListener(this));
		dotsLayout = (LinearLayout) findViewById(R.id.food_info_detail_ll_dots);
		starView = (ImageView) findViewById(R.id.food_info_detail_iv_star);
		discountView = findViewById(R.id.food_info_detail_tv_discount);
		commentLevelView = (ImageView) findViewById(R.id.food_info_detail_iv_comment_level);
	}

	private void loadDetail() {
		// The progress dialog is shown on parentContext, the same host context that the other
		// dialogs use.
		new ProgressTask(parentContext, "加载数据", getResources().getString(R.string.loading), "", true,
				new FoodInfoDetailTask(this)).start();
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * Touches views directly, so it must run on the UI thread, after detail holds the loaded data.
	 */
	final void bindDetail() {
		CommonInfoManager manager = CommonInfoManager.getInstance(activityContext);
		setText(R.id.food_info_detail_tv_name, detail.getInfoTitle());
		setText(R.id.food_info_detail_tv_class, detail.getClassName());
		setText(R.id.food_info_detail_tv_address, detail.getAddress());
		setText(R.id.food_info_detail_tv_tel, detail.getTel());
		// The price shows only when it is above 0, as the module's level label followed by the
		// price with no decimals: a price of 58.6 gives the label and then "59元".
		setText(R.id.food_info_detail_tv_price, detail.getPrice() > 0 ? manager.getLevelLabel(moduleId)
				+ String.format("%1$.0f元", new Object[] { Double.valueOf(detail.getPrice()) }) : "");
		setText(R.id.food_info_detail_tv_level, detail.getLevelDesc());
		starView.setImageDrawable(manager.getStarDrawable(detail.getStar()));
		// 距离由 CommonInfoDetailManager 存在 commentScore 中
		setText(R.id.food_info_detail_tv_distance, AppUtils.formatDistance(detail.getCommentScore()));
		setText(R.id.food_info_detail_tv_intro, detail.getIntro());
		setText(R.id.food_info_detail_tv_recommend, detail.getRecommendContent());
		// The discount link and the booking button are hidden with GONE, so they take no space. A
		// discount id of 0 or less counts as no discount.
		discountView.setVisibility(detail.getDiscountInfoId() > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.food_info_detail_btn_order).setVisibility(detail.isOpenOrder() ? View.VISIBLE : View.GONE);
		// Both helpers rebuild their own views from scratch, so calling bindDetail again refreshes
		// them instead of adding to them.
		showComment();
		showImages(detail.getThumbUrls());
	}

	// 本机刚提交的点评比服务器的新时，显示本机那条
	private void showComment() {
		// This prefix is shared by the three local entries. For info 42 the store holds
		// CLIENT_DATA_KEY_LAST_COMMENT_42_TIME, _USER and _CONTENT.
		String key = "CLIENT_DATA_KEY_LAST_COMMENT_" + infoId;
		SysConfigRepository config = SysConfigRepository.getInstance(activityContext);
		String user = detail.getCommentUserNickName();
		String content = detail.getCommentContent();
		// The server time is scaled by 1000 because the local time is compared against it and
		// formatted as a Date in milliseconds.
		long time = detail.getCommentUpdateTime() * 1000L;
		long localTime = config.getLongConfigValue(key + "_TIME");
		// A strictly newer local time wins; when the times are equal, the server's comment is
		// kept.
		if (localTime > time) {
			user = config.getConfigValue(key + "_USER");
			content = config.getConfigValue(key + "_CONTENT");
			time = localTime;
		}
		setText(R.id.food_info_detail_tv_comment_user, user);
		setText(R.id.food_info_detail_tv_comment_content, content);
		// A time of 0 or less leaves the date empty instead of showing the epoch day.
		setText(R.id.food_info_detail_tv_comment_time, time > 0 ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)) : "");
		setText(R.id.food_info_detail_tv_comment_num, "共" + detail.getCommentNum() + "条点评，人均" + detail.getCommentAvgCost() + "元");
		commentLevelView.setImageDrawable(CommonInfoManager.getInstance(activityContext).getLevelDrawable(detail.getCommentLevel()));
	}

	// 每张图一页，一页一个圆点
	private void showImages(String thumbUrls) {
		imageViews = new ArrayList();
		dotsLayout.removeAllViews();
		// Null or empty text gives no pages. Otherwise the URLs are comma-separated, so
		// "a.jpg,b.jpg" gives two pages and two dots.
		String[] urls = thumbUrls == null || thumbUrls.length() == 0 ? new String[0] : thumbUrls.split(",");
		for (int i = 0; i < urls.length; i++) {
			ImageView imageView = new ImageView(activityContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A null result from the loader shows the pic_empty placeholder; each callback is
			// built with its page index i.
			Drawable drawable = imageLoader.loadImageAsync(urls[i], new FoodInfoImageCallback(this, i));
			imageView.setImageDrawable(drawable != null ? drawable : getResources().getDrawable(R.drawable.pic_empty));
			imageViews.add(imageView);
			ImageView dot = new ImageView(activityContext);
			dot.setPadding(5, 5, 5, 5);
			dotsLayout.addView(dot);
		}
		// A single image shows the pager without dots, because dots appear only when there are two
		// or more images.
		pager.setVisibility(urls.length > 0 ? View.VISIBLE : View.GONE);
		dotsLayout.setVisibility(urls.length > 1 ? View.VISIBLE : View.GONE);
		pager.setAdapter(new ViewPagerAdapter(imageViews));
		// Marks the first dot as selected, because the new adapter starts on page 0.
		onPageChanged(0);
	}

	final void onPageChanged(int position) {
		// Exactly one dot gets the selected image; a position beyond the dot count leaves every
		// dot normal.
		for (int i = 0; i < dotsLayout.getChildCount(); i++)
			((ImageView) dotsLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.ic_dot_01_selected : R.drawable.ic_dot_01_normal);
	}

	/**
	 * Every target gets the module, info id and title; withClass also adds the class id and name,
	 * and only the surrounding-list button passes true.
	 */
	private void open(Class cls, boolean withClass) {
		Intent intent = new Intent(activityContext, cls);
		intent.putExtra("moduleID", moduleId);
		intent.putExtra("info_id", infoId);
		intent.putExtra("info_title", detail.getInfoTitle());
		if (withClass) {
			intent.putExtra("calss_id", classId);
			intent.putExtra("class_name", className);
		}
		startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.food_info_detail_btn_map:
			Intent map = new Intent(activityContext, InfoMapActivity.class);
			map.putExtra("gps_jd", detail.getGpsJd());
			map.putExtra("gps_wd", detail.getGpsWd());
			map.putExtra("info_address", detail.getAddress());
			map.putExtra("moduleID", moduleId);
			map.putExtra("info_id", infoId);
			map.putExtra("info_title", detail.getInfoTitle());
			startActivity(map);
			break;
		case R.id.food_info_detail_btn_call:
			// Starts the call only when a number exists. ACTION_CALL dials directly, so the app
			// needs the phone-call permission.
			if (detail.getTel() != null && detail.getTel().length() > 0)
				startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + detail.getTel())));
			break;
		case R.id.food_info_detail_btn_album:
			open(AlbumActivity.class, false);
			break;
		case R.id.food_info_detail_btn_upload:
			open(UploadImgActivity.class, false);
			break;
		case R.id.food_info_detail_btn_comments:
			open(CommentListActivity.class, false);
			break;
		case R.id.food_info_detail_btn_write_comment:
			open(CommentActivity.class, false);
			break;
		case R.id.food_info_detail_btn_surrounding:
			open(AlbumIcDetailActivity.class, true);
			break;
		case R.id.food_info_detail_tv_discount:
			Intent discounts = new Intent(activityContext, DiscountInfoListActivity.class);
			discounts.putExtra("moduleID", moduleId);
			discounts.putExtra("title", detail.getInfoTitle());
			discounts.putExtra("info_id", infoId);
			startActivity(discounts);
			break;
		case R.id.food_info_detail_btn_share:
			new AlertDialog.Builder(parentContext).setTitle("分享到")
					.setItems(new CharSequence[] { "新浪微博", "腾讯微博" }, new FoodInfoShareClickListener(this)).show();
			break;
		case R.id.food_info_detail_btn_sms:
			ShareHelper.getInstance(parentContext).fetchAndSendSms(4, moduleId, infoId, detail.getGpsJd(), detail.getGpsWd(), "");
			break;
		case R.id.food_info_detail_btn_order:
			Intent order = new Intent(activityContext, PostTableOrderActivity.class);
			order.putExtra("info_id", infoId);
			// Booking passes only the info id and the detail's discount text, not the module or
			// the class.
			order.putExtra("common_info", detail.getOpenOrderDiscountInfo());
			startActivity(order);
			break;
		case R.id.food_info_detail_btn_report_error:
			CharSequence[] items = { "商户已经关闭", "地理位置错误", "信息有误", "其他错误" };
			// The listener receives this same labels array together with the index the user picks.
			new AlertDialog.Builder(parentContext).setTitle("信息报错")
					.setItems(items, new FoodInfoErrorTypeClickListener(this, items)).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		// When the activity is embedded, the layout is inflated with the parent's inflater;
		// otherwise it is set directly.
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.food_info_detail, null));
		} else {
			parentContext = this;
			setContentView(R.layout.food_info_detail);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);

		Bundle args = getIntent().getExtras();
		if (args != null) {
			moduleId = args.getInt("moduleID");
			classId = args.getInt("calss_id");
			// A missing class name becomes an empty string rather than null, so the title fallback
			// is never null.
			className = args.getString("class_name", "");
			infoId = args.getInt("info_id");
		}
		initViews();
		loadDetail();
	}

	@Override
	public void onResume() {
		// Analytics resume and pause are paired on the same context so that each visit is timed.
		MobclickAgent.onResume(activityContext);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		super.onPause();
	}
}
