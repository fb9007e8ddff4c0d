/*
 * Lists places around a stored position one page at a time, with dialogs to pick a distance and a
 * category. onCreate reads the item, module and class from the extras and builds a ListView with a
 * "more" footer. It then starts a ProgressTask with AlbumDetailLoadCallback for the choices, calls
 * reloadData and starts the refresh thread. reloadData resets pageNumber, loadedCount and
 * startPage, empties both lists, rereads longitude and latitude from SysConfigRepository and calls
 * loadList, whose ProgressTask runs AlbumIcDetailCallback. Rows reach the screen through setItems
 * and leave it through clearItems, which share this activity's lock.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.service.SysConfigRepository;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AlbumIcDetailActivity extends Activity implements View.OnClickListener {
	Context appContext;
	Context hostContext;
	TextView emptyView;
	private ListView listView;
	Handler handler = new Handler();
	List items = new ArrayList();
	private List adapterItems = new ArrayList();
	private InfoListAdapter adapter;
	private Button backButton;
	private Button cmdButton;
	Button distanceButton;
	Button categoryButton;
	private TextView titleView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	int moduleId;
	int classId;
	String className = "";
	int pageNumber;
	/**
	 * Stays 0.0 until reloadData parses the stored values.
	 */
	double longitude = 0.0D;
	double latitude = 0.0D;
	private final int pageSize = 20;
	int loadedCount;
	int distanceIndex = 0;
	int categoryIndex = 0;
	List pendingCategories = new ArrayList();
	List categories = new ArrayList();
	List distances = new ArrayList();
	/**
	 * Built on first use in showChoiceDialog and reused for every later dialog; distanceAdapter
	 * works the same way.
	 */
	CateListAdapter categoryAdapter = null;
	DistanceListAdapter distanceAdapter = null;
	private boolean loading = false;
	private final int initialPage = 1;
	int startPage;
	/**
	 * Created with the activity and started once, at the end of onCreate.
	 */
	private Thread loadThread = new AlbumIcRefreshThread(this);
	int infoId;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setText("刷新");
		cmdButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("商户周边");
		distanceButton = ((Button) findViewById(R.id.surrounding_btn_distance));
		distanceButton.setOnClickListener(this);
		categoryButton = ((Button) findViewById(R.id.surrounding_btn_category));
		categoryButton.setOnClickListener(this);
		emptyView = ((TextView) findViewById(R.id.simple_tv_no_data));
		listView = ((ListView) findViewById(R.id.simple_list_lv));
		listView.setOnItemClickListener(new AlbumIcItemClickListener(this));
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater inflater = (LayoutInflater) appContext
				.getSystemService("layout_inflater");
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = ((TextView) footerView
				.findViewById(R.id.list_view_more_tv));
		footerProgress = ((ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg));
		footerView.setOnClickListener(new AlbumDetailClickListener(this));
		// The footer is added before setAdapter, the order that older ListView versions require
		// for footers.
		listView.addFooterView(footerView);
		adapter = new InfoListAdapter(appContext, adapterItems);
		listView.setAdapter(adapter);
	}

	/**
	 * Appends a loaded page to the shown rows. It is synchronized with clearItems because both
	 * change adapterItems.
	 */
	synchronized void setItems(List paramList) {
		loading = true;
		adapterItems.addAll(paramList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Restarts paging from page 1 with nothing loaded or shown, noting the stored position. The
	 * refresh button and the refresh thread also land here.
	 */
	final void reloadData() {
		pageNumber = initialPage;
		loadedCount = 0;
		// startPage restarts at 0, while pageNumber restarts at initialPage, which is 1.
		startPage = 0;
		items.clear();
		clearItems();
		// Both coordinates are parsed from stored config strings, so each reload uses the latest
		// stored position.
		longitude = CoordinateParser.parseDouble(SysConfigRepository.getInstance(appContext).getConfigValue("CLIENT_DATA_LONGITUDE"));
		latitude = CoordinateParser.parseDouble(SysConfigRepository.getInstance(appContext).getConfigValue("CLIENT_DATA_LATITUDE"));
		loading = true;
		loadList();
	}

	final void loadList() {
		Resources resources = appContext.getResources();
		ProgressTask pt = new ProgressTask(hostContext, "加载数据", resources
				.getString(R.string.loading), "加载数据失败。", "", false, false, false,
				null, new AlbumIcDetailCallback(this));
		pt.start();
	}

	private void loadCategories() {
		ProgressTask pt = new ProgressTask(hostContext, "初始化", appContext
				.getResources().getString(R.string.loading), "获取分类失败。", "",
				false, true, false, null, new AlbumDetailLoadCallback(this));
		pt.start();
	}

	final synchronized void clearItems() {
		adapterItems.clear();
		// A notifyDataSetInvalidated call, rather than a change notice, tells the list its old
		// rows are gone.
		adapter.notifyDataSetInvalidated();
	}

	/**
	 * paramInt is the id of the pressed filter button, and each adapter gets its own selection
	 * listener. Any other id yields a dialog with no list.
	 */
	protected void showChoiceDialog(int paramInt) {
		AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
		switch (paramInt) {
		case R.id.surrounding_btn_category:
			if (categoryAdapter == null)
				categoryAdapter = new CateListAdapter(hostContext, categories);
			builder.setAdapter(categoryAdapter,
					new AlbumCategoryClickListener(this));
			break;
		case R.id.surrounding_btn_distance:
			if (distanceAdapter == null)
				distanceAdapter = new DistanceListAdapter(hostContext, distances);
			builder.setAdapter(distanceAdapter, new AlbumSelectListener(this));
		}
		AlertDialog ad = builder.create();
		ad.show();
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			reloadData();
			break;
		case R.id.surrounding_btn_distance:
			// The pressed background is set before the dialog opens, and this method does not
			// restore it.
			distanceButton
					.setBackgroundDrawable(appContext.getResources().getDrawable(
							R.drawable.ic_state_btn_surrounding_distance_pressed));
			showChoiceDialog(R.id.surrounding_btn_distance);
			break;
		case R.id.surrounding_btn_category:
			categoryButton
					.setBackgroundDrawable(appContext.getResources().getDrawable(
							R.drawable.ic_state_btn_surrounding_category_pressed));
			showChoiceDialog(R.id.surrounding_btn_category);
			break;
		default:
			break;
		}
	}

	/**
	 * initViews must come before loadCategories and reloadData, because reloadData calls
	 * clearItems, which uses the adapter made there. The class id is read under the key "calss_id"
	 * exactly as spelled.
	 */
	public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		if (this.getParent() != null) {
			hostContext = this.getParent();
			View view = LayoutInflater.from(this.getParent()).inflate(
					R.layout.surrounding_list, null);
			this.setContentView(view);
		} else {
			hostContext = this;
			this.setContentView(R.layout.surrounding_list);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(appContext);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			infoId = bundle.getInt("info_id");
			moduleId = bundle.getInt("moduleID");
			classId = bundle.getInt("calss_id");
			className = bundle.getString("class_name");
		}
		initViews();
		loadCategories();
		reloadData();
		loadThread.start();
	}

	public void onPause() {
		MobclickAgent.onPause(appContext);
		super.onPause();
	}

	public void onResume() {
		MobclickAgent.onResume(appContext);
		super.onResume();
	}
}
