package com.talrevio.changsha.ui;

import android.app.Activity;
import com.talrevio.changsha.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app from its launcher under Robolectric against the
 * stand-in server and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandIn.start();
		MainTabActivity main = AppStartTest.startFromLauncher();
		AppStartTest.settle(2000);
		Activity home = AppStartTest.current(main);
		System.out.println("== " + home.getClass().getSimpleName() + " ==");
		for (String text : StandIn.texts(main.getWindow().getDecorView())) {
			System.out.println(text);
		}
		System.out.println("banners: " + ((HomeActivity) home).adItems.size());
	}
}
