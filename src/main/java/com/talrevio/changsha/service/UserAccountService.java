/*
 * Manages the signed-in user's identity and linked Sina and QQ Weibo accounts on top of ApiClient,
 * keeping profile fields and auth tokens in SysConfigRepository under CLIENT_DATA_KEY_* keys. The
 * user id is also mirrored into the "shared_preferences_changsha" SharedPreferences file, and
 * getUserId and loadLocalUser read it from there when the repository value is empty. login,
 * saveAuthInfo and saveUserInfo write these keys, while logout and the unbind methods blank them.
 * getCurrentUser rebuilds a profile from the stored keys and refreshes it from the server when its
 * timestamp is stale. Most remote calls turn a failed ApiResponse into an AppException, while the
 * two binding checks swallow errors and return false.
 */
package com.talrevio.changsha.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.talrevio.changsha.R;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.InfoArticle;
import com.talrevio.changsha.model.TrafficDelay;
import com.talrevio.changsha.model.UserProfile;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import com.talrevio.changsha.utility.NetworkStatus;
import com.tencent.weibo.api.UserAPI;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户帐户相关的数据获取服务
 */
public class UserAccountService {

	/**
	 * Application context from the constructor, used for every repository, SharedPreferences and
	 * resource lookup.
	 */
	private Context context = null;

	/**
	 * One instance per process; the application context of the first getInstance call is kept.
	 */
	private static UserAccountService instance = null;

	private ApiClient client = null;

	private UserAccountService(Context context) {
		client = new ApiClient();
		this.context = context.getApplicationContext();
	}

	public static UserAccountService getInstance(Context context) {
		if (instance == null) {
			instance = new UserAccountService(context);
		}
		return instance;
	}

	/**
	 * Stores the fetched profile and mirrors the user id into SharedPreferences. The timestamp is
	 * written last, and getCurrentUser measures staleness from it, so a completed save postpones
	 * the next refresh.
	 */
	private void saveUserInfo(UserProfile userProfile) {
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_USER_ID", userProfile.getUserId());
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_USER_MOBILE_NO",
				userProfile.getMobileNo());
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_USER_NICK_NAME", userProfile.getNickName());
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_WEIBO_NAME_QQ",
				userProfile.getWeiboQq());
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_WEIBO_NAME_SINA",
				userProfile.getWeiboSina());

		SharedPreferences prefs = context.getSharedPreferences(
				"shared_preferences_changsha", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putString("CLIENT_DATA_KEY_USER_ID",
				userProfile.getUserId());
		// commit writes synchronously, so the mirrored id is in the preferences file before the
		// method goes on.
		prefsEditor.commit();
		SysConfigRepository
				.getInstance(context)
				.setConfigValue(
						"DATA_UPDATE_TIME_CONFIG_KEY_USER_INFO",
						String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * Has no try block, so any exception from the client or from the UserProfile constructor
	 * propagates; in getCurrentUser it is caught and printed.
	 */
	private UserProfile fetchUserInfo(String userId) throws AppException {
		UserProfile userProfile = null;
		ApiResponse res = client.getUserInfo(userId);
		if (res.isSuccess()) {
			userProfile = new UserProfile((org.json.JSONObject) res.getData());
		} else {
			throw new AppException(res.getCode(), res.getMessage());
		}
		return userProfile;
	}

	/**
	 * Returns null only when neither the repository nor SharedPreferences has a user id. The other
	 * fields are copied from the repository as stored, possibly empty, and are never read from
	 * SharedPreferences here.
	 */
	private UserProfile loadLocalUser() {
		UserProfile userProfile = null;
		String nickName = SysConfigRepository.getInstance(context)
				.getConfigValue("CLIENT_DATA_KEY_USER_NICK_NAME");
		String mobileNo = SysConfigRepository.getInstance(context)
				.getConfigValue("CLIENT_DATA_KEY_USER_MOBILE_NO");
		String userId = SysConfigRepository.getInstance(context)
				.getConfigValue("CLIENT_DATA_KEY_USER_ID");

		if (userId.length() == 0) {
			SharedPreferences prefs = context.getSharedPreferences(
					"shared_preferences_changsha", Context.MODE_PRIVATE);
			userId = prefs.getString("CLIENT_DATA_KEY_USER_ID", "");
		}

		if (userId.length() == 0) {
			return null;
		}
		userProfile = new UserProfile();
		userProfile.setMobileNo(mobileNo);
		userProfile.setUserId(userId);
		userProfile.setNickName(nickName);
		userProfile.setWeiboQq(SysConfigRepository.getInstance(context)
				.getConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_QQ"));
		userProfile.setWeiboSina(SysConfigRepository.getInstance(context)
				.getConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_SINA"));

		return userProfile;
	}

	/**
	 * 登陆
	 * 
	 * @param mobileNo
	 *            手机号码
	 * @param smsCode
	 *            短信验证码
	 * @throws AppException
	 */
	public UserProfile login(String mobileNo, String smsCode)
			throws AppException {
		UserProfile userProfile = null;
		try {
			// The id currently stored, possibly empty, is sent along with the phone number and SMS
			// code; the id returned by the server then replaces it in both stores.
			String tempUserId = getUserId();
			ApiResponse res = client
					.userLoginBySms(mobileNo,
							smsCode, tempUserId);
			if (res.isSuccess()) {
				userProfile = new UserProfile((org.json.JSONObject) res.getData());
				// save user id to preferences
				SysConfigRepository.getInstance(context).setConfigValue(
						"CLIENT_DATA_KEY_USER_ID",
						userProfile.getUserId());
				// Stores the phone number the caller passed, not one from the response; the
				// nickname and Weibo keys keep their previous values.
				SysConfigRepository.getInstance(context).setConfigValue(
						"CLIENT_DATA_KEY_USER_MOBILE_NO", mobileNo);
				SharedPreferences prefs = context.getSharedPreferences(
						"shared_preferences_changsha", Context.MODE_PRIVATE);
				Editor prefsEditor = prefs.edit();
				prefsEditor.putString("CLIENT_DATA_KEY_USER_ID",
						userProfile.getUserId());
				prefsEditor.commit();
			} else {
				throw new AppException(res.getCode(), res.getMessage());
			}

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
		return userProfile;
	}

	/**
	 * Reads the repository first and falls back to SharedPreferences when that is empty, returning
	 * the empty string when both are. unbindWeibo, updateNickName and unbindMobile treat an empty
	 * result as not logged in.
	 */
	public String getUserId() {
		String userId = SysConfigRepository.getInstance(context)
				.getConfigValue("CLIENT_DATA_KEY_USER_ID");

		if (userId.length() == 0) {
			SharedPreferences prefs = context.getSharedPreferences(
					"shared_preferences_changsha", Context.MODE_PRIVATE);
			userId = prefs.getString("CLIENT_DATA_KEY_USER_ID", "");
		}

		return userId;
	}

	/**
	 * 获取远程文本信息
	 * 
	 * @param mobileNo
	 *            类型
	 * @throws AppException
	 */
	public String getSmsCode(String mobileNo) throws AppException {
		try {
			ApiResponse res = client.getSmsCode(mobileNo);
			if (res.isSuccess()) {
				// The data field is cast straight to String; a payload of another type throws
				// ClassCastException, which the catch turns into an AppException.
				return (String) res.getData();
			} else {
				throw new AppException(res.getMessage());
			}

		} catch (Exception e) {
			// This single catch also receives the AppException thrown for a failed response, so
			// the caller gets a new exception built from the message alone, with no server code.
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * 获取远程文本信息
	 * 
	 * @param weiboAccount
	 *            文本类型
	 * @param nick
	 *            查询条件
	 * @throws AppException
	 */
	public String bindWeiboUser(String weiboAccount, String userId,
			String weiboType, String nick) throws AppException {
		try {
			ApiResponse res = client.bindWeiboUser(weiboAccount, userId,
					weiboType, nick);
			if (res.isSuccess()) {
				// On success the data field is returned cast to String; any other payload type
				// surfaces as an AppException carrying only the message.
				return (String) res.getData();
			} else {
				throw new AppException(res.getCode(), res.getMessage());
			}

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * 分页查询记录
	 * 
	 * @param pageIndex
	 *            分页大小
	 * @param pageSize
	 *            查询主题ID
	 * @param total
	 *            总记录数
	 * @throws AppException
	 */
	public List getMyCommentList(String userId, String pageIndex,
			String pageSize, int[] total) throws AppException {
		List list = new ArrayList();
		try {
			ApiResponse res = client.getMyCommentList(userId, pageIndex,
					pageSize);
			if (res.isSuccess()) {
				list = InfoArticle.parseList((org.json.JSONArray) res.getData());
				// total[0] receives the server's record count, only on success; the caller must
				// pass an array of length at least one.
				total[0] = res.getTotal();
				return list;
			} else {
				throw new AppException(res.getCode(), res.getMessage());
			}

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * 保存授权验证信息
	 * 
	 * @param weiboType
	 *            微博类型
	 * @param weiboId
	 *            关联到的微博
	 * @param authToken
	 *            验证码
	 * @param authTokenSecret
	 *            验证密钥（仅QQ微博）
	 * @param userId
	 *            用户ID
	 * @param userNickName
	 *            用户昵称
	 */
	public void saveAuthInfo(String weiboType, String weiboId,
			String authToken, String authTokenSecret, String userId,
			String userNickName) {
		// The user id and nickname are written whatever the weiboType is. The nickname also goes
		// into SharedPreferences, although loadLocalUser reads it only from the repository.
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_USER_ID", userId);
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_USER_NICK_NAME", userNickName);
		SharedPreferences prefs = context.getSharedPreferences(
				"shared_preferences_changsha", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putString("CLIENT_DATA_KEY_USER_NICK_NAME", userNickName);
		prefsEditor.commit();

		// Matched case-insensitively. Only QQ stores a token secret, and a type that is neither
		// "qq" nor "sina" stores no token or Weibo name.
		if (weiboType.equalsIgnoreCase("qq")) {
			SysConfigRepository.getInstance(context).setConfigValue(
					"CLIENT_DATA_KEY_AUTH_TOKEN_QQ", authToken);
			SysConfigRepository.getInstance(context).setConfigValue(
					"CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ",
					authTokenSecret);
			SysConfigRepository.getInstance(context).setConfigValue(
					"CLIENT_DATA_KEY_WEIBO_NAME_QQ", weiboId);
			SysConfigRepository.getInstance(context).setConfigValue(
					"CLIENT_DATA_KEY_WEIBO_NICK_QQ", userNickName);
		}

		if (weiboType.equalsIgnoreCase("sina")) {
			SysConfigRepository.getInstance(context).setConfigValue(
					"CLIENT_DATA_KEY_AUTH_TOKEN_SINA", authToken);
			SysConfigRepository.getInstance(context).setConfigValue(
					"CLIENT_DATA_KEY_WEIBO_NAME_SINA", weiboId);
			SysConfigRepository.getInstance(context).setConfigValue(
					"CLIENT_DATA_KEY_WEIBO_NICK_SINA", userNickName);
		}
	}

	public List getMyTrafficDelayInfoList(String userId, String pageIndex,
			String pageSize, int[] total) throws AppException {
		List list = new ArrayList();
		try {
			ApiResponse res = client.getMyTrafficDelayInfoList(userId, pageIndex,
					pageSize);
			if (res.isSuccess()) {
				list = TrafficDelay.parseArray((org.json.JSONArray) res
						.getData());
				// As with the other paged queries, slot 0 of total is written only when the
				// response succeeds.
				total[0] = res.getTotal();
				return list;
			} else {
				throw new AppException(res.getCode(), res.getMessage());
			}

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * 判断新浪微博是否绑定
	 */
	public boolean isSinaBound() {
		try {
			String sinaKey = SysConfigRepository.getInstance(context)
					.getConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_SINA");
			String accessToken = SysConfigRepository
					.getInstance(context)
					.getConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_SINA");
			// The Sina account name and token must both be non-empty; otherwise the method returns
			// false without any request.
			if (sinaKey.length() > 0 && accessToken.length() > 0) {
				AccessToken sinaAccess = new AccessToken(accessToken,
						context.getResources().getString(
								R.string.app_key_sina));
				Weibo weibo = Weibo.getInstance();
				weibo.setAccessToken(sinaAccess);
				String accountUrl = Weibo.SERVER + "account/get_uid.json";
				WeiboParameters bundle = new WeiboParameters();
				String userId;
				try {
					bundle.add("access_token", accessToken);
					// Calls account/get_uid.json with the stored token. The result is true only if
					// the response parses and carries a numeric "uid". A WeiboException is printed
					// and rethrown, and it, like any JSON error, reaches the outer catch and
					// yields false.
					String jsonString = weibo.request(context, accountUrl, bundle,
							"GET", sinaAccess);
					LogUtil.debug("sina weibo response:" + jsonString);
					org.json.JSONObject userJson = new org.json.JSONObject(
							jsonString);
					userId = String.valueOf(userJson.getLong("uid"));
				} catch (WeiboException e) {
					e.printStackTrace();
					throw new WeiboException(e);
				}
				if (userId.length() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 解绑微博账号
	 * 
	 * @param weiboType
	 *            微博类型
	 * @throws AppException
	 */
	public boolean unbindWeibo(String weiboType) throws AppException {
		String userId = getUserId();
		// Checked before any request, so a caller with no stored user id gets code 0301 without a
		// network call.
		if (userId.length() == 0) {
			throw new AppException("0301", "用户未登陆，无法进行操作。");
		}
		try {
			String weiboId = "";
			// Any type other than "qq", in any letter case, is handled as Sina, both when reading
			// the account name here and when clearing keys below.
			if (weiboType.equalsIgnoreCase("qq")) {
				weiboId = SysConfigRepository
						.getInstance(context)
						.getConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_QQ");
			} else {
				weiboId = SysConfigRepository
						.getInstance(context)
						.getConfigValue(
								"CLIENT_DATA_KEY_WEIBO_NAME_SINA");
			}
			ApiResponse res = client.unbindWeiboUser(weiboId, userId,
					weiboType);
			if (res.isSuccess()) {
				// reset weibo account info
				if (weiboType.equalsIgnoreCase("qq")) {
					SysConfigRepository.getInstance(context).setConfigValue(
							"CLIENT_DATA_KEY_WEIBO_NAME_QQ", "");
					SysConfigRepository.getInstance(context).setConfigValue(
							"CLIENT_DATA_KEY_WEIBO_NICK_QQ", "");
					SysConfigRepository.getInstance(context).setConfigValue(
							"CLIENT_DATA_KEY_AUTH_TOKEN_QQ", "");
					SysConfigRepository.getInstance(context).setConfigValue(
							"CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ",
							"");
				} else {
					SysConfigRepository.getInstance(context).setConfigValue(
							"CLIENT_DATA_KEY_WEIBO_NAME_SINA", "");
					SysConfigRepository.getInstance(context).setConfigValue(
							"CLIENT_DATA_KEY_WEIBO_NICK_SINA", "");
					SysConfigRepository.getInstance(context).setConfigValue(
							"CLIENT_DATA_KEY_AUTH_TOKEN_SINA", "");
				}
				return true;
			} else {
				throw new AppException(res.getCode(), res.getMessage());
			}

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * 判断QQ微博是否绑定
	 */
	public boolean isQqBound() {
		OAuthV1 oAuth = null;
		try {
			String qqKey = SysConfigRepository.getInstance(context)
					.getConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_QQ");
			String oauthToken = SysConfigRepository
					.getInstance(context)
					.getConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_QQ");
			String oauthTokenSecret = SysConfigRepository
					.getInstance(context)
					.getConfigValue(
							"CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ");
			// All three stored values must be non-empty. The OAuth v1 object pairs the app's
			// consumer key and secret from resources with the user's stored token and secret.
			if (qqKey.length() > 0 && oauthToken.length() > 0
					&& oauthTokenSecret.length() > 0) {
				oAuth = new OAuthV1();
				oAuth.setOauthConsumerKey(context.getResources().getString(
						R.string.app_key_qq));
				oAuth.setOauthConsumerSecret(context.getResources().getString(
						R.string.app_secret_qq));
				oAuth.setOauthToken(oauthToken);
				oAuth.setOauthTokenSecret(oauthTokenSecret);
				UserAPI userAPI = new UserAPI("1.0");
				try {
					String jsonString = userAPI
							.info(oAuth, "json");
					LogUtil.debug("qq weibo response:" + jsonString);
					org.json.JSONObject userJson = new org.json.JSONObject(
							jsonString);
					// Returns true only when the response's "data" object has a non-empty "name";
					// a parse error or a missing field is printed and falls through to false.
					userJson = userJson.getJSONObject("data");
					String userName = userJson.getString("name");
					if (userName.length() > 0) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on every path out of the inner try, including the early return, so the
					// UserAPI connection is always shut down.
					userAPI.shutdownConnection();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置用户昵称
	 * 
	 * @param nickName
	 *            昵称
	 * @return 是否成功
	 * @throws AppException
	 */
	public boolean updateNickName(String nickName) throws AppException {

		String userId = getUserId();
		if (userId.length() == 0) {
			throw new AppException("0301", "用户未登陆，无法设置用户信息。");
		}

		// Has no try block, so any exception from setNickName propagates unchanged; on success
		// only the repository nickname is updated.
		ApiResponse res = client.setNickName(userId, nickName);
		if (res.isSuccess()) {
			// save nickname
			SysConfigRepository.getInstance(context).setConfigValue(
					"CLIENT_DATA_KEY_USER_NICK_NAME", nickName);
			return true;
		} else {
			throw new AppException(res.getCode(), res.getMessage());
		}
	}

	/**
	 * 获取当前用户，缓存过期时从服务器刷新
	 */
	public UserProfile getCurrentUser() {
		// Returns null when no user id is stored in either place, and no server call is made in
		// that case.
		UserProfile userProfile = loadLocalUser();
		if (userProfile == null || userProfile.getUserId().length() == 0) {
			return userProfile;
		}

		NetworkStatus status = new NetworkStatus(context);

		long updateTime = SysConfigRepository.getInstance(context)
				.getLongConfigValue(
						"DATA_UPDATE_TIME_CONFIG_KEY_USER_INFO");

		// 超过5小时，或网络可用且超过约17分钟时重新获取
		if (System.currentTimeMillis() - updateTime > AppConstants.FIVE_HOURS_MS
				|| status.isConnected()
				&& System.currentTimeMillis() - updateTime > Math.sqrt(300.0) * 1000.0 * 60.0) {
			// A refresh runs when the timestamp is older than FIVE_HOURS_MS, or when the network
			// is connected and it is older than sqrt(300) minutes, about 17.32 minutes or
			// 1,039,230 ms. A refresh failure is printed and the locally built profile is
			// returned.
			try {
				UserProfile userProfileTemp = fetchUserInfo(userProfile
						.getUserId());
				// Only a non-null fetched profile replaces the local one and is saved; saving also
				// resets the timestamp.
				if (userProfileTemp != null) {
					userProfile = userProfileTemp;
					saveUserInfo(userProfileTemp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userProfile;

	}

	/**
	 * 退出当前登录用户
	 */
	public void logout() {
		// Blanks every identity, token and Weibo key plus the SharedPreferences user id, so
		// afterwards getUserId returns the empty string and loadLocalUser returns null.
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_USER_ID", "");
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_AUTH_TOKEN_QQ", "");
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_AUTH_TOKEN_SINA", "");
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ", "");
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_USER_MOBILE_NO", "");
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_USER_NICK_NAME", "");

		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_WEIBO_NAME_QQ", "");
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_WEIBO_NICK_QQ", "");
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_WEIBO_NAME_SINA", "");
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_WEIBO_NICK_SINA", "");
		SharedPreferences prefs = context.getSharedPreferences(
				"shared_preferences_changsha", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putString("CLIENT_DATA_KEY_USER_ID", "");
		prefsEditor.commit();
	}

	/**
	 * 解除手机号码绑定
	 * 
	 * @throws AppException
	 */
	public boolean unbindMobile() throws AppException {
		String userId = getUserId();
		if (userId.length() == 0) {
			throw new AppException("0301", "用户未登陆，无法设置用户信息。");
		}
		// Has no try block. On success only the stored phone number is blanked; the user id and
		// other keys are kept.
		ApiResponse res = client.unbindMobileNo(userId);
		if (res.isSuccess()) {
			SysConfigRepository.getInstance(context).setConfigValue(
					"CLIENT_DATA_KEY_USER_MOBILE_NO", "");
			return true;
		} else {
			throw new AppException(res.getCode(), res.getMessage());
		}
	}
}
