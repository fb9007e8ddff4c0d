/*
 * Shows one item's detail screen with a header, a poster pager, a title, an author, a date and
 * body text. onCreate reads the info_id extra, binds the views in initViews and then starts a
 * ProgressTask whose NewOpenDetailLoader is given this activity. populateViews copies the fields
 * of detail into the views and builds one poster page per comma-separated thumbnail URL. Each
 * poster is requested through AsyncImageLoader with a PosterImageCallback that carries its page
 * index. When the activity runs inside a host activity, the host inflates the layout and serves as
 * the context for the progress task.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.ShopDetail;
import com.talrevio.changsha.utility.AsyncImageLoader;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新开张详情：海报、标题、作者、日期和正文
 */
public class NewOpenDetailActivity extends Activity implements View.OnClickListener {
	Context appContext; // 对话框、进度所用的宿主
	private Context context;

	int infoId;

	/**
	 * Starts as an empty ShopDetail rather than null, and populateViews reads it without any null
	 * check.
	 */
	ShopDetail detail = new ShopDetail();
	/**
	 * Replaced by a new list on each populateViews call; position i holds the poster view for URL
	 * i.
	 */
	List imageViews = new ArrayList();

	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	private ViewPager pager;
	private TextView headerView;
	private TextView titleView;
	private TextView authorView;
	private TextView timeView;
	private TextView introView;

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		headerView = (TextView) findViewById(R.id.tv_title);
		pager = (ViewPager) findViewById(R.id.new_open_detail_vp_posters);
		titleView = (TextView) findViewById(R.id.new_open_detail_tv_title);
		authorView = (TextView) findViewById(R.id.new_open_detail_tv_author);
		timeView = (TextView) findViewById(R.id.new_open_detail_tv_time);
		introView = (TextView) findViewById(R.id.new_open_detail_tv_intro);
	}

	private void loadDetail() {
		new ProgressTask(appContext, "加载数据", getResources().getString(R.string.loading), "", true,
				new NewOpenDetailLoader(this)).start();
	}

	/**
	 * Package-visible, so other classes in this package, such as the loader and image callback,
	 * can call it.
	 */
	final void populateViews() {
		headerView.setText(detail.getClassName());
		titleView.setText(detail.getInfoTitle());
		authorView.setText(detail.getInfoAuthor());
		// 时间以秒存，换成毫秒
		if (detail.getUpdateTime() > 0)
			timeView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(detail.getUpdateTime() * 1000L)));
		introView.setText(detail.getIntro());

		imageViews = new ArrayList();
		String thumbUrls = detail.getThumbUrls();
		// A null or empty string gives no URLs and hides the pager; "a.jpg,b.jpg" gives two pages,
		// at indices 0 and 1.
		String[] urls = thumbUrls == null || thumbUrls.length() == 0 ? new String[0] : thumbUrls.split(",");
		for (int i = 0; i < urls.length; i++) {
			ImageView imageView = new ImageView(context);
			// A cached drawable is shown at once, and otherwise pic_empty is shown; the callback
			// gets i, which is the same index the view takes in imageViews.
			Drawable drawable = imageLoader.loadImageAsync(urls[i], new PosterImageCallback(this, i));
			imageView.setImageDrawable(drawable != null ? drawable : getResources().getDrawable(R.drawable.pic_empty));
			imageViews.add(imageView);
		}
		pager.setVisibility(urls.length > 0 ? View.VISIBLE : View.GONE);
		pager.setAdapter(new ViewPagerAdapter(imageViews));
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_back)
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// getParent() is non-null only when this activity is embedded in a host activity, and that
		// host then inflates the layout and becomes appContext.
		if (getParent() != null) {
			appContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.new_open_detail, null));
		} else {
			appContext = this;
			setContentView(R.layout.new_open_detail);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);

		Bundle args = getIntent().getExtras();
		// Without extras, infoId keeps its default of 0.
		if (args != null)
			infoId = args.getInt("info_id");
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
