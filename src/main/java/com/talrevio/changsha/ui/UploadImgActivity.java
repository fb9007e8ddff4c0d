/*
 * Lets the user pick an image from the album or take one with the camera, previews it, and uploads
 * it. Each click launches an external activity with its own request code. onActivityResult turns
 * the returned data into the shared image field, and uploadImage hands that bitmap's screen to a
 * ProgressTask with UploadImgCallback. Error dialogs are built on parentContext, which is the
 * hosting group when there is one.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.utility.AppUtils;
import com.mobclick.android.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class UploadImgActivity extends Activity implements View.OnClickListener {

	/**
	 * Passed to startActivityForResult and matched in onActivityResult to tell camera results from
	 * album results.
	 */
	private static final int REQUEST_CAPTURE = 0;
	private static final int REQUEST_ALBUM = 1;
	
	Context context;
	Context parentContext;

	int moduleId,infoId;
	private Button btn_back;
	
	private LinearLayout upload_img_btn_album, upload_img_btn_photo,upload_img_btn_upload;
	
	private ImageView upload_img_iv_preview;

	private TextView titleView;

	/**
	 * The last bitmap picked, or null until a pick succeeds. A later failed or cancelled pick
	 * leaves the earlier bitmap in place.
	 */
	Bitmap image;
	
	String infoTitle;
	
	private void initViews(){
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		upload_img_btn_upload= (LinearLayout) findViewById(R.id.upload_img_btn_upload);
		upload_img_btn_upload.setOnClickListener(this);
		
		upload_img_btn_album = (LinearLayout) findViewById(R.id.upload_img_btn_album);
		upload_img_btn_album.setOnClickListener(this);
		upload_img_btn_photo = (LinearLayout) findViewById(R.id.upload_img_btn_photo);
		upload_img_btn_photo.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("上传图片");
		
		
		upload_img_iv_preview = (ImageView) findViewById(R.id.upload_img_iv_preview);
		
		
	}

	
	/**
	 * With no image yet, the user gets an error dialog and nothing is uploaded. Otherwise the
	 * upload runs in a ProgressTask, with this activity as its context and UploadImgCallback as
	 * its callback.
	 */
	private void uploadImage() {
		if(image == null){
			AlertDialog dialog = new AlertDialog.Builder(parentContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误")
					.setMessage("请先选择相册或者拍照").setPositiveButton("确定",null).show();	
		} else {
			new ProgressTask(context, "上传图片", "图片正在上传...", "", true,new UploadImgCallback(this)).start();
		}
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, so a cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case REQUEST_ALBUM:
				try {
					// Loads the full bitmap behind the returned content URI. Any exception, such
					// as a URI that cannot be read, ends in a dialog showing the exception
					// message.
					image = MediaStore.Images.Media.getBitmap(this.getContentResolver(),data.getData());
					upload_img_iv_preview.setImageBitmap(image);
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialog dialog = new AlertDialog.Builder(parentContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误")
							.setMessage("处理图片时发送错误："+e.getMessage()).setPositiveButton("确定",null).show();
					
				}	
				break;
			case REQUEST_CAPTURE:
				try {
					Bundle extras = data.getExtras();
					// The camera may return a small bitmap in the "data" extra. If it does not,
					// the code falls back to decoding the file at the returned URI's path, but
					// only when that file exists.
					if (extras != null && extras.get("data") != null) {
						image = (Bitmap) extras.get("data");

						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					} else {
						if(data.getData() != null){
							File file = new File (data.getData().getPath());
							if(file.exists()){
								image = BitmapFactory.decodeFile(data.getData().getPath());
							}
						}
					}
					
					// If neither source produced a bitmap, the preview is left unchanged.
					if(image != null){
						upload_img_iv_preview.setImageBitmap(image);
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialog dialog = new AlertDialog.Builder(parentContext)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("错误")
							.setMessage("处理图片时发送错误：" + e.getMessage())
							.setPositiveButton("确定", null).show();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case  R.id.upload_img_btn_photo :
			// The camera is only offered when AppUtils reports an SD card; otherwise a dialog
			// explains the requirement.
			if (AppUtils.isSdCardAvailable()) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				this.startActivityForResult(intent, REQUEST_CAPTURE);
			} else {
				AlertDialog dialog = new AlertDialog.Builder(parentContext)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("错误")
						.setMessage(
								"手机需要插入SD卡才能使用拍照功能。")
						.setPositiveButton("确定", null).show();
			}

			break;
		case  R.id.upload_img_btn_upload:
			uploadImage();
			
			break;
		case  R.id.upload_img_btn_album:
			// Asks any app that can return openable image content. The result comes back as a URI
			// under REQUEST_ALBUM.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		this.context = this;
		// Dialogs use parentContext, because a child activity inside a group shows its windows
		// through the parent.
		if (getParent() != null) {
			this.parentContext =  getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.upload_img_activity, null));
		} else {
			this.parentContext = this;
			setContentView(R.layout.upload_img_activity);
		}
		super.onCreate(savedInstanceState);
		// 获取Error堆栈信息
		MobclickAgent.onError(context);
		// With no extras, the ids stay 0 and infoTitle stays null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			
			moduleId = extras.getInt("moduleID");
			infoId = extras.getInt("info_id");
			infoTitle = extras.getString("info_title");
		
			
		}
		initViews();
		
	}
	
	@Override
	public void onPause() {
		
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		
		MobclickAgent.onResume( context);
		super.onResume();
	}
}
