/*
 * Links the server's meet-location messages to the Android status bar. showFriendNotifications
 * fetches pending location entries for the current user and posts one notification per entry; each
 * notification opens FriendLocActivity with that entry's location details. sendLocation uploads
 * the user's own position. Both use user id "0" when no user is signed in, and both send
 * StateCodes.CURRENT_STATE with the request.
 */
package com.talrevio.changsha.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.UserProfile;
import com.talrevio.changsha.ui.FriendLocActivity;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.StateCodes;

public class NotificationHelper {
	private static NotificationHelper instance = null;
	private Context context;
	private com.talrevio.changsha.api.ApiClient client = new com.talrevio.changsha.api.ApiClient();

	private NotificationHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}

		// Unlike the other singletons, the newest caller's application context replaces the stored
		// one on every call.
		instance.context = context.getApplicationContext();

		return instance;
	}

	/**
	 * Throws only when the server reports failure, and then carries only the error message. A
	 * problem within one entry, such as a missing key, is printed and that entry is skipped, so
	 * the other entries still get notifications.
	 */
	@SuppressWarnings("rawtypes")
	public void showFriendNotifications() throws AppException {
		UserProfile user = UserAccountService.getInstance(this.context).getCurrentUser();
		String userId = user != null ? user.getUserId() : "0";
		ApiResponse resp = this.client.checkMeetLocInfo(userId, String.valueOf(StateCodes.CURRENT_STATE));
		if (!resp.isSuccess()) {
			throw new AppException("getDataFromServer error：" + resp.getErrorMsg());
		}

		// resp.getData() must be a JSONArray; it is cast again for the length check and on each
		// pass.
		for (int i = 0; i < ((org.json.JSONArray) resp.getData()).length(); ++i) {
			try {
				@SuppressWarnings("rawtypes")
				org.json.JSONObject jsonObj = ((org.json.JSONArray) resp.getData()).getJSONObject(i);

				int gpsId = jsonObj.getInt("UserGpsID");
				String title = jsonObj.getString("Title");
				String infoContent = jsonObj.getString("InfoContent");
				String longitude = String.valueOf(jsonObj.getDouble("GpsJD"));
				String latitude = String.valueOf(jsonObj.getDouble("GpsWD"));
				String sendUserNum = jsonObj.getString("SendUserNum");
				String acceptedUserNum = jsonObj.getString("AcceptedUserNum");
				String mainMessage = jsonObj.getString("GpsDesc");

				// Coordinates become a query string; e.g. GpsJD 1.5 and GpsWD 2.25 give
				// "baiduJD=1.5&baiduWD=2.25".
				String query = "baiduJD=" + longitude + "&baiduWD=" + latitude;

				// Notification
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification n = new Notification(R.drawable.icon, context
						.getResources().getString(R.string.app_name),
						System.currentTimeMillis());

				// This resultIntent is the activity that will be run when user
				// click
				// the notification message in the notification's bar
				Intent resultIntent = new Intent(context, FriendLocActivity.class);
				resultIntent.putExtra("app_query", query);
				resultIntent.putExtra("common_info", infoContent);
				resultIntent.putExtra("send_user_num", sendUserNum);
				resultIntent.putExtra("accepted_user_num", acceptedUserNum);
				resultIntent.putExtra("gsp_desc", mainMessage);
				// CLEAR_TOP finishes any activities above an existing FriendLocActivity in the
				// task before the intent is delivered.
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// Using gpsId as the request code keeps a separate PendingIntent per entry,
				// because extras do not make PendingIntents distinct. With a shared code,
				// FLAG_UPDATE_CURRENT would rewrite every earlier notification's extras to the
				// latest entry's.
				PendingIntent resultPendingIntent = PendingIntent.getActivity(
						context, gpsId, resultIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				n.setLatestEventInfo(context, title, infoContent,
						resultPendingIntent);
				// AUTO_CANCEL removes the notification once the user taps it.
				n.flags |= Notification.FLAG_AUTO_CANCEL;
				n.defaults |= Notification.DEFAULT_SOUND; // add
				// notification
				// sound

				int id = (int) System.currentTimeMillis() + i;
				// Ids come from the clock truncated to int plus the element index, so each post
				// normally adds a notification, including posts made in the same millisecond.
				notificationManager.notify(id, n);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Coordinates are sent as Double.toString text, so 12 becomes "12.0". On failure, the
	 * AppException carries both the server's error code and its message.
	 */
	public void sendLocation(double gpsJd, double gpsWd, String gpsDesc, String acceptedUserNum)
			throws AppException {
		UserProfile user = UserAccountService.getInstance(this.context).getCurrentUser();
		String userId = user != null ? user.getUserId() : "0";
		ApiResponse resp = this.client.postMeetLocInfo(userId,
				String.valueOf(gpsJd), String.valueOf(gpsWd),
				String.valueOf(StateCodes.CURRENT_STATE), gpsDesc, acceptedUserNum);
		if (!resp.isSuccess()) {
			throw new AppException(resp.getErrorCode(), resp.getErrorMsg());
		}
	}
}
