/*
 * Shows a paged list of entries for one module, with filter buttons that open picker activities
 * for a result. onCreate reads the module and class from the extras and may show a one-time alert
 * per class. It then binds the views and starts three ProgressTasks, each handed this activity:
 * CityIdLoadTask, CityDataLoadTask, and InfoListLoadTask through reloadData. Every picker uses
 * request code 0, and its result code names the filter. onActivityResult stores the new selection,
 * relabels the button, clears the list and reloads from page 1. The adapter shows listItems, which
 * changes here only through the synchronized replaceItems and clearItems.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.Category;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppUtils;
import com.mobclick.android.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoListActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to this in onCreate; used for resources and the layout inflater.
	 */
	Context context;
	/**
	 * Parent activity when embedded, otherwise this; progress tasks and dialogs are shown on it.
	 */
	Context parentContext;
	/**
	 * 加载的页编号
	 */
	int pageNumber;
	


	private Button backButton, commandButton, starButton, sectionAreaButton,
			categoryButton, sortButton;
	private ListView listView;
	private InfoListAdapter adapter;
	private LinearLayout hiddenLayout;

	/**
	 * Starts from the "moduleID" extra but can change when the category picker returns another
	 * module.
	 */
	int moduleId;
	int classId;
	private String moduleName;
	String className;
	private String classAlertMsg;
	View footerView;

	TextView footerTextView;
	ProgressBar footerProgressBar;
	/**
	 * Reset to 0 by reloadData.
	 */
	int totalCount;

	Handler handler = new Handler();
	/**
	 * Items gathered across pages; reloadData empties it, while listItems is what the adapter
	 * displays.
	 */
	List allItems = new ArrayList();

	/**
	 * Backing list of the adapter, changed in place so that notifying the adapter shows the
	 * change.
	 */
	private List listItems = new ArrayList();

	String sectionName = "";
	String categoryName = "";
	double gpsLongitude = 0;
	double gpsLatitude = 0;

	/**
	 * True from construction and between onResume and onPause; false while paused.
	 */
	boolean resumed = true;

	private boolean dataLoaded = false;

	int selectedStarId = 0;
	int selectedSectionAreaId = 0;
	private int selectedSectionParentId = 0;
	int selectedCategoryId = 0;
	int selectedCategoryParentId = 0;
	/**
	 * Set by the category picker and forwarded to the section area picker.
	 */
	private String selectedSectionAreaKey = "";
	int selectedSortId = 0;
	private TextView titleView;
	TextView emptyView;

	private final int firstPage = 1;
	private final int pageSize = 20;

	/**
	 * Sent to the pickers as Serializable extras, so their elements must be serializable.
	 */
	List sectionList = new ArrayList();
	List categoryList = new ArrayList();

	/**
	 * 区域筛选
	 */
	private static final int FILTER_SECTION = 0;
	/**
	 * 分类筛选
	 */
	private static final int FILTER_CATEGORY = 1;
	/**
	 * 排序信息
	 */
	private static final int FILTER_SORT = 2;
	/**
	 * 等级
	 */
	private static final int FILTER_STAR = 3;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		commandButton = (Button) findViewById(R.id.btn_cmd);
		commandButton.setText("");
		commandButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		// moduleName and className must already be read from the extras, because the title and
		// category label are set from them here.
		titleView.setText(moduleName);

		starButton = (Button) findViewById(R.id.info_list_btn_star);
		starButton.setOnClickListener(this);
		sectionAreaButton = (Button) findViewById(R.id.info_list_btn_sectionarea);
		sectionAreaButton.setOnClickListener(this);
		categoryButton = (Button) findViewById(R.id.info_list_btn_category);
		categoryButton.setText(className);
		categoryButton.setOnClickListener(this);
		sortButton = (Button) findViewById(R.id.info_list_btn_sort);
		sortButton.setOnClickListener(this);
		// 根据不同的模块，更改筛选按钮
		updateButtonVisibility(moduleId);

		emptyView = (TextView) findViewById(R.id.info_list_tv_no_data);

		listView = (ListView) findViewById(R.id.info_list_lv);

		// Item clicks go to InfoListItemClickListener, which is given this activity.
		listView.setOnItemClickListener(new InfoListItemClickListener(this));

		hiddenLayout = (LinearLayout) findViewById(R.id.info_list_hidden);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated without a parent and added before setAdapter, which older
		// ListView versions require for footers.
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerTextView = (TextView) footerView
				.findViewById(R.id.list_view_more_tv);
		footerProgressBar = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		listView.addFooterView(footerView);
		adapter = new InfoListAdapter(context, listItems);
		listView.setAdapter(adapter);
	}

	/**
	 * 
	 * <p>
	 * Description: 控制button的显示效果
	 * </p>
	 */
	private void updateButtonVisibility(int moduleId) {
		// 模块5显示星级筛选，不显示区域筛选按钮
		if (moduleId == CategoryList.CATEGORY_HOTEL) {
			// The hotel module shows the star filter instead of the section area filter; every
			// other module shows the reverse.
			starButton.setVisibility(View.VISIBLE);
			sectionAreaButton.setVisibility(View.GONE);
		} else {// 其他模块显示区域筛选按钮，不显示星级筛选按钮
			sectionAreaButton.setVisibility(View.VISIBLE);
			starButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Synchronized with clearItems; it marks data as loaded, swaps the contents and notifies the
	 * adapter, which must happen on the UI thread.
	 */
	synchronized void replaceItems(List items) {
		dataLoaded = true;
		listItems.clear();
		listItems.addAll(items);
		adapter.notifyDataSetChanged();
	}

	private void loadInitialData() {
		ProgressTask task = new ProgressTask(parentContext, "", context
				.getResources().getString(R.string.loading), "", "", false,
				true, false, null, new CityIdLoadTask(this));
		task.start();
	}

	/**
	 * Scans every category and keeps the last top-level match (parent 0) for moduleId, or 0 if
	 * none matches. With moduleId 5 and the entries (5,0,12), (5,3,40), (5,0,17) as module,
	 * parent, category, the result is 17.
	 */
	final int findModuleCategoryId() {
		int id = 0;
		for (int i = 0, j = categoryList.size(); i < j; i++) {
			id = ((Category) categoryList.get(i)).getModuleId() == moduleId
					&& ((Category) categoryList.get(i)).getParentId() == 0 ? ((Category) categoryList
					.get(i)).getCategoryId()
					: id;
		}

		return id;
	}

	private void loadMoreData() {
		ProgressTask task = new ProgressTask(parentContext, "", context
				.getResources().getString(R.string.loading), "", "", false,
				true, false, null, new CityDataLoadTask(this));
		task.start();
	}

	/**
	 * 重新载入数据
	 * 
	 */
	private void reloadData() {
		// Resets paging to the first page and zeroes the counters before refreshing. The visible
		// list is not cleared here; the result handlers call clearItems first.
		this.pageNumber = firstPage;
		this.totalCount = 0;
		this.loadedCount = 0;
		this.allItems.clear();
		this.dataLoaded = true;
		refreshData();
	}

	final void refreshData() {

		// reloadData sets pageNumber before this task starts; InfoListLoadTask receives this
		// activity.
		ProgressTask task = new ProgressTask(parentContext, "", context
				.getResources().getString(R.string.loading), "", "", false,
				false, false, null, new InfoListLoadTask(this));

		task.start();
	}

	private synchronized void clearItems() {
		this.listItems.clear();
		// Invalidated rather than changed, so the list drops its current rows instead of rebinding
		// them.
		adapter.notifyDataSetInvalidated();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// All four pickers use request code 0. Every button background is reset from its selected
		// look, even when the picker returns no data.
		if (requestCode == 0) {
			starButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.ic_state_btn_sectionarea_normal));
			sectionAreaButton
					.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ic_state_btn_sectionarea_normal));
			categoryButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.ic_state_btn_category_normal));
			sortButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.ic_state_btn_sort_normal));

			// The result code names the filter through the FILTER_ constants; each branch acts
			// only when both data and extras are present.
			if (FILTER_SECTION == resultCode) {
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						String selectSectionAreaName = extras
								.getString("selectSectionName");
						selectedSectionAreaId = extras
								.getInt("selectSectionAreaId");
						selectedSectionParentId = extras
								.getInt("selectPareId");

						sectionAreaButton
								.setText(AppUtils
										.truncate(selectSectionAreaName,
												14,
												""));

						// The visible rows are cleared before reloading, so stale entries
						// disappear while the first page loads.
						this.clearItems();
						this.reloadData();
					}
				}
			}
			if (FILTER_CATEGORY == resultCode) {
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						String selectCategoryName = extras
								.getString("selectCategoryName");
						selectedCategoryId = extras
								.getInt("selectCategoryId");
						selectedCategoryParentId = extras
								.getInt("selectCategoryPareId");
						// A category result may switch module: moduleId, moduleName and the
						// section key are all replaced before the buttons and title are refreshed.
						moduleId = extras
								.getInt("selectModuleId");
						moduleName = extras
								.getString("selectModuleName");
						// 获得新的区域选定关键字
						selectedSectionAreaKey = extras
								.getString("selectCategorySectionAreaID");

						// The class follows the chosen category, so later loads and alerts use the
						// new id.
						classId = selectedCategoryId;
						className = selectCategoryName;
						// 根据不同的模块，更改筛选按钮
						updateButtonVisibility(moduleId);
						categoryButton
								.setText(AppUtils
										.truncate(selectCategoryName,
												14,
												""));
						titleView.setText(moduleName);
						this.clearItems();
						this.reloadData();
					}
				}
			}
			if (FILTER_SORT == resultCode) {
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						String selectSortName = extras
								.getString("selectSortName");
						selectedSortId = extras
								.getInt("selectSortId");

						sortButton
								.setText(AppUtils
										.truncate(selectSortName,
												14,
												""));
						this.clearItems();
						this.reloadData();
					}
				}
			}
			if (FILTER_STAR == resultCode) {
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						String selectStarName = extras
								.getString("selectStarName");
						selectedStarId = extras
								.getInt("selectStarId");
						starButton
								.setText(AppUtils
										.truncate(selectStarName,
												14,
												""));
						this.clearItems();
						this.reloadData();
					}
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			// This screen closes first, then HomeActivity starts through the static
			// HomeActivityGroup.homeGroup.
			finish();
			intent = new Intent(context, HomeActivity.class);
			HomeActivityGroup.homeGroup.startActivity(intent);
			break;
		case R.id.info_list_btn_star:
			// Each picker receives the current selection and starts for a result. Its button keeps
			// the selected background until onActivityResult resets it.
			intent = new Intent(context, InfoListStarActivity.class);
			intent.putExtra("selectStarId", selectedStarId);
			intent.putExtra("selectModuleId", moduleId);
			starButton
					.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ic_state_btn_sectionarea_selected));
			startActivityForResult(intent, 0);
			break;
		case R.id.info_list_btn_sectionarea:
			intent = new Intent(context, InfoListSectionAreaActivity.class);
			intent.putExtra("sectionList",
					(Serializable) this.sectionList);
			intent.putExtra("selectSectionAreaId",
					selectedSectionAreaId);
			intent.putExtra("selectPareId",
					selectedSectionParentId);
			intent.putExtra("selectCategorySectionAreaID",selectedSectionAreaKey );
			
			sectionAreaButton
					.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ic_state_btn_sectionarea_selected));
			startActivityForResult(intent, 0);
			break;
		case R.id.info_list_btn_category:
			intent = new Intent(context, InfoListCategoryActivity.class);
			intent.putExtra("categoryList",
					(Serializable) this.categoryList);
			intent.putExtra("selectCategoryId",
					selectedCategoryId);
			intent.putExtra("selectCategoryPareId",
					selectedCategoryParentId);
			intent.putExtra("selectModuleId",
					moduleId);
			categoryButton
					.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ic_state_btn_category_selected));
			startActivityForResult(intent, 0);
			break;
		case R.id.info_list_btn_sort:
			intent = new Intent(context, InfoListSortActivity.class);
			intent.putExtra("selectSortId",
					selectedSortId);
			intent.putExtra("selectModuleId", moduleId);
			sortButton
					.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ic_state_btn_sort_selected));
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;

		// When embedded, the layout is inflated with the parent's inflater, and the parent becomes
		// the context for tasks and dialogs.
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.info_list, null));
		} else {
			parentContext = this;
			setContentView(R.layout.info_list);
		}

		super.onCreate(savedInstanceState);

		MobclickAgent.onError(context);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// 取模块id
			this.moduleId = extras
					.getInt("moduleID");

			// 取模块名称
			moduleName = extras
					.getString("moduleName");

			// 取分类id
			classId = extras.getInt("calss_id");
					
			// 取分类名称
			className = extras
					.getString("class_name");

			// 取分类提示信息
			classAlertMsg = extras
					.getString("class_alert_msg");
		}

		// The alert shows only when a message exists and the stored count for this class is at
		// most 0. A missing or non-numeric value fails to parse and leaves 0. For class 7, the
		// first visit finds no count, shows the alert and stores "1"; later visits parse 1 and
		// skip it.
		if (classAlertMsg != null && classAlertMsg.length() > 0) {

			int showCount = 0;
			try {
				showCount = Integer.parseInt(SysConfigRepository.getInstance(
						context).getConfigValue(
						"CLIENT_DATA_CLASS_ALERT_COUNT_" + String.valueOf(this.classId)));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (showCount <= 0) {
				final AlertDialog dialog = new AlertDialog.Builder(parentContext)
						.setMessage(classAlertMsg).setPositiveButton("", null)
						.create();

				// The alert is shown and then dismissed by DialogDismisser after 2000 ms.
				DialogDismisser dismisser = new DialogDismisser(dialog);
				dismisser.showThenDismiss(2000L);

				SysConfigRepository.getInstance(context).setConfigValue(
						"CLIENT_DATA_CLASS_ALERT_COUNT_" + String.valueOf(this.classId),
						String.valueOf(++showCount));
			}
		}

		initViews();

		// The three tasks start after the views are bound, and reloadData resets paging for the
		// first page.
		loadInitialData();

		loadMoreData();

		// 重新载入数据
		this.reloadData();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		// Cleared on pause, so code checking resumed can tell that the screen is in the
		// background.
		resumed = false;
		super.onPause();
	}

	/**
	 * Count of loaded items, reset to 0 by reloadData.
	 */
	int loadedCount;

	@Override
	public void onResume() {

		MobclickAgent.onResume(context);
		resumed = true;
		super.onResume();
	}

	/**
	 * Created as a field, so it is constructed with this activity before onCreate has read any
	 * extra or bound any view.
	 */
	private final Thread loadThread = new AutoRefreshThread(this);
}
