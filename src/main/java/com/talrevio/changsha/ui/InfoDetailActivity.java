/*
 * Shows a shop's detail screen for the module given by the "moduleID" extra. onCreate reads the
 * ids from the intent, registers every id in BUTTONS as a click target, and starts a ProgressTask
 * running InfoDetailLoadTask. showDetail then fills the text, star, comment and image-pager views
 * from detailItem. showComment shows a locally saved comment instead of the server's when the
 * local one is newer. onClick sends each button to another screen, a phone call, a share or SMS
 * action, or an error-report dialog. ViewPager page changes come back through
 * InfoDetailPageListener into showPage.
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
import com.talrevio.changsha.service.HotelManager;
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
 * 商户详情：图片、基本信息、最新点评，及地图、电话、相册、点评、周边、优惠、分享、报错
 */
public class InfoDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * This is the parent activity when the screen is embedded, otherwise the activity itself.
	 * Dialogs, the progress task and ShareHelper all use it.
	 */
	Context parentContext; // 对话框、进度所用的宿主
	Context context;

	int infoId;
	int moduleId;
	int classId;
	/**
	 * The empty default means the title shows "" when the module is unknown and no "class_name"
	 * extra was given.
	 */
	String className = "";

	/**
	 * detailItem is non-null from construction, so onClick reads its getters even if it runs
	 * before the load has filled in any data.
	 */
	ShopDetail detailItem = new ShopDetail();
	int reportType;
	EditText reportEdit;
	List imageViews = new ArrayList();

	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	private ViewPager pager;
	private LinearLayout dotsLayout;
	private ImageView starView;
	private View discountView;
	private ImageView commentLevelView;

	/**
	 * Each id must exist in the current layout. initViews calls setOnClickListener on every
	 * findViewById result, so a missing view throws a NullPointerException.
	 */
	private static final int[] BUTTONS = { R.id.btn_back, R.id.info_detail_btn_map, R.id.info_detail_btn_call,
			R.id.info_detail_btn_album, R.id.info_detail_btn_upload, R.id.info_detail_btn_comments,
			R.id.info_detail_btn_write_comment, R.id.info_detail_btn_surrounding, R.id.info_detail_btn_share,
			R.id.info_detail_btn_sms, R.id.info_detail_btn_report_error, R.id.info_detail_tv_discount };

	private void initViews() {
		for (int id : BUTTONS)
			findViewById(id).setOnClickListener(this);
		// When findById returns null for an unknown module, the title falls back to className.
		ModuleItem module = CategoryList.findById(moduleId);
		((TextView) findViewById(R.id.tv_title)).setText(module != null ? module.getName() : className);
		pager = (ViewPager) findViewById(R.id.info_detail_vp_pics);
		pager.setOnPageChangeListener(new InfoDetailPageListener(this));
		dotsLayout = (LinearLayout) findViewById(R.id.info_detail_ll_dots);
		starView = (ImageView) findViewById(R.id.info_detail_iv_star);
		discountView = findViewById(R.id.info_detail_tv_discount);
		commentLevelView = (ImageView) findViewById(R.id.info_detail_iv_comment_level);
	}

	private void loadDetail() {
		new ProgressTask(parentContext, "加载数据", getResources().getString(R.string.loading), "", true,
				new InfoDetailLoadTask(this)).start();
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	final void showDetail() {
		CommonInfoManager manager = CommonInfoManager.getInstance(context);
		setText(R.id.info_detail_tv_name, detailItem.getInfoTitle());
		setText(R.id.info_detail_tv_class, detailItem.getClassName());
		setText(R.id.info_detail_tv_address, detailItem.getAddress());
		setText(R.id.info_detail_tv_tel, detailItem.getTel());
		// Example: a price of 35.6 is rounded by "%1$.0f" to "36", so the text is
		// getLevelLabel(moduleId) followed by "36元". A price of 0 or below leaves the field empty.
		setText(R.id.info_detail_tv_price, detailItem.getPrice() > 0 ? manager.getLevelLabel(moduleId)
				+ String.format("%1$.0f元", new Object[] { Double.valueOf(detailItem.getPrice()) }) : "");
		// 酒店无星级图，以档次名代替
		String level = detailItem.getLevelDesc();
		// The fallback applies only to the hotel module, and only when levelDesc is null or empty.
		if (moduleId == CategoryList.CATEGORY_HOTEL && (level == null || level.length() == 0))
			level = HotelManager.getInstance(context).getLevelName(detailItem.getLevel());
		setText(R.id.info_detail_tv_level, level);
		starView.setImageDrawable(manager.getStarDrawable(detailItem.getStar()));
		// The star image is hidden for the hotel and public-organ modules and shown for all other
		// modules.
		starView.setVisibility(moduleId == CategoryList.CATEGORY_HOTEL || moduleId == CategoryList.CATEGORY_PUBLIC_ORGAN ? View.GONE : View.VISIBLE);
		// 距离由 CommonInfoDetailManager 存在 commentScore 中
		setText(R.id.info_detail_tv_distance, AppUtils.formatDistance(detailItem.getCommentScore()));
		setText(R.id.info_detail_tv_intro, detailItem.getIntro());
		setText(R.id.info_detail_tv_recommend, detailItem.getRecommendContent());
		// The discount view is shown only for a positive discount id. It is also one of the click
		// targets in BUTTONS.
		discountView.setVisibility(detailItem.getDiscountInfoId() > 0 ? View.VISIBLE : View.GONE);
		showComment();
		showImages(detailItem.getThumbUrls());
	}

	// 本机刚提交的点评比服务器的新时，显示本机那条
	private void showComment() {
		// Example: infoId 42 gives the keys "CLIENT_DATA_KEY_LAST_COMMENT_42_TIME", "..._USER" and
		// "..._CONTENT".
		String key = "CLIENT_DATA_KEY_LAST_COMMENT_" + infoId;
		SysConfigRepository config = SysConfigRepository.getInstance(context);
		String user = detailItem.getCommentUserNickName();
		String content = detailItem.getCommentContent();
		// The server time in seconds is turned into milliseconds here. That makes it comparable
		// with the locally stored time and usable by Date.
		long time = detailItem.getCommentUpdateTime() * 1000L;
		long localTime = config.getLongConfigValue(key + "_TIME");
		// The comparison is strict, so equal times keep the server comment. Example: a server time
		// of 1,000 s becomes 1,000,000 ms, and a local time of 1,000,500 ms replaces it.
		if (localTime > time) {
			user = config.getConfigValue(key + "_USER");
			content = config.getConfigValue(key + "_CONTENT");
			time = localTime;
		}
		setText(R.id.info_detail_tv_comment_user, user);
		setText(R.id.info_detail_tv_comment_content, content);
		// A time of 0, meaning neither source has a comment, shows an empty date. Otherwise the
		// date is formatted in the device's default time zone.
		setText(R.id.info_detail_tv_comment_time, time > 0 ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)) : "");
		setText(R.id.info_detail_tv_comment_num, "共" + detailItem.getCommentNum() + "条点评，人均" + detailItem.getCommentAvgCost() + "元");
		commentLevelView.setImageDrawable(CommonInfoManager.getInstance(context).getLevelDrawable(detailItem.getCommentLevel()));
	}

	// 每张图一页，一页一个圆点
	private void showImages(String thumbUrls) {
		imageViews = new ArrayList();
		dotsLayout.removeAllViews();
		// Entries are used untrimmed, and each one becomes a page whose callback gets its split
		// index i. A null or empty string gives no pages.
		String[] urls = thumbUrls == null || thumbUrls.length() == 0 ? new String[0] : thumbUrls.split(",");
		for (int i = 0; i < urls.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Drawable drawable = imageLoader.loadImageAsync(urls[i], new InfoDetailImageCallback(this, i));
			imageView.setImageDrawable(drawable != null ? drawable : getResources().getDrawable(R.drawable.pic_empty));
			imageViews.add(imageView);
			ImageView dot = new ImageView(context);
			// Dots get no image here. showPage gives them their selected or normal drawable.
			dot.setPadding(5, 5, 5, 5);
			dotsLayout.addView(dot);
		}
		// Visibility is based on the split count: the pager shows when there is at least one
		// entry, and the dots show when there are at least two.
		pager.setVisibility(urls.length > 0 ? View.VISIBLE : View.GONE);
		dotsLayout.setVisibility(urls.length > 1 ? View.VISIBLE : View.GONE);
		pager.setAdapter(new ViewPagerAdapter(imageViews));
		// This gives dot 0 the selected image and every other dot the normal one.
		showPage(0);
	}

	final void showPage(int position) {
		for (int i = 0; i < dotsLayout.getChildCount(); i++)
			((ImageView) dotsLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.ic_dot_01_selected : R.drawable.ic_dot_01_normal);
	}

	/**
	 * Every target gets the module, shop id and title. withClass adds the class id and name under
	 * "calss_id", the same key onCreate reads.
	 */
	private void open(Class cls, boolean withClass) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("moduleID", moduleId);
		intent.putExtra("info_id", infoId);
		intent.putExtra("info_title", detailItem.getInfoTitle());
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
		case R.id.info_detail_btn_map:
			Intent map = new Intent(context, InfoMapActivity.class);
			map.putExtra("gps_jd", detailItem.getGpsJd());
			map.putExtra("gps_wd", detailItem.getGpsWd());
			map.putExtra("info_address", detailItem.getAddress());
			map.putExtra("moduleID", moduleId);
			map.putExtra("info_id", infoId);
			map.putExtra("info_title", detailItem.getInfoTitle());
			startActivity(map);
			break;
		case R.id.info_detail_btn_call:
			// The call is placed only when there is a non-empty phone number. ACTION_CALL dials at
			// once rather than opening the dialer, and needs the CALL_PHONE permission.
			if (detailItem.getTel() != null && detailItem.getTel().length() > 0)
				startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + detailItem.getTel())));
			break;
		case R.id.info_detail_btn_album:
			open(AlbumActivity.class, false);
			break;
		case R.id.info_detail_btn_upload:
			open(UploadImgActivity.class, false);
			break;
		case R.id.info_detail_btn_comments:
			open(CommentListActivity.class, false);
			break;
		case R.id.info_detail_btn_write_comment:
			open(CommentActivity.class, false);
			break;
		case R.id.info_detail_btn_surrounding:
			open(AlbumIcDetailActivity.class, true);
			break;
		case R.id.info_detail_tv_discount:
			Intent discounts = new Intent(context, DiscountInfoListActivity.class);
			discounts.putExtra("moduleID", moduleId);
			discounts.putExtra("title", detailItem.getInfoTitle());
			discounts.putExtra("info_id", infoId);
			startActivity(discounts);
			break;
		case R.id.info_detail_btn_share:
			// The dialog is built on parentContext so it can show while the screen is embedded.
			// SharePlatformClickListener receives the index of the chosen item, 0 or 1.
			new AlertDialog.Builder(parentContext).setTitle("分享到")
					.setItems(new CharSequence[] { "新浪微博", "腾讯微博" }, new SharePlatformClickListener(this)).show();
			break;
		case R.id.info_detail_btn_sms:
			// This passes the shop's coordinates and ids to ShareHelper, with an empty final
			// argument.
			ShareHelper.getInstance(parentContext).fetchAndSendSms(4, moduleId, infoId, detailItem.getGpsJd(), detailItem.getGpsWd(), "");
			break;
		case R.id.info_detail_btn_report_error:
			CharSequence[] items = { "商户已经关闭", "地理位置错误", "信息有误", "其他错误" };
			// The same items array goes to ReportTypeClickListener together with this activity.
			new AlertDialog.Builder(parentContext).setTitle("信息报错")
					.setItems(items, new ReportTypeClickListener(this, items)).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.info_detail, null));
		} else {
			parentContext = this;
			setContentView(R.layout.info_detail);
		}
		// super.onCreate runs after the content view is already set.
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);

		Bundle args = getIntent().getExtras();
		if (args != null) {
			// Missing int extras read as 0, and a missing class name reads as "".
			moduleId = args.getInt("moduleID");
			classId = args.getInt("calss_id");
			className = args.getString("class_name", "");
			infoId = args.getInt("info_id");
		}
		// initViews must come before loadDetail, because showDetail uses the view fields that
		// initViews sets.
		initViews();
		loadDetail();
	}

	@Override
	public void onResume() {
		// Both lifecycle hooks report to MobclickAgent using the same context.
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
}
