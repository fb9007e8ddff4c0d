/*
 * A review form for one item, with the item's ids and title taken from the intent extras. It
 * collects a star rating, an average cost from a seek bar and comment text. submitComment calls
 * collectInput, rejects empty text or a zero rating, strips the currency suffix from the cost and
 * starts a ProgressTask with CommentSubmitTask. onResume checks the stored user id and offers a
 * login, but the user may also continue without one.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.service.UserAccountService;
import com.mobclick.android.MobclickAgent;

public class CommentActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private Context dialogContext;
	Context activityContext;

	private TextView titleView;
	private Button backButton;
	private Button cmdButton;
	private Button submitButton;
	private RatingBar ratingBar;
	private TextView avgCostView;
	private SeekBar costSeekBar;
	private EditText commentInput;

	
	/**
	 * The values CommentSubmitTask works from. The ids and title come from the extras; the rating,
	 * cost and comment are strings filled by collectInput.
	 */
	int moduleId;
	int infoId;
	String infoTitle;
	String userId;
	String ratingValue;
	String costValue;
	String commentText;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(infoTitle);

		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);

		submitButton = (Button) findViewById(R.id.comment_activity_btn_content_submit);
		submitButton.setOnClickListener(this);

		ratingBar = (RatingBar) findViewById(R.id.comment_activity_rating_bar);

		avgCostView = (TextView) findViewById(R.id.comment_activity_tv_avgcost_cost);

		costSeekBar = (SeekBar) findViewById(R.id.comment_activity_seekbar_cost);
		costSeekBar.setOnSeekBarChangeListener(this);

		commentInput = (EditText) findViewById(R.id.comment_activity_et_comment_content);
	}

	/**
	 * The rating is truncated to an int, so 3.5 stars becomes "3". The cost is read from the label
	 * rather than the seek bar. An empty label or the untouched prompt defaults to "10", which has
	 * no suffix.
	 */
	private void collectInput() {
		ratingValue = String.valueOf((int) ratingBar.getRating());
		costValue = avgCostView.getText().toString();
		if ("".equals(costValue) || "请拖动选择人均消费".equals(costValue)) {
			costValue = "10";
		}
		commentText = commentInput.getText().toString();
		return;
	}

	@SuppressWarnings("rawtypes")
	private void submitComment() {
		collectInput();

		// Only an exact empty string is rejected; text made only of spaces counts as content.
		if (commentText.equals("")) {
			new AlertDialog.Builder(dialogContext).setTitle("提醒")
					.setMessage("请输入你的点评内容")
					.setPositiveButton("确定", null).show();
		} else if ((int) ratingBar.getRating() == 0) {
			new AlertDialog.Builder(dialogContext).setTitle("提醒")
					.setMessage("请选择星级评论")
					.setPositiveButton("确定", null).show();
		} else {
			// Turns a label such as "30元" into "30".
			costValue = costValue.replace("元", "");
			ProgressTask taskRunner = new ProgressTask(dialogContext, "提交点评",
					"正在提交你的点评...", "", true, new CommentSubmitTask(this));
			taskRunner.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.comment_activity_btn_content_submit:
			submitComment();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		if (getParent() != null) {
			dialogContext = getParent();
			LayoutInflater factory = LayoutInflater.from(getParent());
			setContentView(factory.inflate(R.layout.comment_activity, null));
		} else {
			dialogContext = this;
			setContentView(R.layout.comment_activity);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(activityContext);

		Bundle bundle = getIntent().getExtras();
		// Without extras the ids stay 0 and the title stays null.
		if (bundle != null) {
			moduleId = bundle.getInt("moduleID");
			infoId = bundle.getInt("info_id");
			infoTitle = bundle.getString("info_title");
		}

		initViews();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		super.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The label shows ten times the progress by appending "0元", so a progress of 5 displays
		// "50元". A progress of 0 restores the prompt, which collectInput maps to the default cost.
		if (progress == 0) {
			avgCostView.setText("请拖动选择人均消费");
		} else {
			avgCostView.setText(progress + "0元");
		}
	}

	@Override
	public void onResume() {
		userId = UserAccountService.getInstance(activityContext).getUserId();
		// The negative button has no listener, so it only closes the dialog and leaves userId
		// empty for an anonymous review.
		if (userId.length() == 0) {
			new AlertDialog.Builder(dialogContext)
					.setTitle("用户未登陆")
					.setMessage("您还未登陆，进入登陆操作界面？")
					.setPositiveButton("我要登陆",
							new CommentLoginClickListener(this))
					.setNegativeButton("我要匿名点评", null).show();
		}
		super.onResume();
		MobclickAgent.onResume(activityContext);
	}

	/**
	 * Empty because only progress changes update the label; touch start and stop need no handling.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
