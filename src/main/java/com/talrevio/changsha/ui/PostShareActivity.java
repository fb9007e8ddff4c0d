/*
 * Lets the user write a share text, attach a picture from the camera or the gallery, and submit
 * it. onCreate reads the ids, title and weibo type from the extras, binds the views and prefills
 * the text with the title. Each onResume reruns a background check built from
 * PostShareLoginCheckTask. onActivityResult sets the chosen picture in selectedBitmap and the
 * delete button clears it. submitShare hands the activity to a PostShareTask once the text is
 * non-empty.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.utility.AppUtils;
import com.mobclick.android.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PostShareActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;
	/**
	 * context is always this activity. dialogContext is the parent activity when this one runs
	 * embedded, otherwise this activity, and every dialog, toast and progress task here is built
	 * on it.
	 */
	Context context;
	Context dialogContext;
	private Handler handler = new Handler();
	int moduleId;
	int infoId;
	private String infoTitle;
	/**
	 * Picture to share; null until one is chosen and again after the delete button is pressed. It
	 * is package-private, so classes in this package, such as the tasks built with this activity,
	 * can reach it.
	 */
	Bitmap selectedBitmap;

	/**
	 * 拍照用的请求编号
	 */
	private final static int CAPTURE_REQUEST_CODE = 0;
	/**
	 * 选择相册用的请求编号
	 */
	private final static int ALBUM_REQUEST_CODE = 1;
	/**
	 * 微薄类型
	 */
	String weiboType;
	/**
	 * 分享内容编辑框
	 */
	private EditText contentEdit;
	boolean weiboBound;
	private LinearLayout photoButton;
	private LinearLayout albumButton;
	private ImageView previewImage;
	/**
	 * 删除图片按钮
	 */
	private ImageView deleteImage;
	/**
	 * 分享内容
	 */
	String content;
	com.talrevio.changsha.model.UserProfile currentUser = null;
	private Button submitButton;

	/**
	 * 初始化界面
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.post_share_btn_submit);
		submitButton.setOnClickListener(this);
		albumButton = (LinearLayout) findViewById(R.id.post_share_ll_btn_album);
		albumButton.setOnClickListener(this);
		photoButton = (LinearLayout) findViewById(R.id.post_share_ll_btn_photo);
		photoButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		// infoTitle comes from the extras, so initViews must run after onCreate has read them.
		titleView.setText(infoTitle);
		deleteImage = (ImageView) findViewById(R.id.post_share_iv_del_pic);
		deleteImage.setOnClickListener(this);
		previewImage = (ImageView) findViewById(R.id.post_share_iv_preview);
		contentEdit = (EditText) findViewById(R.id.post_share_et_content);
	}
	
	private void fillDefaultContent(){
		// With no info_title extra, infoTitle is null and the text becomes "#null#".
		contentEdit.setText("#" + infoTitle + "#");
	}

	/**
	 * 提交分享
	 */
	private void submitShare() {
		// The text is kept in the content field before the task starts. Only an empty string is
		// refused, so the prefilled #title# text passes unless the user deletes it.
		content = contentEdit.getText().toString();

		if (content.length() == 0) {
			new AlertDialog.Builder(dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误").setMessage("分享内容不能为空").setPositiveButton(
					"确定", null).show();
		} else {
			new ProgressTask(dialogContext, "提交分享", "正在提交分享到服务器...", "", true, new PostShareTask(this)).start();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// This runs from onResume, so the check repeats each time the activity comes to the front,
		// including right after a camera or gallery result.
		new ProgressTask(dialogContext, "初始化数据", "初始化数据...", "", true, new PostShareLoginCheckTask(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns another result code and leaves the current picture untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ALBUM_REQUEST_CODE:
				try {
					ContentResolver resolver = getContentResolver();
					Uri originalUri = data.getData();
					// Decodes the full image behind the returned URI. A null intent or an
					// unreadable image ends in the catch, which shows the exception message in an
					// alert.
					selectedBitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
					previewImage.setImageBitmap(selectedBitmap);
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误").setMessage(
							"处理图片时发送错误：" + e.getMessage()).setPositiveButton("确定", null).show();
				}
				break;
			case CAPTURE_REQUEST_CODE:
				try {
					Bundle bundle = data.getExtras();
					// A capture intent with no output location returns a small thumbnail Bitmap in
					// the "data" extra. Without it, the code falls back to a file path from the
					// returned URI and decodes it only if that file exists.
					if (bundle != null && bundle.get("data") != null) {
						selectedBitmap = (Bitmap) bundle.get("data");
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					} else if (data.getData() != null) {
						File file = new File(data.getData().getPath());
						if (file.exists()) {
							selectedBitmap = BitmapFactory.decodeFile(data.getData().getPath());
						}
					}
					// If neither source yields a picture, selectedBitmap keeps any earlier choice
					// and the preview shows that one again.
					if (selectedBitmap != null) {
						previewImage.setImageBitmap(selectedBitmap);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					new AlertDialog.Builder(dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误").setMessage(
							"处理图片时发送错误：" + ex.getMessage()).setPositiveButton("确定", null).show();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*
		 * 添加分享图片
		 */
		case R.id.post_share_ll_btn_photo:
			// The camera is offered only when AppUtils reports an SD card.
			if (AppUtils.hasSdCard()) {
				Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(captureIntent, CAPTURE_REQUEST_CODE);
			} else {
				new AlertDialog.Builder(dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误").setMessage(
						"手机需要插入SD卡才能使用拍照功能。").setPositiveButton("确定", null).show();
			}

			break;
		/*
		 * 选择手机中的图片用于分享
		 */
		case R.id.post_share_ll_btn_album:
			// Any app that can return an openable image URI may answer; the result comes back
			// under ALBUM_REQUEST_CODE.
			Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
			getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
			getAlbum.setType("image/*");
			startActivityForResult(getAlbum, ALBUM_REQUEST_CODE);
			break;
		/*
		 * 删除选择的图片
		 */
		case R.id.post_share_iv_del_pic:
			Toast.makeText(dialogContext, "图片已经删除，请重新选择相册图片或者拍照", Toast.LENGTH_SHORT).show();
			// Clearing the field is what drops the picture from the share; the preview only falls
			// back to the pic_empty placeholder.
			selectedBitmap = null;
			previewImage.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_empty));
			break;
		/*
		 * 提交分享
		 */
		case R.id.post_share_btn_submit:
			submitShare();
			break;
		/*
		 * 返回按钮
		 */
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// When embedded in a parent activity, the layout is inflated through the parent's inflater
		// and dialogs use the parent as their context.
		if (this.getParent() != null) {
			dialogContext = this.getParent();
			View view = LayoutInflater.from(this.getParent()).inflate(R.layout.post_share_activity, null);
			setContentView(view);
		} else {
			dialogContext = this;
			setContentView(R.layout.post_share_activity);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this.context);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			moduleId = extras.getInt("moduleID");
			infoId = extras.getInt("info_id");
			infoTitle = extras.getString("info_title");
			weiboType = extras.getString("weibo_type");
		}

		initViews();
		fillDefaultContent();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this.context);
		super.onPause();
	}

	@Override
	public void onResume() {
		initData();
		MobclickAgent.onResume(this.context);
		super.onResume();
	}
}
