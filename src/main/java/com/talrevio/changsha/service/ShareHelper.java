/*
 * Groups sharing and reporting calls: the version check, share-SMS text and sending, error
 * reports, Sina and QQ Weibo posts, and image uploads. Unlike the cache classes, the singleton
 * keeps the most recent caller's context. That context is used to start the SMS activity and to
 * read resources. Bitmaps are capped at 480 wide and 800 high before they are posted or
 * Base64-encoded. fetchAndSendSms hands a SmsSendTask to ProgressTask, whose run calls
 * fetchSmsContent and then sendSms.
 */
package com.talrevio.changsha.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.talrevio.changsha.R;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.AppVersion;
import com.talrevio.changsha.model.UserProfile;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.Base64Encoder;
import com.talrevio.changsha.utility.NetworkStatus;
import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.net.URLEncoder;

public class ShareHelper {
	private ApiClient localStore;
	private Context context;
	private static ShareHelper instance = null;	
	
	private ShareHelper(Context context){
		this.localStore = new ApiClient();		
		// The context is stored as passed, not converted to the application context.
		this.context = context;
	}

	public static ShareHelper getInstance(Context context){
		if (instance == null){
			instance = new ShareHelper(context);
		}
		// Every call replaces the context, so later resource reads and startActivity use the
		// latest caller's context.
		instance.context = context;
		return instance;
	}
	
	/**
	 * Returns null when offline. A server error is rethrown with its error code; any other failure
	 * is rethrown as an AppException carrying only the message text.
	 */
	public AppVersion fetchSoftInfo() throws AppException{
		AppVersion model = null;
		
		try{
			NetworkStatus networkStatus = new NetworkStatus(context);			
			if (networkStatus.isConnected()){
				ApiResponse response = localStore.checkUpdate(context.getResources().getString(R.string.soft_id));					
				if (response.isSuccess()){
					model = new AppVersion((org.json.JSONObject)response.getData());
				}else{
					throw new AppException(response.getErrorCode(), response.getErrorMsg());
				}
			}		
		}catch(AppException e){
			e.printStackTrace();
			throw e;
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}		
		
		return model;
	}
	
	/**
	 * Sends the coordinate type and client_uri resources, the ids and coordinates as strings, the
	 * description and the current user id. The data is returned as a String. Offline, it throws at
	 * once without a request.
	 */
	public String fetchSmsContent(int moduleId, int infoId, int classId, double gpsJd, double gpsWd, String desc) throws AppException{
		NetworkStatus networkStatus = new NetworkStatus(context);
		UserAccountService userService = UserAccountService.getInstance(context);
		String userId = userService.getUserId();		
		String smsContent = "";
		if (networkStatus.isConnected()){
			ApiResponse response = localStore.getShareSms(String.valueOf(moduleId), 
					context.getResources().getString(R.string.coor_type), 
					String.valueOf(gpsJd), 
					String.valueOf(gpsWd), 
					String.valueOf(classId), 
					String.valueOf(infoId), 
					context.getResources().getString(R.string.client_uri), desc, userId);
			if (response.isSuccess()){
				smsContent = (String)response.getData();
			}else{
				throw new AppException(response.getErrorCode(), response.getErrorMsg());
			}
		}else{
			throw new AppException("网络不可用，无法获取短信内容。");
		}
		
		return smsContent;
	}
	
	public void submitLocation(int cityId, int moduleId, int infoId,
            String address,
            double gpsJd,
            double gpsWd,
            int errorTypeId,
            String errorTypeName,
            String userName,
            String note,
            int star,
            String imageUrl,
            String extra) throws AppException{
		// With no current user, the report goes out with empty user id and mobile.
		UserProfile user = UserAccountService.getInstance(context).getCurrentUser();
		String userId = "";
		String mobile = "";
		if (user != null){
			userId = user.getUserId();
			mobile = user.getMobileNo();
		}
		
		ApiResponse response = localStore.reportError(String.valueOf(cityId), String.valueOf(moduleId), String.valueOf(infoId), userId, 
				mobile, address, 
				String.valueOf(gpsJd), 
				String.valueOf(gpsWd), 
				String.valueOf(errorTypeId), 
				errorTypeName, 
				userName, 
				note,
				String.valueOf(star),
				imageUrl,
				extra);
		// Success needs no further action; only failure matters, and it is thrown with the
		// server's code.
		if (response.isSuccess()){			
			;
		}else{
			throw new AppException(response.getErrorCode(), response.getErrorMsg());
		}
	}
	
	public void sendSms(String smsContent){
		// An "sms:" URI with no number opens a composer with the body filled in and the recipient
		// left to the user.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
		intent.putExtra("sms_body", smsContent);
		context.startActivity(intent);
	}
	
	public void shareToSinaWeibo(String desc, Bitmap bitmap) throws AppException{
		if (bitmap != null){
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Each side is clamped on its own, so the aspect ratio can change: 1000×600 becomes
			// 480×600, 300×1200 becomes 300×800.
			if (width > 480 || height > 800){
				bitmap = Bitmap.createScaledBitmap(bitmap, width > 480? 480: width, height > 800? 800: height, false);
			}
		}
		
		try{
			SysConfigRepository sysConfigRepository = SysConfigRepository.getInstance(context);
			String weiboName = sysConfigRepository.getConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_SINA");
			String weiboToken = sysConfigRepository.getConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_SINA");
			
			// When the stored name or token is empty, nothing is posted and no error is raised.
			if (weiboName.length() > 0 && weiboToken.length() > 0){
				AccessToken accessToken = new AccessToken(weiboToken, context.getResources().getString(R.string.app_key_sina));
				Weibo weibo = Weibo.getInstance();
				weibo.setAccessToken(accessToken);
				try {
					WeiboParameters bundle = new WeiboParameters();
					if (bitmap != null){
						// The image is written to a cache-dir file named by the current millis,
						// and that path is passed as "pic".
						String fileName = context.getCacheDir().getPath() + java.io.File.separator
								+ String.valueOf(System.currentTimeMillis())
								+ ".png";
						AppUtils.saveBitmap(bitmap, fileName);
						bundle.add("access_token", weiboToken);
						bundle.add("status", URLEncoder.encode(desc));
						bundle.add("pic", fileName);
						String url = Weibo.SERVER + "statuses/upload.json";
						weibo.request(context, url, bundle, "POST", accessToken);
					}else{
						bundle.add("access_token", weiboToken);
						bundle.add("status", desc);
						String url = Weibo.SERVER + "statuses/update.json";			
						weibo.request(context, url, bundle, "POST", accessToken);
					}
					
				}catch (WeiboException e) {
					e.printStackTrace();
					// This AppException is caught again by the outer catch, so the caller sees the
					// Sina prefix followed by this message.
					throw new AppException(e.getMessage());
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException("提交新浪微博分享时发生错误" + e.getMessage());
		}		
	}
	
	public void shareToQQWeibo(String desc, Bitmap bitmap) throws AppException{		
		if (bitmap != null){
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (width > 480 || height > 800){
				bitmap = Bitmap.createScaledBitmap(bitmap, width > 480? 480: width, height > 800? 800: height, false);
			}
		}
		
		try{
			SysConfigRepository sysConfigRepository = SysConfigRepository.getInstance(context);			
			String weiboName = sysConfigRepository.getConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_QQ");
			String weiboTokenKey = sysConfigRepository.getConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_QQ");
			String weiboTokenSecret = sysConfigRepository.getConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ");
			
			// All three stored values must be non-empty; otherwise the method returns without
			// posting.
			if (weiboName.length() > 0 && weiboTokenKey.length() > 0 && weiboTokenSecret.length() > 0){
				OAuthV1 oAuth = new OAuthV1();		
				String appKey = context.getResources().getString(R.string.app_key_qq);
				String appSecret = context.getResources().getString(R.string.app_secret_qq);				
				oAuth.setOauthConsumerKey(appKey);
				oAuth.setOauthConsumerSecret(appSecret);
				oAuth.setOauthToken(weiboTokenKey);
				oAuth.setOauthTokenSecret(weiboTokenSecret);
				
				TAPI tAPI = new TAPI("1.0");
				try {
					if (bitmap != null){
						String fileName = context.getCacheDir().getPath() + java.io.File.separator
									+ String.valueOf(System.currentTimeMillis())
									+ ".png";
						AppUtils.saveBitmap(bitmap, fileName);
						tAPI.addPic(oAuth, "json", desc, "127.0.0.1", fileName);
					}else{
						tAPI.add(oAuth, "json", desc, "127.0.0.1");
					}
				}catch (Exception e) {
					e.printStackTrace();
					// As with Sina, the outer catch wraps this again, adding the QQ prefix to the
					// message.
					throw new AppException(e.getMessage());
				}finally{
					// The connection is shut down whether the post succeeds or throws.
					tAPI.shutdownConnection();
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException("提交QQ微博分享时发生错误" + e.getMessage());
		}		
	}
	
	public void uploadImage(String deviceId, 
			String desc, 
			Bitmap bitmap) throws AppException{
		Base64Encoder encoder = new Base64Encoder();
		
		// The bitmap is used without a null check, so a null bitmap fails here.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width > 480 || height > 800){
			bitmap = Bitmap.createScaledBitmap(bitmap, width > 480? 480: width, height > 800? 800: height, false);
		}		
		
		// The scaled bitmap is turned into bytes, then Base64 text for the request.
		byte[] bitmapData = AppUtils.bitmapToBytes(bitmap);		
		String imageData = encoder.encode(bitmapData);
		
		ApiResponse response = localStore.postImg(deviceId, desc, imageData);
		if (response.isSuccess()){
			;
		}else{
			throw new AppException(response.getErrorCode(), response.getErrorMsg());
		}
	}
	
	public void uploadImageWithText(String content, 
			String address, 
			Bitmap bitmap, 
			String extra) throws AppException{
		String imageData = "";
		
		// Without a bitmap, an empty image string is sent.
		if (bitmap != null){
			Base64Encoder encoder = new Base64Encoder();		
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (width > 480 || height > 800){
				bitmap = Bitmap.createScaledBitmap(bitmap, width > 480? 480: width, height > 800? 800: height, false);
			}		
			
			byte[] bitmapData = AppUtils.bitmapToBytes(bitmap);		
			imageData = encoder.encode(bitmapData);
		}
		
		UserAccountService userService = UserAccountService.getInstance(context);
		String userId = userService.getUserId();
		ApiResponse response = localStore.postShare(userId, content, address, extra, imageData);
		if (response.isSuccess()){
			;
		}else{
			throw new AppException(response.getErrorCode(), response.getErrorMsg());
		}
	}
	
	public String getCityId(){
		// The city id is a fixed string resource, not a per-user setting.
		return context.getResources().getString(R.string.city_id);
	}
	
	public void fetchAndSendSms(final int moduleId, final int infoId, final int classId, final double gpsJd, final double gpsWd, final String desc){
		ProgressTask prompter = new ProgressTask(context, 
				"获取短信内容", 
				"正在获取短信内容...",
				"", 
				true, 
				new SmsSendTask(this, moduleId, infoId, classId, gpsJd, gpsWd, desc));
		// Returns once the prompt starts; fetching and sending run through SmsSendTask.
		prompter.start();
	}
}
