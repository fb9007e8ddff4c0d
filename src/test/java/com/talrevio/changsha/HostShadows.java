package com.talrevio.changsha;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: lets Android's own LocalActivityManager start the activities of the tab
 * groups under Robolectric, as a device does.
 */
public final class HostShadows {

	/** The real TabHost, in place of Robolectric's recording one. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** The real tab of a TabHost. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * A screen inside a tab group has its group as parent and finishes through it, as Activity
	 * does on a device (Robolectric's ShadowActivity answers neither).
	 */
	@Implements(Activity.class)
	public static class ChildOfGroup extends ShadowActivity {
		@RealObject
		private Activity real;

		@Implementation
		protected Activity getParent() {
			return ReflectionHelpers.getField(real, "mParent");
		}

		@Implementation
		protected void finish() {
			if (getParent() != null) {
				getParent().finishFromChild(real);
			} else {
				super.finish();
			}
		}
	}

	/** The real ActivityGroup, whose current activity is the one its manager started. */
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ChildOfGroup {
	}

	/** The real TabActivity, which sets its TabHost up from its own layout. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	/** No activity of this app runs in an SDK sandbox. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
