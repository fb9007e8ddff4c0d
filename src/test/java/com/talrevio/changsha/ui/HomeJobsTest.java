/*
 * Robolectric tests that drive the home tab and the app's background work against the StandIn
 * server: module tiles, the search box, the banner gallery, the banner cache, the update check and
 * download, deep links and AppService. Each test builds its own MainTabActivity through tabs(),
 * optionally carrying an app_query extra. It then polls with settle() through home() or
 * nextStarted() until the screen or the next started activity shows up. Server behaviour is
 * switched per test with StandInServer.setFailing or setAppVersion and restored in finally blocks.
 * Configuration values are read back through config(), which uses the shared SysConfigRepository
 * singleton.
 */
package com.talrevio.changsha.ui;

import static com.talrevio.changsha.ui.AppStartTest.current;
import static com.talrevio.changsha.ui.AppStartTest.pressBack;
import static com.talrevio.changsha.ui.AppStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import changsha.server.StandInServer;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.app.AppService;
import com.talrevio.changsha.model.ModuleBanner;
import com.talrevio.changsha.service.AsyncQueryHandler;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.DataDirs;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs and the app's background work. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Runs before every test and waits for the database, at most 100 tries spaced 50 ms apart
	 * (about 5 s). querySync throws AppException until the database answers, and the first
	 * successful query ends the loop. The sleep sits in the loop's update, so it runs only after a
	 * failed try and never before the first one. If the database never answers, the loop simply
	 * ends and the test fails later on its own.
	 */
	@Before
	public void startServer() throws Exception {
		StandIn.start();
		// the app's database opens on its worker thread as the app starts (a device shows the
		// splash meanwhile); wait until it answers
		for (int i = 0; i < 100; i++, Thread.sleep(50)) {
			try {
				AsyncQueryHandler.getInstance(RuntimeEnvironment.getApplication()).querySync("Select 1", new String[0]);
				break;
			} catch (AppException notYet) {
			}
		}
	}

	/**
	 * setup() drives the activity through its start-up lifecycle before returning the controller.
	 * A null query leaves out the app_query extra, which gives a plain launch with no deep link.
	 */
	private static ActivityController<MainTabActivity> tabs(String query) {
		Intent intent = new Intent();
		if (query != null) {
			intent.putExtra("app_query", query);
		}
		return Robolectric.buildActivity(MainTabActivity.class, intent).setup();
	}

	/** The home screen once its banners are loaded. */
	private static HomeActivity home(MainTabActivity main) throws Exception {
		HomeActivity home = (HomeActivity) current(main);
		// Waits at most 60 rounds of 50 ms (about 3 s) for the banner list to fill. It still
		// returns if the list stays empty, so the caller's size assertion reports the failure.
		for (int i = 0; i < 60 && home.adItems.isEmpty(); i++) {
			settle(50);
		}
		return home;
	}

	private static Intent nextStarted(long millis) throws Exception {
		Intent next = null;
		for (long end = System.currentTimeMillis() + millis; next == null && System.currentTimeMillis() < end;) {
			settle(50);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	private static String config(String key) {
		return SysConfigRepository.getInstance(RuntimeEnvironment.getApplication()).getConfigValue(key);
	}

	@Test
	public void eachModuleTileOpensItsScreen() throws Exception {
		MainTabActivity main = tabs(null).get();
		// screens and titles are parallel arrays indexed by tile number i, which also names the
		// view id home_module_row_ll_i. An empty title, at indexes 6 and 10, skips the title
		// check.
		Class<?>[] screens = {CommonClassActivity.class, CommonClassActivity.class, CommonClassActivity.class,
				CommonClassActivity.class, CommonClassActivity.class, CommonClassActivity.class, SendMeetLocActivity.class,
				CommonClassActivity.class, CommonClassActivity.class, AskActivity.class, AmbitusInfoActivity.class,
				WebViewActivity.class};
		String[] titles = {"美食", "娱乐休闲", "购物", "酒店", "景区", "出游", "", "优惠信息", "便民服务", "有求必应", "", "积分商城"};
		for (int i = 0; i < screens.length; i++) {
			HomeActivity home = (HomeActivity) current(main);
			// The row ids are numbered, so the id is looked up by name at run time rather than
			// through R.id.
			home.findViewById(home.getResources().getIdentifier("home_module_row_ll_" + i, "id", home.getPackageName())).performClick();
			settle(400);
			// Only tile 6 opens outside the tab host, so its check uses the next started activity
			// and skips the back press.
			if (screens[i] == SendMeetLocActivity.class) {
				// the map screens open on their own, outside the tab
				assertEquals(SendMeetLocActivity.class.getName(), nextStarted(500).getComponent().getClassName());
				continue;
			}
			Activity screen = current(main);
			assertEquals("tile " + i, screens[i], screen.getClass());
			List<String> texts = StandIn.texts(screen.getWindow().getDecorView());
			assertTrue(i + ": " + texts, titles[i].isEmpty() || texts.contains(titles[i]));
			pressBack(main);
			settle(100);
			assertEquals(HomeActivity.class, current(main).getClass());
		}
	}

	@Test
	public void searchBoxOpensResultsAndRefusesAnEmptyKeyword() throws Exception {
		MainTabActivity main = tabs(null).get();
		HomeActivity home = (HomeActivity) current(main);
		home.findViewById(R.id.search_btn_search).performClick();
		// An empty keyword only raises an alert dialog, and the tab stays on HomeActivity.
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("搜索关键字不能为空", shadowOf(refused).getMessage().toString());
		assertEquals(HomeActivity.class, current(main).getClass());

		((EditText) home.findViewById(R.id.search_key_word)).setText("湘菜");
		home.findViewById(R.id.search_btn_search).performClick();
		settle(1000);
		Activity results = current(main);
		assertEquals(SearchResultActivity.class, results.getClass());
		assertEquals("湘菜", ((SearchResultActivity) results).keyWord);
		assertTrue(StandIn.texts(results.getWindow().getDecorView()).contains("湘味楼"));
	}

	@Test
	public void bannersRotateOpenTheirItemAndStopWithTheScreen() throws Exception {
		ActivityController<MainTabActivity> controller = tabs(null);
		HomeActivity home = home(controller.get());
		// the cinemas' class, as the server's configuration names it
		SysConfigRepository.getInstance(home).setConfigValue("SERVER_CONFIG_MOVIE_CLASS_ID", "31");
		assertEquals(4, home.adItems.size());
		assertEquals(4, ((LinearLayout) home.findViewById(R.id.gallery_point_linear)).getChildCount());
		int start = home.adGallery.getSelectedItemPosition();
		// Waits up to 70 rounds of 100 ms (7 s) for the gallery to advance, then requires exactly
		// one step forward.
		for (int i = 0; i < 70 && home.adGallery.getSelectedItemPosition() == start; i++) {
			settle(100);
		}
		int pos = home.adGallery.getSelectedItemPosition();
		assertEquals(start + 1, pos);

		home.adGallery.performItemClick(home.adGallery.getSelectedView(), pos, pos);
		// The gallery position can run past the four items, so it is wrapped; for example,
		// position 5 maps to banner 1.
		ModuleBanner banner = (ModuleBanner) home.adItems.get(pos % 4);
		Intent detail = nextStarted(500);
		// Module is checked before class. Module 1 opens the food detail, module 4 the scenic
		// detail, any other module with class 31 the movie detail, and everything else the generic
		// info detail.
		Class<?> expected = banner.getModuleId() == 1 ? FoodInfoDetailActivity.class
				: banner.getModuleId() == 4 ? ScenicInfoDetailActivity.class
				: banner.getClassId() == 31 ? MovieInfoDetailActivity.class : InfoDetailActivity.class;
		assertEquals(expected.getName(), detail.getComponent().getClassName());
		assertEquals(banner.getInfoId(), detail.getIntExtra("info_id", 0));
		assertEquals(banner.getClassId(), detail.getIntExtra("calss_id", 0));

		Thread rotate = null;
		// Scans every live thread for the GalleryRotateThread bound to this HomeActivity; if more
		// than one matches, the last one wins. If none matches, rotate stays null and join throws.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof GalleryRotateThread && ((GalleryRotateThread) t).activity == home) {
				rotate = t;
			}
		}
		controller.pause().stop().destroy();
		rotate.join(3000);
		assertFalse("the rotation goes on after the screen", rotate.isAlive());
		try {
			home.timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000);
			throw new AssertionError("the banner timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void bannersComeFromTheCacheWhenTheServerFails() throws Exception {
		List<String> images = new ArrayList<String>();
		// The first load goes to the working server and records the banner image URLs in order.
		// The settle that follows gives the app time to keep them before the endpoint starts
		// failing.
		for (Object banner : home(tabs(null).get()).adItems) {
			images.add(((ModuleBanner) banner).getImgUrl());
		}
		assertEquals(4, images.size());
		settle(500);
		StandInServer.setFailing("common/getadimages", true);
		try {
			// A fresh tab built while getadimages fails must show the same URLs in the same order,
			// along with four dots.
			HomeActivity home = home(tabs(null).get());
			List<String> shown = new ArrayList<String>();
			for (Object banner : home.adItems) {
				shown.add(((ModuleBanner) banner).getImgUrl());
			}
			assertEquals(images, shown);
			assertEquals(4, ((LinearLayout) home.findViewById(R.id.gallery_point_linear)).getChildCount());
		} finally {
			StandInServer.setFailing("common/getadimages", false);
		}
	}

	@Test
	public void updateCheckIsSilentUnlessTheServerIsNewerThenDownloadsAndInstalls() throws Exception {
		File apk = new File(DataDirs.getDataDir(), "changsha.apk");
		apk.delete();
		HomeActivity home = (HomeActivity) current(tabs(null).get());
		// Waits up to 5 s for the version data. At server version 1 no dialog may appear, so the
		// check stays silent.
		for (int i = 0; i < 50 && home.dataSource == null; i++) {
			settle(100);
		}
		settle(100);
		assertEquals(1, home.dataSource.getVersionNum());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		StandInServer.setAppVersion(2, "2.0");
		try {
			// A new tab repeats the update check, now against server version 2, and the test waits
			// up to 5 s for the dialog.
			tabs(null);
			for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
				settle(100);
			}
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("掌握长沙有新的版本", shadowOf(ask).getTitle().toString());
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent install = nextStarted(5000);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(Uri.fromFile(apk).getPath(), install.getData().getPath());
			byte[] bytes = Files.readAllBytes(apk.toPath());
			// A real archive is expected, more than 100 bytes long and starting with the zip
			// header 'P','K'.
			assertTrue(bytes.length > 100 && bytes[0] == 'P' && bytes[1] == 'K');

			// the download fails: the progress dialog closes and says so
			DetailScreensTest.whileFailing("/apk/", () -> {
				// The new prompt is recognised by identity: the wait ends once the latest dialog
				// differs from the one seen before.
				AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
				tabs(null);
				for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
					settle(100);
				}
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				settle(0);
				// After the tap, the latest dialog is taken to be the download's progress dialog,
				// and the test waits up to 5 s for it to close.
				AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
				for (int i = 0; i < 50 && progress.isShowing(); i++) {
					settle(100);
				}
				assertFalse(progress.isShowing());
				assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
			});
		} finally {
			StandInServer.setAppVersion(1, "1.0");
		}
	}

	@Test
	public void deepLinksOpenTheirScreensAndNoQueryOpensNothing() throws Exception {
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Collects throwables from any thread so that a crash in background work during the
		// deep-link start fails the test. The previous handler is put back in finally.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("changsha://talrevio"))).setup();
			Intent next = nextStarted(5000);
			assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
			Robolectric.buildActivity(MainTabActivity.class, next).setup();
			// The MainTabActivity started by the splash carries no query, so it must start nothing
			// within 500 ms.
			assertNull(nextStarted(500));
			assertTrue(crashes.toString(), crashes.isEmpty());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}

		// queries and screens are parallel arrays, one per Act value 1 to 4.
		String[] queries = {"Act=1&BaiduJD=112.9772&BaiduWD=28.1975", "Act=2",
				"Act=3&BaiduJD=112.9772&BaiduWD=28.1975&InfoTitle=%E6%B9%98%E5%91%B3%E6%A5%BC&InfoAddress=&ModuleID=1&InfoID=101",
				"Act=4&ModuleID=4&InfoID=404"};
		Class<?>[] screens = {FriendLocActivity.class, SendMeetLocActivity.class, InfoMapActivity.class, ScenicInfoDetailActivity.class};
		Intent[] opened = new Intent[4];
		for (int i = 0; i < queries.length; i++) {
			tabs(queries[i]);
			opened[i] = nextStarted(1000);
			assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
		}
		// Act=1 passes the whole query string on as app_query.
		assertEquals(queries[0], opened[0].getStringExtra("app_query"));
		// Act=3's percent-encoded InfoTitle must arrive decoded in info_title, BaiduJD must arrive
		// as gps_jd (compared within 1e-9), and InfoID must arrive as info_id.
		assertEquals("湘味楼", opened[2].getStringExtra("info_title"));
		assertEquals(112.9772, opened[2].getDoubleExtra("gps_jd", 0), 1e-9);
		assertEquals(101, opened[2].getIntExtra("info_id", 0));
		assertEquals(404, opened[3].getIntExtra("info_id", 0));
	}

	@Test
	public void appServiceStoresFixesWatchesTheNetworkAndRefreshesTheConfig() throws Exception {
		// The app's start has already asked for AppService, and the test creates the service
		// itself from that same intent.
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AppService.class.getName(), asked.getComponent().getClassName());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(28.1975);
		fix.setLongitude(112.9772);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		SysConfigRepository config = SysConfigRepository.getInstance(RuntimeEnvironment.getApplication());
		config.setConfigValue("SERVER_CONFIG_MEETLOC_UPDATE_INTERVAL", "");
		config.setConfigValue("SERVER_CONFIG_DISCOUNT_UPDATE_INTERVAL", "");
		// A snapshot of the threads alive now lets the test tell which threads the service starts
		// and which ones to stop in finally.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		StandInServer.setFailing("common/getconfig", true);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, creating the service must show the network-error toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		try {
			Robolectric.buildService(AppService.class, asked).create();
			assertEquals("您的网络出错啦！", ShadowToast.getTextOfLatestToast());
			// The last known GPS fix is written to the configuration as decimal strings.
			assertEquals("28.1975", config("CLIENT_DATA_LATITUDE"));
			assertEquals("112.9772", config("CLIENT_DATA_LONGITUDE"));

			Location gps = new Location(LocationManager.GPS_PROVIDER);
			gps.setLatitude(28.2301);
			gps.setLongitude(112.9441);
			// A new fix delivered through the location manager must replace the stored latitude
			// and longitude.
			shadowOf(lm).simulateLocation(gps);
			settle(100);
			assertEquals("28.2301", config("CLIENT_DATA_LATITUDE"));
			assertEquals("112.9441", config("CLIENT_DATA_LONGITUDE"));

			int toasts = ShadowToast.shownToastCount();
			// A connectivity broadcast while offline must add exactly one toast. After the network
			// is restored, a second broadcast must add none, so the count stays at toasts + 1.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			settle(100);
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			shadowOf(cm).setActiveNetworkInfo(online);
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			settle(1500);
			assertEquals(toasts + 1, ShadowToast.shownToastCount());

			// without the server's intervals the check threads still sleep between passes
			List<Thread> checks = new ArrayList<Thread>();
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(t) && t.getClass().getSimpleName().endsWith("CheckThread")) {
					checks.add(t);
				}
			}
			// Exactly two new threads whose class names end in CheckThread are expected.
			assertEquals(2, checks.size());
			int sleeping = 0;
			// Takes ten samples 30 ms apart across both threads, 20 readings in all. At least 18
			// must find a thread in TIMED_WAITING, which means the loops sleep rather than
			// busy-poll.
			for (int i = 0; i < 10; i++, Thread.sleep(30)) {
				for (Thread t : checks) {
					sleeping += t.getState() == Thread.State.TIMED_WAITING ? 1 : 0;
				}
			}
			assertTrue("the check threads spin: " + sleeping, sleeping >= 18);
		} finally {
			StandInServer.setFailing("common/getconfig", false);
			// The service's loops never end (a device ends them with its process): stop them here
			// so that they do not poll the server during later tests.
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Only threads that are new since the snapshot and whose classes sit in the app
				// package are stopped.
				if (!before.contains(t) && t.getClass().getName().startsWith("com.talrevio.changsha.app.")) {
					t.stop();
				}
			}
		}

		// the app's start refreshes the server's configuration
		AppStartTest.startFromLauncher();
		for (int i = 0; i < 40 && config("SERVER_CONFIG_MEETLOC_UPDATE_INTERVAL").isEmpty(); i++) {
			settle(100);
		}
		assertEquals("60", config("SERVER_CONFIG_MEETLOC_UPDATE_INTERVAL"));
		assertEquals("30", config("SERVER_CONFIG_DISCOUNT_UPDATE_INTERVAL"));
	}
}
