/*
 * Drives the member tab of MainTabActivity under Robolectric against the local test server: SMS,
 * Sina and QQ login, the member menu, profile edits, mobile and weibo bindings, and logout. Each
 * test first waits until the config store takes writes, logs out, builds the main activity and
 * switches to tab 2, so it starts logged out on the member screen. The helpers click or type and
 * then call settle before any assertion. Results are checked both on screen and by reading the
 * user back from the server through ApiClient.
 */
package com.talrevio.changsha.ui;

import static com.talrevio.changsha.ui.AppStartTest.current;
import static com.talrevio.changsha.ui.AppStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.UserProfile;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.tencent.weibo.webview.OAuthV1AuthorizeWebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs of the member tab and its login prompts. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private MainTabActivity main;
	private UserAccountService account;

	@Before
	public void openMemberTab() throws Exception {
		StandIn.start();
		SysConfigRepository config = SysConfigRepository.getInstance(RuntimeEnvironment.getApplication());
		// Checks, sleeps, writes and checks again, up to 200 times 25 ms apart, until a written
		// value reads back.
		for (int i = 0; i < 200 && !"1".equals(config.getConfigValue("TEST_STORE_OPEN")); i++) {
			Thread.sleep(25);
			config.setConfigValue("TEST_STORE_OPEN", "1");
		}
		account = UserAccountService.getInstance(RuntimeEnvironment.getApplication());
		// The account service is a shared instance, so a user left by an earlier test is dropped
		// here.
		account.logout();
		main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
		main.getTabHost().setCurrentTab(2);
		settle(200);
	}

	private static String newMobile() {
		// "139" and eight digits from the microsecond clock, zero padded, e.g. 1234 µs gives
		// 13900001234, so each call is a number the server has not seen and its first login is
		// new.
		return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
	}

	/** Logs in through the account service (state for the jobs that need a user). */
	private String loggedIn(String mobile) throws Exception {
		// Takes the code straight from the service and logs in with it, skipping the screens;
		// returns the new user id.
		return account.login(mobile, account.getSmsCode(mobile)).getUserId();
	}

	private static UserProfile onServer(String userId) throws Exception {
		// Reads the user back from the server so tests check what was stored, not the app's copy.
		return new UserProfile((org.json.JSONObject) new ApiClient().getUserInfo(userId).getData());
	}

	private static AlertDialog dialog() {
		// The latest dialog Robolectric recorded; callers assume it is the one just shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog d) {
		// String.valueOf turns a missing message into "null" instead of throwing.
		return String.valueOf(shadowOf(d).getMessage());
	}

	private static void confirm() throws Exception {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(800);
	}

	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		settle(800);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void tapMenu(String name) throws Exception {
		// Looks items up by ClassName rather than position and throws AssertionError if none
		// matches.
		ListView list = (ListView) current(main).findViewById(R.id.class_list_clv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((com.talrevio.changsha.model.ClassInfo) list.getAdapter().getItem(i)).getClassName())) {
				// No row view is passed; position and id are both i.
				list.performItemClick(null, i, i);
				settle(800);
				return;
			}
		}
		throw new AssertionError("no menu item " + name);
	}

	/** The typed SMS login on the shown LoginActivity: asks a code, types the code that came back, logs in. */
	private LoginActivity smsLogin(String mobile) throws Exception {
		LoginActivity login = (LoginActivity) current(main);
		type(login, R.id.login_et_mobile, mobile);
		click(login, R.id.login_btn_get_code);
		type(login, R.id.login_et_code, login.fetchedCode);
		click(login, R.id.login_btn_login_code);
		return login;
	}

	@Test
	public void smsLoginCountsDownAndAsksNicknameOnFirstLogin() throws Exception {
		click(current(main), R.id.btn_cmd);
		LoginActivity login = (LoginActivity) current(main);
		String mobile = newMobile();
		type(login, R.id.login_et_mobile, mobile);
		click(login, R.id.login_btn_get_code);
		// Right after asking for a code the button is disabled and shows the countdown text.
		assertFalse(login.getCodeButton.isEnabled());
		assertTrue(login.getCodeButton.getText().toString(), login.getCodeButton.getText().toString().contains("秒后再次获取"));
		type(login, R.id.login_et_code, login.fetchedCode);
		click(login, R.id.login_btn_login_code);

		// A first login with a new number asks for a nickname in a dialog whose view is the
		// EditText.
		assertEquals("请设置一个您的昵称", String.valueOf(shadowOf(dialog()).getTitle()));
		((EditText) shadowOf(dialog()).getView()).setText("长沙小王");
		confirm();
		assertEquals(UserCenterActivity.class, current(main).getClass());
		assertEquals("退出登录", text(current(main), R.id.btn_cmd));
		UserProfile user = onServer(account.getUserId());
		assertEquals(mobile, user.getMobileNo());
		assertEquals("长沙小王", user.getNickName());
	}

	@Test
	public void emptyNumberAndWrongCodeAreRefused() throws Exception {
		click(current(main), R.id.btn_cmd);
		LoginActivity login = (LoginActivity) current(main);
		click(login, R.id.login_btn_get_code);
		assertEquals("请先输入正确格式的手机号码", message(dialog()));

		type(login, R.id.login_et_mobile, newMobile());
		click(login, R.id.login_btn_get_code);
		// Picks a code that surely differs from the one the screen fetched.
		type(login, R.id.login_et_code, "000000".equals(login.fetchedCode) ? "000001" : "000000");
		click(login, R.id.login_btn_login_code);
		assertEquals("登陆失败", String.valueOf(shadowOf(dialog()).getTitle()));
		assertEquals("验证码错误，请重新输入", message(dialog()));
		// A refused login leaves no user id and stays on LoginActivity.
		assertEquals("", account.getUserId());
		assertTrue(current(main) instanceof LoginActivity);
	}

	@Test
	public void sinaLoginBindsTheWeiboAccountAndStoresTheUser() throws Exception {
		click(current(main), R.id.btn_cmd);
		click(current(main), R.id.login_btn_sina);
		String userId = account.getUserId();
		assertTrue(userId.length() > 0);
		// The server must hold a Sina name for the user made by this login.
		assertTrue(onServer(userId).getWeiboSina().startsWith("微博用户"));
		assertEquals(UserCenterActivity.class, current(main).getClass());
		assertEquals("退出登录", text(current(main), R.id.btn_cmd));
	}

	@Test
	public void qqLoginFromALoginPromptThroughTheAuthorizeScreen() throws Exception {
		// Built on its own as a prompt, outside the tab group.
		Intent prompt = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, prompt).setup().get();
		click(login, R.id.login_btn_qq);
		// The QQ button starts the authorize screen for a result; the test builds that screen from
		// the same intent and hands its result back to the login by hand.
		Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
		Activity authorize = Robolectric.buildActivity(OAuthV1AuthorizeWebView.class, asked).setup().get();
		shadowOf(login).receiveResult(asked, shadowOf(authorize).getResultCode(), shadowOf(authorize).getResultIntent());
		settle(800);
		String userId = account.getUserId();
		assertTrue(userId.length() > 0);
		assertTrue(onServer(userId).getWeiboQq().startsWith("qq_"));
		// A successful login from a prompt finishes it with RESULT_OK.
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void memberMenuOpensEachItem() throws Exception {
		loggedIn(newMobile());
		// names[i] must open screens[i] inside the tab; each is finished to get back to the menu.
		String[] names = {"个人信息", "我的点评", "酒店订单", "航班火车延时通知", "优惠信息提醒设置", "分享软件"};
		Class<?>[] screens = {UserInfoSettingActivity.class, MyCommentListActivity.class, MyHotelOrderActivity.class,
				MyTrafficDelayInfoListActivity.class, DiscountRemindSettingActivity.class, ShareSoftwareActivity.class};
		for (int i = 0; i < names.length; i++) {
			tapMenu(names[i]);
			assertEquals(screens[i], current(main).getClass());
			current(main).finish();
			settle(200);
		}
		// These two items start activities outside the tab group, so they are checked through the
		// application's next started intent.
		tapMenu("我要上传");
		assertEquals(ShopInfoActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		tapMenu("我的订单");
		assertEquals(UserOrderListActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void memberMenuItemAsksForLoginThenOpens() throws Exception {
		// Logged out, a member item opens LoginActivity first; after login and nickname the tab
		// goes on to the screen that was tapped.
		tapMenu("航班火车延时通知");
		assertTrue(current(main) instanceof LoginActivity);
		smsLogin(newMobile());
		((EditText) shadowOf(dialog()).getView()).setText("n" + System.nanoTime() % 100000);
		confirm();
		assertEquals(MyTrafficDelayInfoListActivity.class, current(main).getClass());
	}

	@Test
	public void profileShowsUserSavesNicknameAndBindsAndUnbindsMobile() throws Exception {
		String mobile = newMobile();
		String userId = loggedIn(mobile);
		// Set through the service so the profile screen must show the stored name.
		account.updateNickName("岳麓山人");
		tapMenu("个人信息");
		Activity profile = current(main);
		assertEquals("岳麓山人", text(profile, R.id.user_info_et_username));
		assertEquals(mobile, text(profile, R.id.user_info_tv_mobile));
		// With a mobile bound only the unbind button shows; after unbinding the two swap.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.user_info_btn_unbind_mobile).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.user_info_btn_bind_mobile).getVisibility());

		type(profile, R.id.user_info_et_username, "湘江客");
		click(profile, R.id.user_info_btn_submit_nick);
		assertEquals("湘江客", onServer(userId).getNickName());

		click(profile, R.id.user_info_btn_unbind_mobile);
		confirm();
		assertEquals("", onServer(userId).getMobileNo());
		assertEquals(View.GONE, profile.findViewById(R.id.user_info_btn_unbind_mobile).getVisibility());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.user_info_btn_bind_mobile).getVisibility());

		click(profile, R.id.user_info_btn_bind_mobile);
		BindMobileActivity bind = (BindMobileActivity) current(main);
		String other = newMobile();
		type(bind, R.id.bind_mobile_et_mobile, other);
		// Binding with a typed code before any code was asked is refused with this prompt.
		type(bind, R.id.bind_mobile_et_code, "123456");
		click(bind, R.id.bind_mobile_btn_bind);
		assertEquals("请输入手机收到的动态密码", message(dialog()));
		click(bind, R.id.bind_mobile_btn_get_code);
		type(bind, R.id.bind_mobile_et_code, bind.expectedCode);
		click(bind, R.id.bind_mobile_btn_bind);
		// Binding returns to the same profile activity, which shows the new number and swaps the
		// buttons back.
		assertEquals(profile, current(main));
		assertEquals(other, onServer(userId).getMobileNo());
		assertEquals(other, text(profile, R.id.user_info_tv_mobile));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.user_info_btn_unbind_mobile).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.user_info_btn_bind_mobile).getVisibility());
	}

	@Test
	public void weiboBindingsBindAndUnbindShowingEachName() throws Exception {
		String userId = loggedIn(newMobile());
		tapMenu("个人信息");
		click(current(main), R.id.user_info_btn_weibo_bind);
		Activity weibo = current(main);
		click(weibo, R.id.weibo_bind_setting_btn_sina);
		String sina = onServer(userId).getWeiboSina();
		assertTrue(sina.length() > 0);
		assertEquals(sina, text(weibo, R.id.weibo_bind_setting_tv_name_sina));
		assertEquals("取消绑定", text(weibo, R.id.weibo_bind_setting_btn_sina));

		click(weibo, R.id.weibo_bind_setting_btn_qq);
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity authorize = Robolectric.buildActivity(OAuthV1AuthorizeWebView.class, asked).setup().get();
		// The QQ result is delivered to UserActivityGroup.instance, not to the weibo screen.
		shadowOf((Activity) UserActivityGroup.instance).receiveResult(asked, shadowOf(authorize).getResultCode(), shadowOf(authorize).getResultIntent());
		settle(800);
		String qq = onServer(userId).getWeiboQq();
		assertTrue(qq.length() > 0);
		assertEquals(qq, text(weibo, R.id.weibo_bind_setting_tv_name_qq));

		// Each unbind asks to confirm first.
		click(weibo, R.id.weibo_bind_setting_btn_sina);
		confirm();
		click(weibo, R.id.weibo_bind_setting_btn_qq);
		confirm();
		assertEquals("", onServer(userId).getWeiboSina());
		assertEquals("", onServer(userId).getWeiboQq());
		assertEquals("", text(weibo, R.id.weibo_bind_setting_tv_name_sina));
		assertEquals("绑定", text(weibo, R.id.weibo_bind_setting_btn_qq));
	}

	@Test
	public void logoutForgetsTheUser() throws Exception {
		loggedIn(newMobile());
		// The user was logged in through the service, not the screen, so the tab is left and
		// re-entered before the screen is read.
		main.getTabHost().setCurrentTab(0);
		main.getTabHost().setCurrentTab(2);
		settle(200);
		Activity center = current(main);
		assertEquals("退出登录", text(center, R.id.btn_cmd));
		click(center, R.id.btn_cmd);
		confirm();
		assertEquals("", account.getUserId());
		assertEquals("登录", text(center, R.id.btn_cmd));
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
	}
}
