/*
 * Lets the user pick an image from the gallery or take a photo, shows a preview, and hands the
 * saved file path back to the calling screen. Both sources end in onActivityResult, which decodes
 * the bitmap and passes it to processBitmap. That method scales it, writes it as a new timestamped
 * JPEG in the app image directory and records the path in imagePath. submitImage then returns that
 * path under the "img" extra and finishes, and refuses while no bitmap has been loaded.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.utility.AppUtils;
import com.mobclick.android.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

public class GetInfoImgActivity extends Activity implements
		View.OnClickListener {

	private TextView titleView;
	private Button backButton;
	private LinearLayout uploadButton, photoButton;
	private LinearLayout albumButton;
	private Context parentContext;

	private static final int REQUEST_CAMERA = 0;
	private static final int REQUEST_ALBUM = 1;
	private ImageView previewView;
	private Bitmap bitmap;
	/**
	 * The result code passed to setResult in submitImage; it equals REQUEST_ALBUM, 1, so callers
	 * receive 1 rather than RESULT_OK.
	 */
	private final int resultCode = REQUEST_ALBUM;
	/**
	 * First set to the file the camera writes into, then replaced by processBitmap with the path
	 * of the scaled copy, which is what submitImage returns.
	 */
	private String imagePath;
	private Context context;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		uploadButton = (LinearLayout) findViewById(R.id.upload_img_btn_upload);
		uploadButton.setOnClickListener(this);

		albumButton = (LinearLayout) findViewById(R.id.upload_img_btn_album);
		albumButton.setOnClickListener(this);

		photoButton = (LinearLayout) findViewById(R.id.upload_img_btn_photo);
		photoButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("设置图片");

		previewView = (ImageView) findViewById(R.id.upload_img_iv_preview);
	}

	private void processBitmap(Bitmap inputBitmap) {
		// The scaled bitmap replaces the field, so the preview and the saved file both use the
		// scaled image.
		bitmap = AppUtils.scaleBitmap(inputBitmap, 1200, 900);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		try {
			if (bitmap != null) {
				// The file name is the current time in milliseconds, e.g. 1000 gives 1000.jpg
				// inside the image directory, so each save makes a new file.
				imagePath = AppUtils.getImageDir() + File.separator
						+ String.valueOf(new Date().getTime()) + ".jpg";
				AppUtils.saveBitmap(bitmap, imagePath);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			new AlertDialog.Builder(parentContext).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle("错误").setMessage(
					"处理图片时发送错误：" + ex.getMessage()).setPositiveButton(
					"确定", null).show();
		}
	}

	private void submitImage() {
		// bitmap is set only after a picture has been picked or taken; until then this shows an
		// error and the screen stays open.
		if (bitmap == null) {
			new AlertDialog.Builder(parentContext).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle("错误").setMessage(
					"请先选择相册或者拍照").setPositiveButton("确定", null).show();
		} else {
			Intent result = new Intent();
			result.putExtra("img", imagePath);
			//设置返回结果码
			this.setResult(resultCode, result);
			this.finish();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or camera returns another code and leaves the earlier bitmap and path
		// untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				try {
					// The camera has written to imagePath, which onClick chose before launching
					// it, so the image is read back from that file.
					bitmap = BitmapFactory.decodeFile(imagePath);
					if (bitmap != null) {
						processBitmap(bitmap);
						previewView.setImageBitmap(bitmap);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					new AlertDialog.Builder(parentContext).setIcon(
							android.R.drawable.ic_dialog_alert)
							.setTitle("错误").setMessage("处理图片时发送错误：" + ex.getMessage())
							.setPositiveButton("确定", null).show();
				}

				break;
			case REQUEST_ALBUM:
				try {
					// The gallery returns a content Uri in data, which the media store decodes
					// into a bitmap.
					bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
					if (bitmap != null) {
						processBitmap(bitmap);
						previewView.setImageBitmap(bitmap);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					new AlertDialog.Builder(parentContext).setIcon(
							android.R.drawable.ic_dialog_alert)
							.setTitle("错误")
							.setMessage("处理图片时发送错误：" + ex.getMessage())
							.setPositiveButton("确定", null).show();
				}
				break;
			default:
				break;
			}
		}
	}

	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.upload_img_btn_upload:
			submitImage();
			break;
		case R.id.upload_img_btn_album:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);

			break;
		case R.id.upload_img_btn_photo:
			// The camera output goes to a file under the image directory, so the SD card must be
			// available.
			if (!AppUtils.isSdCardAvailable()) {
				new AlertDialog.Builder(parentContext).setIcon(
						android.R.drawable.ic_dialog_alert).setTitle("错误")
						.setMessage("手机需要插入SD卡才能使用拍照功能。").setPositiveButton("确定", null).show();
			} else {
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				imagePath = AppUtils.getImageDir() + File.separator
						+ String.valueOf(new Date().getTime()) + ".jpg";
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						imagePath)));
				startActivityForResult(intent, REQUEST_CAMERA);
			}
			break;
		}

	}
	
	public void onCreate(Bundle savedInstanceState) {
		this.context = this;
		// When the activity is hosted inside a parent, the layout comes from the parent's inflater
		// and dialogs attach to the parent.
		if (getParent() != null) {
			parentContext = getParent();
			LayoutInflater inflater = LayoutInflater.from(getParent());
			View view = inflater.inflate(R.layout.shop_info_upload_img_activity, null);
			this.setContentView(view);
		} else {
			parentContext = this;
			this.setContentView(R.layout.shop_info_upload_img_activity);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);
		this.getIntent().getExtras();

		// 初始化页面
		initViews();
	}

	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
