/*
 * Holds the helpers other screen tests use, plus tests of launch, tab roots and back handling.
 * startFromLauncher runs the splash to the main tabs; settle turns the main looper while worker
 * threads finish; current finds the screen shown in the selected tab's group; pressBack sends the
 * back key to a window. Callers must settle after any step that starts background work before they
 * read views.
 */
package com.talrevio.changsha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TabHost;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void startServer() throws Exception {
		StandIn.start();
	}

	/** Runs the launcher's splash until it opens the main tabs, and starts them. */
	static MainTabActivity startFromLauncher() throws Exception {
		// Uses the launch intent the package manager gives for this app, so the launcher's own
		// activity and extras take part.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		Intent next = null;
		// Polls for up to 200 rounds of 50 ms, about ten seconds, idling the main looper each time
		// so the splash's posted work can start the next screen.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull("the splash opened no screen", next);
		// The splash must hand over to MainTabActivity, built with the exact intent the splash
		// started.
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
	}

	/** Waits for the screens' worker threads and runs what they post to the main thread. */
	static void settle(long millis) throws Exception {
		// Alternates idling the main looper with 50 ms sleeps until the time passes. The final
		// idle runs what was posted during the last sleep, so even 0 ms runs the looper once.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Activity current(MainTabActivity main) {
		// The selected tab's activity is cast to an ActivityGroup, whose current activity is the
		// screen shown; a tab that is not a group fails with a ClassCastException.
		return ((ActivityGroup) main.getCurrentActivity()).getCurrentActivity();
	}

	@Test
	public void startsFromLauncherToHomeWithBanners() throws Exception {
		MainTabActivity main = startFromLauncher();
		settle(1500);
		Activity home = current(main);
		assertTrue(home instanceof HomeActivity);
		List<String> texts = StandIn.texts(home.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("美食") && texts.contains("我的周边"));
		assertTrue(((HomeActivity) home).adItems.size() > 0);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.gallery_point_linear);
		// The banner dots row holds one child per banner item.
		assertEquals(((HomeActivity) home).adItems.size(), dots.getChildCount());
	}

	@Test
	public void eachTabShowsItsRootScreen() throws Exception {
		MainTabActivity main = startFromLauncher();
		TabHost tabs = main.getTabHost();
		// Tab index i must show roots[i] as its root screen.
		Class<?>[] roots = {HomeActivity.class, SearchHotWordActivity.class, UserCenterActivity.class, MoreActivity.class};
		for (int i = 0; i < roots.length; i++) {
			tabs.setCurrentTab(i);
			settle(200);
			assertEquals(roots[i], current(main).getClass());
		}
	}

	/** Presses back on a screen's window, as a device delivers the key (a tab's key goes to its group). */
	static void pressBack(Activity window) {
		// Down then up is sent as a device would, to the window passed in, which for a tab is its
		// group.
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backReturnsWithinTabAndExitAsksFirst() throws Exception {
		MainTabActivity main = startFromLauncher();
		HomeActivity home = (HomeActivity) current(main);
		// The first home tile opens CommonClassActivity inside the home group, and back returns to
		// HomeActivity there.
		home.findViewById(R.id.home_module_row_ll_0).performClick();
		settle(300);
		assertEquals(CommonClassActivity.class, current(main).getClass());
		pressBack(main.getCurrentActivity());
		settle(100);
		assertEquals(HomeActivity.class, current(main).getClass());

		// At a tab's root, back asks before quitting: the negative button keeps the More screen,
		// the positive one finishes the main activity.
		main.getTabHost().setCurrentTab(3);
		settle(200);
		ActivityGroup more = (ActivityGroup) main.getCurrentActivity();
		pressBack(main.getCurrentActivity());
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(!main.isFinishing() && ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle(50);
		assertEquals(MoreActivity.class, current(main).getClass());
		assertTrue(StandIn.texts(more.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("更多", "关于我们")));

		pressBack(main.getCurrentActivity());
		ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(50);
		assertTrue(main.isFinishing());
	}
}
