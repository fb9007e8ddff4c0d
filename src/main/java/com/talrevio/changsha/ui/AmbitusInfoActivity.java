/*
 * Lists places around the stored position page by page, with dialogs for picking a distance and a
 * category. onCreate reads the module id, builds the ListView and its "more" footer, starts a
 * ProgressTask with AmbitusDataCallback for the choice lists, calls reloadData and starts the
 * refresh thread, which onDestroy interrupts. reloadData zeroes the paging counters, empties items
 * and the shown rows, rereads the coordinates and calls loadList, whose ProgressTask runs
 * AmbitusLoadTask. Within this class, after adapterItems is handed to the adapter, only
 * appendItems and clearItems change it, and both are synchronized on the activity.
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
import com.talrevio.changsha.model.Category;
import com.talrevio.changsha.model.NamedCode;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AmbitusInfoActivity extends Activity implements View.OnClickListener {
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
	int selectedClass;
	int pageNumber;
	/**
	 * The position the shown list was loaded around, set by reloadData.
	 */
	double longitude = 0.0D;
	double latitude = 0.0D;
	private final int pageSize = 20;
	int loadedCount;
	int distanceIndex = 0;
	int categoryIndex = 0;
	/**
	 * categories feeds CateListAdapter and distances feeds DistanceListAdapter when
	 * showChoiceDialog first builds them.
	 */
	List<Category> pendingCategories = new ArrayList();
	List<Category> categories = new ArrayList();
	List<NamedCode> distances = new ArrayList();
	/**
	 * Built lazily on the first dialog of its kind, then reused.
	 */
	CateListAdapter categoryAdapter = null;
	DistanceListAdapter distanceAdapter = null;
	private boolean loading = false;
	private final int initialPage = 1;
	int startPage;
	/**
	 * Holds a reference to this activity. It is started at the end of onCreate and interrupted in
	 * onDestroy.
	 */
	private Thread loadThread = new AmbitusRefreshThread(this);
	String className = "";

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setText("刷新");
		cmdButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的周边");
		distanceButton = ((Button) findViewById(R.id.surrounding_btn_distance));
		distanceButton.setOnClickListener(this);
		categoryButton = ((Button) findViewById(R.id.surrounding_btn_category));
		categoryButton.setOnClickListener(this);
		emptyView = ((TextView) findViewById(R.id.simple_tv_no_data));
		listView = ((ListView) findViewById(R.id.simple_list_lv));
		listView.setOnItemClickListener(new AmbitusItemClickListener(this));
		LayoutInflater inflater = (LayoutInflater) appContext
				.getSystemService("layout_inflater");
		// Inflated with no root and without attaching, so the footer has no parent until
		// addFooterView takes it.
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = ((TextView) footerView
				.findViewById(R.id.list_view_more_tv));
		footerProgress = ((ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg));
		footerView.setOnClickListener(new AmbitusClickListener(this));
		// Added before setAdapter, as older ListView versions require for footers.
		listView.addFooterView(footerView);
		adapter = new InfoListAdapter(appContext, adapterItems);
		listView.setAdapter(adapter);
	}

	/**
	 * Appends a loaded page to the rows. It shares the lock with clearItems, since both change
	 * adapterItems.
	 */
	synchronized void appendItems(List paramList) {
		loading = true;
		adapterItems.addAll(paramList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Back to page 1 with nothing loaded or shown, around the stored position. The refresh button
	 * and the refresh thread land here too.
	 */
	final void reloadData() {
		// After paging to page 3, for example, a refresh brings pageNumber back to 1 and both
		// startPage and loadedCount back to 0, before any rows are requested.
		pageNumber = initialPage;
		startPage = 0;
		loadedCount = 0;
		items.clear();
		clearItems();
		// CoordinateParser.parseDouble turns each stored config string into the value used for the
		// next load.
		longitude = CoordinateParser.parseDouble(SysConfigRepository.getInstance(appContext).getConfigValue("CLIENT_DATA_LONGITUDE"));
		latitude = CoordinateParser.parseDouble(SysConfigRepository.getInstance(appContext).getConfigValue("CLIENT_DATA_LATITUDE"));
		loading = true;
		loadList();
	}

	final void loadList() {
		Resources resources = appContext.getResources();
		ProgressTask pt = new ProgressTask(hostContext, "加载数据", resources
				.getString(R.string.loading), "加载数据失败。", "", false, false, false,
				null, new AmbitusLoadTask(this));
		pt.start();
	}

	private void loadCategories() {
		ProgressTask pt = new ProgressTask(hostContext, "初始化", appContext
				.getResources().getString(R.string.loading), "获取分类失败。", "",
				false, true, false, null, new AmbitusDataCallback(this));
		pt.start();
	}

	final synchronized void clearItems() {
		adapterItems.clear();
		// Invalidation, rather than a change notice, tells the list that its old rows no longer
		// exist.
		adapter.notifyDataSetInvalidated();
	}

	protected void showChoiceDialog(int paramInt) {
		AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
		switch (paramInt) {
		case R.id.surrounding_btn_category:
			if (categoryAdapter == null)
				categoryAdapter = new CateListAdapter(hostContext, categories);
			builder.setAdapter(categoryAdapter,
					new AmbitusCategorySelectListener(this));
			break;
		// This case falls into default's break, so both filter ids reach builder.create with an
		// adapter set; any other id shows a dialog with no list.
		case R.id.surrounding_btn_distance:
			if (distanceAdapter == null)
				distanceAdapter = new DistanceListAdapter(hostContext, distances);
			builder.setAdapter(distanceAdapter,
					new AmbitusDistanceSelectListener(this));
		default:
			break;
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
			distanceButton
					.setBackgroundDrawable(appContext.getResources().getDrawable(
							R.drawable.ic_state_btn_surrounding_distance_pressed));
			showChoiceDialog(R.id.surrounding_btn_distance);
			break;
		// The pressed drawable is set before the dialog opens. This case falls through to default,
		// which only breaks.
		case R.id.surrounding_btn_category:
			categoryButton
					.setBackgroundDrawable(appContext.getResources().getDrawable(
							R.drawable.ic_state_btn_surrounding_category_pressed));
			showChoiceDialog(R.id.surrounding_btn_category);
		default:
			break;
		}
	}

	/**
	 * initViews must come first, because reloadData calls clearItems, which needs the adapter
	 * built there.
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
		// Only the module id is read, so selectedClass and className keep their defaults.
		if (bundle != null) {
			moduleId = bundle.getInt("moduleID");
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

	@Override
	protected void onDestroy() {
		// interrupt only sets the thread's flag or wakes a blocking call; whether the thread ends
		// depends on how AmbitusRefreshThread handles interruption.
		loadThread.interrupt();
		super.onDestroy();
	}
}
