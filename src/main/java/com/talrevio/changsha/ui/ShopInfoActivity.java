/*
 * Gathers a shop submission: name, address, phone, introduction, recommendation, an average cost
 * from a seek bar, one photo and a map location. The photo and location pickers both return to
 * onActivityResult, which stores the image as Base64 text in imageData and the coordinates in
 * longitude and latitude. submitInfo copies the text fields into package-visible fields and parses
 * the cost. If any field is empty or zero, it first asks the user to confirm through
 * ShopInfoDialogListener; otherwise it uploads at once through a ShopInfoSubmitCallback progress
 * task.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.utility.AppLogger;
import com.talrevio.changsha.utility.Base64Encoder;
import com.mobclick.android.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShopInfoActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	Context context;
	Context parentContext;
	private TextView titleView;
	private Button backButton;
	private Button submitButton;

	private Button photoButton;
	private Button locButton;
	private TextView locStatusView;
	LinearLayout locStatusLayout;

	LinearLayout photosLayout;

	EditText nameEdit;
	EditText addressEdit;
	EditText telEdit;
	EditText introEdit;
	EditText recommendEdit;

	int costMin;
	int costMax;
	private TextView avgCostView;
	private SeekBar costSeekBar;
	private RadioGroup radioGroup;

	String shopName;
	String shopAddress;
	String shopTel;
	String shopIntro;
	String recommendContent;
	private String loadingText;
	double longitude;
	double latitude;
	String statusText;
	private final int photoRequestCode = 1;
	private final int locRequestCode = 2;
	private String imagePath;
	private String avgCostText;
	double avgCostPrice;
	String userId;

	HashMap photoViews = new HashMap();
	String imageData = "";
	int defaultCostLevel = 3;

	/**
	 * Turns the seek bar label into a number string. An empty label, or the placeholder shown at
	 * progress 0, falls back to 10.
	 */
	private void readAvgCost() {
		avgCostText = this.avgCostView.getText().toString();
		if (avgCostText.equals("") || avgCostText.equals("请拖动选择人均消费"))
			avgCostText = "10";
	}

	private void submitInfo() {
		AppLogger.info("avgCost:" + avgCostText);
		readAvgCost();

		shopName = nameEdit.getText().toString();
		shopAddress = addressEdit.getText().toString();
		shopTel = telEdit.getText().toString();
		shopIntro = introEdit.getText().toString();
		recommendContent = recommendEdit.getText().toString();
		// A label such as "50元" becomes "50" and parses to 50.0. If parsing fails, the price stays
		// 0 and counts as missing in the check below.
		avgCostText = avgCostText.replace("元", "");
		avgCostPrice = 0;
		try {
			avgCostPrice = Double.parseDouble(avgCostText);
			AppLogger.info("avgCostPrice:" + avgCostPrice);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// A price or coordinate of 0 counts as not filled in, and so does an empty imageData. The
		// positive button hands off to ShopInfoDialogListener, and the negative button only closes
		// the dialog.
		if (shopName.length() == 0 || shopAddress.length() == 0
				|| shopTel.length() == 0 || shopIntro.length() == 0
				|| recommendContent.length() == 0 || avgCostPrice == 0
				|| longitude == 0 || latitude == 0 || imageData.length() == 0) {
			new AlertDialog.Builder(this.parentContext).setTitle("注意")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("有些信息不完整，是否继续提交？")
					.setPositiveButton("提交", new ShopInfoDialogListener(this))
					.setNegativeButton("完善", null).show();
		} else {
			uploadInfo();
		}
	}

	/**
	 * Reads the whole file at imagePath in 1024-byte chunks, then Base64-encodes all the bytes at
	 * once into imageData. On an IOException, imageData keeps its earlier value.
	 */
	private void encodeImageFile() {
		Base64Encoder encoder = new Base64Encoder();

		try {
			BufferedInputStream in = new BufferedInputStream(
					new FileInputStream(imagePath));
			ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
			byte[] temp = new byte[1024];
			int size = 0;
			while ((size = in.read(temp)) != -1) {
				out.write(temp, 0, size);
			}

			imageData = encoder.encode(out.toByteArray());
			out.close();
			in.close();

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public void initViews() {
		titleView = (TextView) super.findViewById(R.id.tv_title);
		titleView.setText("我要上传");

		backButton = (Button) super.findViewById(R.id.btn_back);
		backButton.setText("返回");
		backButton.setOnClickListener(this);

		submitButton = (Button) super.findViewById(R.id.btn_cmd);
		submitButton.setText("提交");
		submitButton.setOnClickListener(this);

		nameEdit = (EditText) super.findViewById(R.id.shop_info_et_name);
		addressEdit = (EditText) super.findViewById(R.id.shop_info_et_address);
		telEdit = (EditText) super.findViewById(R.id.shop_info_et_tel);
		introEdit = (EditText) super.findViewById(R.id.shop_info_et_intro);
		recommendEdit = (EditText) super
				.findViewById(R.id.shop_info_et_recommendcontent);

		avgCostView = (TextView) findViewById(R.id.shop_info_tv_avgcost_cost);

		costSeekBar = (SeekBar) findViewById(R.id.shop_info_seekbar_cost);
		costSeekBar.setOnSeekBarChangeListener(this);

		locStatusView = (TextView) findViewById(R.id.shop_info_tv_loc_status);
		locStatusLayout = (LinearLayout) findViewById(R.id.shop_info_ll_loc_stauts);
		photosLayout = (LinearLayout) findViewById(R.id.shop_info_ll_photos);

		photoButton = (Button) findViewById(R.id.shop_info_btn_photo);
		photoButton.setOnClickListener(this);

		locButton = (Button) findViewById(R.id.shop_info_btn_get_loc);
		locButton.setOnClickListener(this);
	}

	/**
	 * Starts the upload progress task on the parent context, whether or not the form was complete.
	 */
	public void uploadInfo() {
		new ProgressTask(this.parentContext, "提交我要上传信息", "正在提交我要上传信息", "", true,
				new ShopInfoSubmitCallback(this))

		.start();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// both pickers are started with request code 0 and tell their
			// results apart by result code
			switch (resultCode) {
			// For the photo result, the bitmap is decoded only for display. encodeImageFile reads
			// the file again for upload, even when decoding fails.
			case 1:
				try {
					Bundle bundle = data.getExtras();
					if ((bundle != null) && (bundle.get("img") != null)) {
						imagePath = bundle.getString("img");
						Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
						encodeImageFile();

						if (bitmap != null) {
							// Only one photo is kept: earlier views and their map entries are
							// removed before the new view is added.
							photoViews.clear();
							photosLayout.removeAllViews();

							ImageView view = new ImageView(context);
							view.setImageBitmap(bitmap);
							// The current time in milliseconds keys the view in photoViews. The
							// same tag goes to the SelectedTagRemoveListener that handles the
							// view's click.
							String viewTag = String.valueOf(System
									.currentTimeMillis());
							photoViews.put(viewTag, view);

							// The thumbnail has a fixed size of 110 by 80 pixels with a 10-pixel
							// right margin.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									110, 80);
							params.setMargins(0, 0, 10, 0);
							view.setLayoutParams(params);
							view.setOnClickListener(new SelectedTagRemoveListener(
									this, viewTag));
							photosLayout.addView(view);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "获取图标时发生错误，请重试！", Toast.LENGTH_SHORT)
							.show();

					return;
				}
				break;
			// For the location result, both keys must be present. Otherwise the coordinates keep
			// their values and the status row is left unchanged.
			case 2:
				try {
					Bundle bundle = data.getExtras();
					if ((bundle != null) && (bundle.get("gps_jd") != null)
							&& (bundle.get("gps_wd") != null)) {
						longitude = bundle.getDouble("gps_jd", 0);
						latitude = bundle.getDouble("gps_wd", 0);
						locStatusView.setText("位置已获取成功");
						locStatusLayout.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					locStatusView.setText("获位置坐标时发生错误，请重试！");
					locStatusLayout.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cmd:
			submitInfo();
			break;
		case R.id.shop_info_btn_photo:
			startActivityForResult(new Intent(context, GetInfoImgActivity.class),
					0);
			break;
		case R.id.shop_info_btn_get_loc:
			startActivityForResult(new Intent(context, GetInfoLocActivity.class),
					0);
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * When embedded in a parent, the layout is inflated through the parent, and dialogs and the
	 * upload progress use the parent. The content view is set before super.onCreate.
	 */
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		if (getParent() != null) {
			parentContext = getParent();

			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.shop_info_activity, null));
		} else {
			parentContext = this;
			setContentView(R.layout.shop_info_activity);
		}

		super.onCreate(savedInstanceState);

		MobclickAgent.onError(context);

		initViews();
	}

	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	/**
	 * Each step of the seek bar is worth ten: progress 5 shows "50元", which readAvgCost later
	 * reads back. Progress 0 shows the placeholder instead.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (progress == 0)
			avgCostView.setText("请拖动选择人均消费");
		else
			avgCostView.setText(progress + "0元");
	}

	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
