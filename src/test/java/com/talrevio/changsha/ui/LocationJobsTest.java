/*
 * Robolectric tests drive the app's map and location-sending screens end to end. Each test starts
 * StandIn, waits for the app database, and sets either the device's last GPS fix or the stored
 * client position. It then opens a screen from an intent and checks map centres, overlay points,
 * SMS bodies and dialogs. A click that starts an activity is caught by next(), which polls the
 * application's queue of started activities, and open() builds that activity and waits for its
 * loading. Contacts answers the contact-picker steps, and login() switches the signed-in user so a
 * sent meeting place can be read back as its receiver.
 */
package com.talrevio.changsha.ui;

import static com.talrevio.changsha.ui.AppStartTest.current;
import static com.talrevio.changsha.ui.AppStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.PoiOverlay;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.app.AppService;
import com.talrevio.changsha.model.PositionInfo;
import com.talrevio.changsha.service.AsyncQueryHandler;
import com.talrevio.changsha.service.NotificationHelper;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.widget.wheel.WheelView;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Maps and sending locations. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {
	/** 老王, the one contact of the phone book (its number is stored with spaces). */
	static final String PAL = mobile("139");

	/**
	 * Runs before every test. The loop tries a trivial query up to 100 times, 50 ms apart, which
	 * is about five seconds. It gives up without failing, so a database that never opens shows up
	 * later as a failure inside the test.
	 */
	@Before
	public void startServer() throws Exception {
		StandIn.start();
		// the app's database opens on its worker thread as the app starts; wait until it answers
		for (int i = 0; i < 100; i++, Thread.sleep(50)) {
			try {
				// Only an AppException counts as not ready yet; any other exception leaves setup
				// and fails the test.
				AsyncQueryHandler.getInstance(RuntimeEnvironment.getApplication()).querySync("Select 1", new String[0]);
				break;
			} catch (AppException notYet) {
			}
		}
	}

	/** The phone book of the device. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Builds one row for whatever columns are asked: display_name gets the name, data1 gets
		 * PAL, and every other column gets 7, so an id column reads as contact 7. The row is added
		 * only when there are no selection args or the first one is 7; any other id gives an empty
		 * cursor.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			Object[] row = new Object[columns.length];
			for (int i = 0; i < row.length; i++) {
				// The regex applies left to right, so 13912345678 becomes "139 1234 " followed by
				// 5678, which is "139 1234 5678". The screen must drop these spaces to show PAL.
				row[i] = columns[i].equals("display_name") ? "老王" : columns[i].equals("data1") ? PAL.replaceAll("(\\d{3})(\\d{4})", "$1 $2 ") : "7";
			}
			if (args == null || args[0].equals("7")) {
				c.addRow(row);
			}
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998. That is
	 * always 8 digits, and a 3-digit prefix makes an 11-digit number.
	 */
	private static String mobile(String prefix) {
		return prefix + (10000000 + new Random().nextInt(89999999));
	}

	/** Logs in as the login screen does: an SMS code, then the login with it. */
	private static String login(String mobile) throws Exception {
		// Logging out first makes the returned id belong to mobile, whoever was signed in before.
		UserAccountService users = UserAccountService.getInstance(RuntimeEnvironment.getApplication());
		users.logout();
		users.login(mobile, users.getSmsCode(mobile));
		return users.getUserId();
	}

	/** The device's last fix, which the location stand-ins report. */
	private static void fix(double lat, double lon) {
		// Sets only the GPS provider's last known location on Robolectric's LocationManager
		// shadow; no location updates are dispatched.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** The client's position as the app's service stores it. */
	private static void stored(String lat, String lon) {
		// With empty strings, as in the detail-screen test, the my-location button centres on the
		// GPS fix. With a stored position, it centres on the stored point.
		SysConfigRepository.getInstance(RuntimeEnvironment.getApplication()).setConfigValue("CLIENT_DATA_LATITUDE", lat);
		SysConfigRepository.getInstance(RuntimeEnvironment.getApplication()).setConfigValue("CLIENT_DATA_LONGITUDE", lon);
	}

	/**
	 * Polls up to 60 times, settling 50 ms each time, which is at most about three seconds, and
	 * returns null if nothing started. Each found intent is taken off the queue, so two calls
	 * never return the same start.
	 */
	private static Intent next() throws Exception {
		Intent next = null;
		for (int i = 0; i < 60 && next == null; i++) {
			settle(50);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		// setup() runs create, start and resume with the given intent, and the 800 ms settle lets
		// the screen's background loading finish. The cast to T is unchecked.
		T a = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		settle(800);
		return a;
	}

	/** The location menu, opened in the home tab as a meet-location class opens it. */
	private static ListView menu(MainTabActivity main) throws Exception {
		// The menu is started inside the home tab's activity group, so it is read from
		// current(main), the group's shown screen, and not from a newly started activity.
		HomeActivityGroup.homeGroup.startActivity(new Intent(RuntimeEnvironment.getApplication(), MeetLocMainActivity.class));
		settle(300);
		return (ListView) current(main).findViewById(R.id.class_list_clv);
	}

	private static MainTabActivity tabs() {
		return Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
	}

	private static List<String> texts(Activity a) {
		return StandIn.texts(a.getWindow().getDecorView());
	}

	/**
	 * GeoPoint holds microdegrees. For example, 28197500 divided by 1e6 is 28.1975, and a 1e-5
	 * tolerance accepts values within 10 microdegrees.
	 */
	private static void assertAt(GeoPoint p, double lat, double lon) {
		assertEquals(lat, p.getLatitudeE6() / 1e6, 1e-5);
		assertEquals(lon, p.getLongitudeE6() / 1e6, 1e-5);
	}

	/**
	 * Sends down, move and up events within 90 ms, starting at the view's centre and ending dx, dy
	 * pixels away. Tests read the new centre from the map instead of computing it.
	 */
	private static void drag(View v, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** The last dialog shown with this title or message, or null. */
	private static AlertDialog dialog(String text) {
		// Searches from the newest dialog back, so a repeated title returns its latest instance.
		// Through String.valueOf, a missing title or message becomes "null".
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog) {
				ShadowAlertDialog d = shadowOf((AlertDialog) shown.get(i));
				if (text.equals(String.valueOf(d.getTitle())) || text.equals(String.valueOf(d.getMessage()))) {
					return (AlertDialog) shown.get(i);
				}
			}
		}
		return null;
	}

	private static void tap(AlertDialog d, int button) throws Exception {
		// A null dialog fails here with NullPointerException. The 50 ms settle runs whatever the
		// button's handler posts.
		d.getButton(button).performClick();
		settle(50);
	}

	@Test
	public void itemOnTheMapFromItsDetailScreen() throws Exception {
		// The GPS fix is set and the stored position is empty, so the my-location button must fall
		// back to the fix at 28.2000, 112.9800.
		fix(28.2000, 112.9800);
		stored("", "");
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), FoodInfoDetailActivity.class);
		detail.putExtra("moduleID", 1);
		detail.putExtra("info_id", 101);
		open(detail).findViewById(R.id.food_info_detail_btn_map).performClick();
		InfoMapActivity map = open(next());
		assertTrue(texts(map).contains("湘味楼"));
		MapView view = (MapView) map.findViewById(R.id.info_map_baidu_mapsView);
		// Overlay 1 holds the item's marker, placed at the item's own coordinates with its address
		// as snippet, apart from the device fix.
		OverlayItem marker = ((MapBubbleOverlay) view.getOverlays().get(1)).getItem(0);
		assertAt(marker.getPoint(), 28.1975, 112.9772);
		assertEquals("芙蓉区五一大道88号", marker.getSnippet());
		view.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		// btn_cmd recentres on the item; the my-location button then moves to the device fix.
		map.findViewById(R.id.btn_cmd).performClick();
		assertAt(view.getMapCenter(), 28.1975, 112.9772);
		map.findViewById(R.id.info_map_ll_btn_my_loc).performClick();
		assertAt(view.getMapCenter(), 28.2000, 112.9800);

		map.findViewById(R.id.info_map_ll_btn_send_friend).performClick();
		String sms = next().getStringExtra("sms_body");
		// The SMS starts with the name and address, and its link carries Act=3 with longitude as
		// BaiduJD and latitude as BaiduWD.
		assertTrue(sms, sms.startsWith("湘味楼，地址：芙蓉区五一大道88号") && sms.contains("Act=3&BaiduJD=112.9772&BaiduWD=28.1975"));

		// Reporting an error leaves the map on the device fix and asks for confirmation. After
		// accepting, the report is posted and a success dialog appears within 800 ms.
		map.findViewById(R.id.info_map_ll_btn_report_error).performClick();
		assertAt(view.getMapCenter(), 28.2000, 112.9800);
		tap(dialog("位置标注有错误，不准确？"), DialogInterface.BUTTON_POSITIVE);
		settle(800);
		assertNotNull(dialog("提交信息报错成功。"));
	}

	@Test
	public void locationMenuOpensItsThreeScreens() throws Exception {
		MainTabActivity main = tabs();
		ListView items = menu(main);
		assertTrue(texts(current(main)).containsAll(Arrays.asList("发送位置", "发送我的位置", "发送商家位置")));
		// Rows 0 and 1 start separate activities, caught by next(). Row 2 replaces the home
		// group's screen, so it is checked through current(main) after settling.
		shadowOf(items).performItemClick(0);
		assertEquals(MyLocActivity.class.getName(), next().getComponent().getClassName());
		shadowOf(items).performItemClick(1);
		assertEquals(SendMeetLocActivity.class.getName(), next().getComponent().getClassName());
		shadowOf(items).performItemClick(2);
		settle(300);
		assertEquals(SendCompanyLocClassActivity.class, current(main).getClass());
	}

	@Test
	public void myLocationSentBySms() throws Exception {
		// The stored position becomes the starting centre because no GPS fix is set in this test.
		stored("28.1960", "112.9768");
		shadowOf(menu(tabs())).performItemClick(0);
		MyLocActivity my = open(next());
		MapView view = (MapView) my.findViewById(R.id.my_loc_baidu_mapsView);
		assertAt(view.getMapCenter(), 28.1960, 112.9768);
		drag(view, -60, 40);
		GeoPoint moved = view.getMapCenter();
		my.findViewById(R.id.btn_cmd).performClick();
		String sms = next().getStringExtra("sms_body");
		// The expected coordinates are microdegrees divided by 1e6 and printed as Java prints
		// doubles. The SMS must carry the dragged centre in exactly that form, with Act=1.
		assertTrue(sms, sms.startsWith("我在") && sms.contains("Act=1&BaiduJD=" + moved.getLongitudeE6() / 1e6 + "&BaiduWD=" + moved.getLatitudeE6() / 1e6));
		my.findViewById(R.id.my_loc_ll_btn_my_loc).performClick();
		assertAt(view.getMapCenter(), 28.1960, 112.9768);
	}

	@Test
	public void meetingPlaceFromTheHomeTileReachesTheServer() throws Exception {
		// Registering Contacts under the contacts authority routes the picker's lookups to it.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		String me = mobile("138");
		login(me);
		fix(28.2050, 112.9850);
		// Home tile row 6 opens the meeting-place screen. Being logged in, the screen must show
		// the 提示 dialog and not the 未登陆 one.
		current(tabs()).findViewById(R.id.home_module_row_ll_6).performClick();
		SendMeetLocActivity send = open(next());
		assertNotNull(dialog("提示"));
		assertNull(dialog("未登陆"));
		MapView view = (MapView) send.findViewById(R.id.send_meet_loc_baidu_mapsView);
		assertAt(view.getMapCenter(), 28.2050, 112.9850);

		// the friend's number from the phone book
		send.findViewById(R.id.send_meet_loc_btn_extra_acceptedusernum).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
		// Returns contact 7's URI as the pick result. The number field must equal PAL, so the
		// spaces Contacts adds have to be gone.
		shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		assertEquals(PAL, ((EditText) send.findViewById(R.id.send_meet_loc_et_extra_acceptedusernum)).getText().toString());

		// a landmark from the list: the map moves to it
		send.findViewById(R.id.send_meet_loc_ll_btn_select_pos).performClick();
		// send.contacts backs the landmark dialog. Choosing row 1 recentres on its GpsWd as
		// latitude and GpsJd as longitude.
		PositionInfo square = (PositionInfo) send.contacts.get(1);
		assertEquals("五一广场", square.getPosName());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertAt(view.getMapCenter(), square.getGpsWd(), square.getGpsJd());

		// a landmark from the wheels: district, area, place
		send.findViewById(R.id.btn_cmd).performClick();
		settle(800);
		((WheelView) send.wheelViews.get(0)).setCurrentItem(1);
		assertEquals("坡子街", ((WheelView) send.wheelViews.get(1)).getAdapter().getItem(0));
		((WheelView) send.wheelViews.get(2)).setCurrentItem(1);
		assertEquals("坡子街米粉店", ((WheelView) send.wheelViews.get(2)).getAdapter().getItem(1));
		tap(dialog("选择地标"), DialogInterface.BUTTON_POSITIVE);
		assertAt(view.getMapCenter(), 28.1910, 112.9726);

		// a nearby search: the place search finds nothing here
		send.findViewById(R.id.send_meet_loc_ll_btn_search_loc).performClick();
		// A search for 火锅 finds nothing here, yet the progress dialog must close and a PoiOverlay
		// must still end up last in the overlay list.
		send.searchInput.setText("火锅");
		tap(dialog("请输入搜索的地点名词"), DialogInterface.BUTTON_POSITIVE);
		settle(200);
		assertFalse(send.progressDialog.isShowing());
		assertTrue(view.getOverlays().get(view.getOverlays().size() - 1) instanceof PoiOverlay);

		// The sent point is the centre after this drag, not the landmark, and 老地方见 is sent as its
		// description.
		drag(view, 50, -30);
		GeoPoint moved = view.getMapCenter();
		((EditText) send.findViewById(R.id.send_meet_loc_et_extra_word)).setText("老地方见");
		send.findViewById(R.id.send_meet_loc_btn_submit).performClick();
		settle(800);
		assertNotNull(dialog("发送位置成功"));

		// Switches to PAL, the receiver. The first entry returned must name me as sender and carry
		// the moved centre to within 1e-6 degrees.
		String friend = login(PAL);
		org.json.JSONObject sent = ((org.json.JSONArray) new ApiClient().checkMeetLocInfo(friend, "1").getData()).getJSONObject(0);
		assertEquals(me, sent.getString("SendUserNum"));
		assertEquals("老地方见", sent.getString("GpsDesc"));
		assertEquals(moved.getLongitudeE6() / 1e6, sent.getDouble("GpsJD"), 1e-6);
		assertEquals(moved.getLatitudeE6() / 1e6, sent.getDouble("GpsWD"), 1e-6);
	}

	@Test
	public void meetingPlaceNeedsAUserAndRefusesAnEmptyNumber() throws Exception {
		UserAccountService.getInstance(RuntimeEnvironment.getApplication()).logout();
		Intent link = new Intent(RuntimeEnvironment.getApplication(), SendMeetLocActivity.class);
		// Logged out, the screen opens from a link whose app_query gives the point in BaiduJD and
		// BaiduWD.
		link.putExtra("app_query", "Act=2&BaiduJD=112.9612&BaiduWD=28.188");
		SendMeetLocActivity send = open(link);
		tap(dialog("您还未登陆，无法发送位置，请先登录。"), DialogInterface.BUTTON_POSITIVE);
		// Accepting the not-logged-in prompt starts an activity whose next_activity extra is 9.
		// The map still centres on the linked point and marks it in the TitleOverlay at index 0.
		assertEquals(9, next().getIntExtra("next_activity", 0));
		MapView view = (MapView) send.findViewById(R.id.send_meet_loc_baidu_mapsView);
		assertAt(view.getMapCenter(), 28.188, 112.9612);
		assertAt(((TitleOverlay) view.getOverlays().get(0)).getItem(0).getPoint(), 28.188, 112.9612);

		// With no friend number typed, submit shows the invalid-number dialog. No success dialog
		// appears within 300 ms.
		send.findViewById(R.id.send_meet_loc_btn_submit).performClick();
		assertNotNull(dialog("请输入合法的手机号码!"));
		settle(300);
		assertNull(dialog("发送位置成功"));
	}

	@Test
	public void friendLocationFromTheNotificationAndTheLink() throws Exception {
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		String me = mobile("137");
		login(PAL);
		// Acting as PAL, sends a friend location for me and then logs in as me, so the service
		// picks it up for the current user.
		NotificationHelper.getInstance(RuntimeEnvironment.getApplication()).sendLocation(112.9726, 28.1910, "老地方见", me);
		login(me);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Threads alive before the service starts are recorded, so afterwards only new threads
		// whose class lies in com.talrevio.changsha.app. are joined.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		Notification note = null;
		ServiceController<AppService> service = Robolectric.buildService(AppService.class);
		try {
			service.create();
			// Polls up to 60 times, 50 ms apart, for a notification titled 好友位置. The inner loop
			// keeps the last match among all notifications.
			for (int i = 0; i < 60 && note == null; i++) {
				settle(50);
				for (Notification n : shadowOf(nm).getAllNotifications()) {
					note = "好友位置".equals(String.valueOf(shadowOf(n).getContentTitle())) ? n : note;
				}
			}
		} finally {
			// the service's loops end when it is destroyed
			service.destroy();
			// Each new app thread gets 5 s to end. One still alive fails the test with its class
			// name instead of running on into later tests.
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(t) && t.getClass().getName().startsWith("com.talrevio.changsha.app.")) {
					t.join(5000);
					assertFalse(t.getClass().getName(), t.isAlive());
				}
			}
		}
		// The stored position is set only after the service has stopped. The friend screen marks
		// it in overlay 0 and the friend's point in overlay 1, centring on the friend.
		stored("28.1960", "112.9768");
		FriendLocActivity friend = open(shadowOf(note.contentIntent).getSavedIntent());
		// The sender's number is shown with 老王, the name Contacts gives for it.
		assertTrue(texts(friend).containsAll(Arrays.asList("老地方见", PAL + "(老王)")));
		MapView view = (MapView) friend.findViewById(R.id.friend_loc_baidu_mapsView);
		assertAt(((MapItemOverlay) view.getOverlays().get(0)).getItem(0).getPoint(), 28.1960, 112.9768);
		assertAt(((MapItemOverlay) view.getOverlays().get(1)).getItem(0).getPoint(), 28.1910, 112.9726);
		assertAt(view.getMapCenter(), 28.1910, 112.9726);
		friend.findViewById(R.id.friend_loc_ll_btn_my_loc).performClick();
		assertAt(view.getMapCenter(), 28.1960, 112.9768);

		Intent link = new Intent(RuntimeEnvironment.getApplication(), FriendLocActivity.class);
		// The link carries both BaiduJD/BaiduWD and lowercase baiduJD/baiduWD with the same point.
		// putExtra then replaces app_query with Act=1 alone, which must show the
		// missing-coordinates dialog.
		link.putExtra("app_query", "Act=1&BaiduJD=112.9612&BaiduWD=28.188&baiduJD=112.9612&baiduWD=28.188");
		view = (MapView) open(link).findViewById(R.id.friend_loc_baidu_mapsView);
		assertAt(view.getMapCenter(), 28.188, 112.9612);
		link.putExtra("app_query", "Act=1");
		open(link);
		assertNotNull(dialog("缺少朋友位置坐标参数，无法定位朋友位置。"));
	}

	@Test
	public void shopLocationSentBySms() throws Exception {
		stored("28.1960", "112.9768");
		MainTabActivity main = tabs();
		// Row 2 shows the shop classes in the same list view id.
		shadowOf(menu(main)).performItemClick(2);
		settle(1000);
		ListView classes = (ListView) current(main).findViewById(R.id.class_list_clv);
		assertTrue(texts(current(main)).containsAll(Arrays.asList("美食", "娱乐", "购物", "酒店", "景点")));
		// Tapping class 0 and then row 1 must start a shop list for 湘菜.
		shadowOf(classes).performItemClick(0);
		settle(100);
		shadowOf(classes).performItemClick(1);
		Intent list = next();
		assertEquals("湘菜", list.getStringExtra("class_name"));
		Activity shops = open(list);
		// Distances are shown from the stored position: 171米 for one shop and 3.4公里 for another.
		assertTrue(texts(shops).containsAll(Arrays.asList("湘味楼", "芙蓉区五一大道88号", "171米", "东塘剁椒鱼头馆", "3.4公里")));
		ListView rows = (ListView) shops.findViewById(R.id.simple_list_lv);
		// Row 1 is tapped first, then the send button inside that row. The button composes an SMS
		// with the shop's name, address and an Act=3 link.
		shadowOf(rows).performItemClick(1);
		settle(100);
		rows.getChildAt(1).findViewById(R.id.send_company_loc_list_item_btn_send).performClick();
		String sms = next().getStringExtra("sms_body");
		assertTrue(sms, sms.startsWith("东塘剁椒鱼头馆，地址：雨花区韶山北路160号") && sms.contains("Act=3"));
	}
}
