/*
 * A help screen with two tabs: one where the signed-in user types and submits a question, and one
 * that lists earlier questions with their answers. onClick sends tab taps, submit and back to
 * their handlers. Opening the answers tab calls refresh, which resets the paging state, binds a
 * fresh SimpleAdapter to listData and starts fetchData. appendItems turns QuestionAnswer objects
 * into row maps whose keys must match those in setupAdapter. onResume checks the stored user id on
 * every return to the screen and offers a login when it is empty.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.QuestionAnswer;
import com.talrevio.changsha.service.UserAccountService;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// 求助
public class AskActivity extends Activity implements View.OnClickListener {
	/**
	 * Context for dialogs and progress tasks. It is the parent activity when this screen is
	 * embedded in one, otherwise this activity.
	 */
	private Context dialogContext;
	Context activityContext;

	private TextView titleView;
	private TextView askTab;
	private TextView answerTab;
	private Button backButton;
	private Button cmdButton;
	private Button submitButton;
	EditText questionInput;
	private ListView askListView;
	private LinearLayout askLayout;
	private LinearLayout buttonLayout;

	View footerView;
	TextView footerText;
	ProgressBar footerProgressBar;

	@SuppressWarnings("rawtypes")
	List items = new ArrayList();
	Handler handler = new Handler();
	/**
	 * Paging state. refresh sets totalCount and loadedCount to 0 and pageNumber to 1 before each
	 * new fetch.
	 */
	int totalCount;
	int loadedCount;
	String sessionId;
	String questionText;
	int pageNumber;
	private final int pageSize = 10;
	SimpleAdapter listAdapter;
	/**
	 * The SimpleAdapter reads rows from this same list object. Rows added by appendItems appear
	 * once the adapter is notified, and clearing the list empties the view.
	 */
	private ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();

	/**
	 * Only the two tab ids are handled; any other id changes nothing. The chosen tab gets white
	 * text and the pressed background. The ask tab shows the input area and button row and hides
	 * the list; the answer tab does the reverse.
	 */
	void switchTab(int id) {
		switch (id) {
		case R.id.ask_for_help_tv_ask:
			askTab.setTextColor(activityContext.getResources().getColor(
					R.color.white));
			askTab.setBackgroundDrawable(activityContext.getResources()
					.getDrawable(R.drawable.ask_for_help_pressed));
			answerTab.setTextColor(activityContext.getResources().getColor(
					R.color.common_title_name));
			answerTab.setBackgroundDrawable(activityContext.getResources()
					.getDrawable(R.drawable.ask_for_help_normal));
			askLayout.setVisibility(View.VISIBLE);
			askListView.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.ask_for_help_tv_answer:
			askTab.setTextColor(activityContext.getResources().getColor(
					R.color.common_title_name));
			askTab.setBackgroundDrawable(activityContext.getResources()
					.getDrawable(R.drawable.ask_for_help_normal));
			answerTab.setTextColor(activityContext.getResources().getColor(
					R.color.white));
			answerTab.setBackgroundDrawable(activityContext.getResources()
					.getDrawable(R.drawable.ask_for_help_pressed));
			askLayout.setVisibility(View.GONE);
			askListView.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			break;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	void appendItems(List qaItems) {
		for (int i = 0; i < qaItems.size(); i++) {
			// The update time is in seconds. The 1000L factor keeps the product in long
			// arithmetic, so 1,500,000,000 seconds becomes 1,500,000,000,000 ms rather than
			// overflowing an int.
			String updateTime = new SimpleDateFormat("yyyy.MM.dd")
					.format(new Date(((QuestionAnswer) qaItems.get(i))
							.getUpdateTime() * 1000L));
			String askInfo = ((QuestionAnswer) qaItems.get(i)).getAskInfo();
			String answer = ((QuestionAnswer) qaItems.get(i)).getAnswer();
			HashMap map = new HashMap();
			map.put("AskInfo", askInfo);
			map.put("UpdateTime", updateTime);
			map.put("Answer", "答：" + answer);
			listData.add(map);
		}
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(CategoryList.findById(CategoryList.CATEGORY_ASK).getName());

		askTab = (TextView) findViewById(R.id.ask_for_help_tv_ask);
		askTab.setOnClickListener(this);
		answerTab = (TextView) findViewById(R.id.ask_for_help_tv_answer);
		answerTab.setOnClickListener(this);

		questionInput = (EditText) findViewById(R.id.ask_for_help_et_ask);

		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);

		buttonLayout = (LinearLayout) findViewById(R.id.ask_for_help_ll_btn);

		submitButton = (Button) findViewById(R.id.ask_for_help_btn_submit);
		submitButton.setOnClickListener(this);

		askListView = (ListView) findViewById(R.id.ask_for_help_lv_my_ask);

		askLayout = (LinearLayout) findViewById(R.id.ask_for_help_rl_ask);

		// add listview footer
		LayoutInflater inflater = (LayoutInflater) activityContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgressBar = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new AskClickListener(this));

		askListView.addFooterView(footerView);

	}

	/**
	 * Order matters: clear the rows, rebind a new adapter to the empty list, then fetch. Rows
	 * loaded by the fetch land in the freshly bound list.
	 */
	final void refresh() {
		loadedCount = 0;
		totalCount = 0;

		pageNumber = 1;

		listData.clear();
		setupAdapter();
		fetchData();
	}

	/**
	 * The loading task is built with the dialog context so that, when embedded, it shows over the
	 * parent activity. AskDataCallback receives this activity.
	 */
	final void fetchData() {
		ProgressTask taskRunner = new ProgressTask(dialogContext, "加载数据",
				"数据加载中，请稍后...", "", false, new AskDataCallback(this));
		taskRunner.start();
	}

	@SuppressWarnings("rawtypes")
	private void submitQuestion() {
		// A whitespace-only question is rejected by the trimmed check. The stored questionText
		// keeps its original spacing.
		questionText = questionInput.getText().toString();

		if (questionText.trim().equals("")) {
			new AlertDialog.Builder(dialogContext).setTitle("提醒")
					.setMessage("请输入你的问题")
					.setPositiveButton("确定", null).show();
		} else {
			ProgressTask taskRunner = new ProgressTask(dialogContext, "提交问题",
					"正在提交你的问题", "", true, new AskSubmitCallback(this));
			taskRunner.start();
		}
	}

	protected void setupAdapter() {
		// The keys and view ids pair up by position: AskInfo goes to the ask text, UpdateTime to
		// the date, Answer to the answer.
		listAdapter = new SimpleAdapter(activityContext, listData,
				R.layout.ask_list_item, new String[] { "AskInfo", "UpdateTime",
						"Answer" },
				new int[] { R.id.ask_list_item_ask,
						R.id.ask_list_item_updatetime,
						R.id.ask_list_item_answer });

		askListView.setAdapter(listAdapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ask_for_help_tv_ask:
			switchTab(id);
			break;
		case R.id.ask_for_help_tv_answer:
			// Each visit to the answers tab clears what was shown and reloads from page 1.
			listData.clear();
			switchTab(id);
			refresh();
			break;
		case R.id.ask_for_help_btn_submit:
			submitQuestion();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When the activity runs inside a parent (getParent non-null), the layout is inflated
		// through the parent's inflater and dialogs use the parent's context.
		activityContext = this;
		if (getParent() != null) {
			dialogContext = getParent();
			LayoutInflater factory = LayoutInflater.from(getParent());
			setContentView(factory.inflate(R.layout.ask_for_help, null));
		} else {
			dialogContext = this;
			setContentView(R.layout.ask_for_help);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(activityContext);

		Bundle bundle = getIntent().getExtras();

		initViews();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		// An empty user id means not logged in. The dialog offers a login through
		// LoginRedirectListener or cancels through FinishDialogListener.
		sessionId = UserAccountService.getInstance(activityContext).getUserId();
		if (sessionId.length() == 0) {
			new AlertDialog.Builder(dialogContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("错误")
					.setMessage("还未登陆，无法提交或者查看求助信息，是否登录？")
					.setPositiveButton("登陆", new LoginRedirectListener(this))
					.setNegativeButton("取消", new FinishDialogListener(this))
					.show();
		}
		super.onResume();
		MobclickAgent.onResume(activityContext);
	}

}
