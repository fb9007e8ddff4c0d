/*
 * Runs the share, error-report, question and shop-upload flows under Robolectric against
 * StandInServer, checking both what the screens show and what the server received. start waits
 * until the app's database answers, then logs out, so each test begins signed out; login() creates
 * a fresh user with the same code-then-login calls the login screen makes. Screens that open
 * outside the tabs are built by hand from the intent the app started, and the results of camera,
 * album, photo and map screens are fed back with receiveResult. Prompts are read and answered
 * through prompt, asked and answer, and WeiboPosts records what was posted to weibo.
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
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import changsha.server.StandInServer;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.service.AsyncQueryHandler;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sharing an item or the app, error reports, questions and submitting a shop. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportAskShopTest {
	/**
	 * Logged out in start and logged in by login(); shopForm tests read its user id.
	 */
	private UserAccountService account;
	/**
	 * The Robolectric application, taken once per test instance.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		StandIn.start();
		// the app's database opens on its worker thread as the app starts
		for (int i = 0; i < 100; i++, Thread.sleep(50)) {
			try {
				// A trivial query; querySync throws AppException until the database is open.
				AsyncQueryHandler.getInstance(app).querySync("Select 1", new String[0]);
				break;
			} catch (AppException notYet) {
			}
		}
		account = UserAccountService.getInstance(app);
		// Each test starts logged out, whatever an earlier test left.
		account.logout();
	}

	/** Logs a new user in as the login screen does: asks for a code, then logs in with it. */
	private String login() throws Exception {
		// 137 plus the current microseconds modulo 10^8, padded to 8 digits: 123456789012 µs gives
		// 13756789012, so calls made at different times get different numbers.
		String mobile = "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
		// The code from getSmsCode goes straight to login, and the new user's id is returned for
		// comparison with what the server received.
		return account.login(mobile, account.getSmsCode(mobile)).getUserId();
	}

	/** Binds a Sina weibo account on the bind screen that the share prompts open. */
	private void bindSina(Intent bindScreen) throws Exception {
		// The bind screen opens outside the tabs, so it is built from the intent the prompt
		// started.
		Activity settings = Robolectric.buildActivity(WeiboBindSettingActivity.class, bindScreen).setup().get();
		settle(500);
		settings.findViewById(R.id.weibo_bind_setting_btn_sina).performClick();
		settle(800);
		// Finishing shows the binding went through; callers then pause and resume their screen so
		// it checks again.
		assertTrue(settings.isFinishing());
	}

	/** What the weibo stand-in was asked to post, as "update.json text" or "upload.json text". */
	static class WeiboPosts extends Weibo {
		final List<String> posts = new ArrayList<String>();

		WeiboPosts() {
			// Each new WeiboPosts replaces the previous one, so a test must create it before the
			// screens that post.
			ReflectionHelpers.setStaticField(Weibo.class, "instance", this);
		}

		@Override
		public String request(Context c, String url, WeiboParameters p, String method, AccessToken t) throws WeiboException {
			String reply = super.request(c, url, p, method, t);
			if (url.contains("statuses/")) {
				// Records the last path segment, such as update.json or upload.json, a space and
				// the status parameter as given; the upload status is decoded by the test before
				// comparing.
				posts.add(url.substring(url.lastIndexOf('/') + 1) + " " + p.getValue("status"));
			}
			return reply;
		}
	}

	/** The newest dialog still showing that asks something (not a progress dialog), or null. */
	private static AlertDialog prompt() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from newest to oldest so a dialog opened on top of another wins; ProgressDialog
		// extends AlertDialog, hence the extra check.
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	private static String asked() {
		AlertDialog d = prompt();
		// Title and message joined by ": ", the form every assert compares against; null when
		// nothing is asking.
		return d == null ? null : shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
	}

	private static void answer(int button) throws Exception {
		// Throws a NullPointerException if no prompt is showing.
		prompt().getButton(button).performClick();
		settle(800);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// Waits 1000 ms after each click before the caller checks the outcome.
		settle(1000);
	}

	private static void back(Activity a) throws Exception {
		pressBack(a);
		settle(100);
	}

	/** A picture of the device's album (w × h), as the picker hands it back. */
	private static Uri picture(int id, int w, int h) {
		// The hints make a bitmap decoded from this uri report w × h, which the preview and upload
		// width checks rely on.
		Uri uri = Uri.parse("content://media/external/images/media/" + id);
		ShadowBitmapFactory.provideWidthAndHeightHints(uri, w, h);
		return uri;
	}

	/** Width of the image the stand-in server stored at url. */
	private static int storedWidth(Object url) throws Exception {
		// Downloads the stored bytes and decodes them with ImageIO, so the width is that of the
		// uploaded file, not of the preview.
		return ImageIO.read(new ByteArrayInputStream(new URL((String) url).openStream().readAllBytes())).getWidth();
	}

	private static int width(ImageView v) {
		// Intrinsic width of the drawable shown, e.g. 30 for the 30 × 20 camera bitmap.
		return v.getDrawable().getIntrinsicWidth();
	}

	private static Map<String, Object> lastReceived(String kind) {
		List<Map<String, Object>> l = StandInServer.received(kind);
		// Newest record of that kind, or null when the server has received none.
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	private static MainTabActivity tab(int index) throws Exception {
		// A new tab host per call; the index picks the screen that current(main) then returns.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
		main.getTabHost().setCurrentTab(index);
		settle(300);
		return main;
	}

	/** Taps the member menu's row with that name. */
	private static void tapMenu(MainTabActivity main, String name) throws Exception {
		ListView list = (ListView) current(main).findViewById(R.id.class_list_clv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((ClassInfo) list.getAdapter().getItem(i)).getClassName())) {
				// The row's position is also passed as its id, with no view.
				list.performItemClick(null, i, i);
				settle(800);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private Intent nextStarted() {
		// Takes the next intent started through the application off the queue, so each call
		// returns a different one.
		return shadowOf((android.app.Application) app).getNextStartedActivity();
	}

	// ---- sharing an item ----

	@Test
	public void shareAnItemWithAPhotoAfterLoginAndWeiboBinding() throws Exception {
		// Created first so the share screen's weibo calls go through it.
		WeiboPosts weibo = new WeiboPosts();
		// the extras a detail screen's share dialog gives for "新浪微博"
		Intent fromDetail = new Intent(app, PostShareActivity.class).putExtra("moduleID", 3).putExtra("info_id", 304)
				.putExtra("info_title", "解放西酒吧").putExtra("weibo_type", "sina");
		// The controller is kept so pause and resume can make the screen check login and binding
		// again.
		ActivityController<PostShareActivity> screen = Robolectric.buildActivity(PostShareActivity.class, fromDetail).setup();
		PostShareActivity share = screen.get();
		settle(500);
		assertEquals("解放西酒吧", text(share, R.id.tv_title));
		assertEquals("#解放西酒吧#", text(share, R.id.post_share_et_content));
		// Not logged in yet, so the first prompt asks for login; its positive button starts the
		// login screen.
		assertEquals("用户未登陆: 您还未登陆，进入登陆操作界面？", asked());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		// The login happens through the service, not through the login screen just started.
		String user = login();
		// After pause and resume the screen finds the user logged in and asks for a weibo binding
		// instead.
		screen.pause().resume();
		settle(500);
		assertEquals("微博验证失败: 您还未绑定微博或者微博验证过期失效，是否重新验证绑定？", asked());
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent bind = nextStarted();
		assertEquals(WeiboBindSettingActivity.class.getName(), bind.getComponent().getClassName());
		bindSina(bind);
		screen.pause().resume();
		settle(500);
		// Logged in and bound, the screen asks nothing more.
		assertNull(asked());

		// a photo from the camera, removed, then one from the album
		ImageView preview = (ImageView) share.findViewById(R.id.post_share_iv_preview);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		share.findViewById(R.id.post_share_ll_btn_photo).performClick();
		IntentForResult camera = shadowOf(share).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera result carries a 30 × 20 bitmap in the "data" extra; a preview width of 30
		// shows it was used.
		shadowOf(share).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
		assertEquals(30, width(preview));
		share.findViewById(R.id.post_share_iv_del_pic).performClick();
		assertEquals("图片已经删除，请重新选择相册图片或者拍照", ShadowToast.getTextOfLatestToast());
		// After deletion the preview falls back to the pic_empty resource.
		assertEquals(R.drawable.pic_empty, shadowOf(preview.getDrawable()).getCreatedFromResId());
		share.findViewById(R.id.post_share_ll_btn_album).performClick();
		IntentForResult album = shadowOf(share).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		// Album picture 7 with a 40 × 30 hint, so the stored width of 40 below proves the album
		// picture, not the removed camera one, was sent.
		shadowOf(share).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture(7, 40, 30)));
		assertEquals(40, width(preview));

		String content = "#解放西酒吧# 驻唱很好听";
		type(share, R.id.post_share_et_content, content);
		click(share, R.id.post_share_btn_submit);
		assertEquals("提交分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		Map<String, Object> sent = lastReceived("shares");
		// The module and info ids given as int extras come back from the server as longs, hence 3L
		// and 304L.
		assertEquals(Arrays.asList(user, 3L, 304L, content), Arrays.asList(sent.get("user"), sent.get("m"), sent.get("info"), sent.get("content")));
		assertEquals(40, storedWidth(sent.get("img")));
		String posted = weibo.posts.get(weibo.posts.size() - 1);
		// With a photo attached the post goes to upload.json, and its status is URL-encoded, so it
		// is decoded before the compare.
		assertEquals("upload.json " + content, URLDecoder.decode(posted, "UTF-8"));
	}

	// ---- sharing the app ----

	@Test
	public void shareTheAppBySmsAndBySinaWeibo() throws Exception {
		WeiboPosts weibo = new WeiboPosts();
		login();
		// Tab 2 holds the member menu.
		MainTabActivity main = tab(2);
		tapMenu(main, "分享软件");
		Activity menu = current(main);
		assertTrue(menu instanceof ShareSoftwareActivity);
		settle(800);
		List<String> shown = StandIn.texts(menu.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("分享软件", "通过短信", "新浪微博", "腾讯微博")));
		// Fetches the share text through the client directly, giving the text the screens below
		// must show and send.
		String smsText = (String) new ApiClient().getShareSms("5", "1", "0.0", "0.0", "0", "0", "", "", "").getData();
		assertTrue(smsText, smsText.startsWith("推荐你使用掌握长沙"));

		ListView list = (ListView) menu.findViewById(R.id.class_list_clv);
		// Row 0 opens the SMS composer, row 1 the weibo share screen.
		list.performItemClick(null, 0, 0);
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// An empty sms: uri leaves the recipient to the user.
		assertEquals("sms:", sms.getDataString());
		assertEquals(smsText, sms.getStringExtra("sms_body"));

		list.performItemClick(null, 1, 1);
		Intent toWeibo = nextStarted();
		assertEquals(WeiboShareSoftwareActivity.class.getName(), toWeibo.getComponent().getClassName());
		ActivityController<WeiboShareSoftwareActivity> screen = Robolectric.buildActivity(WeiboShareSoftwareActivity.class, toWeibo).setup();
		settle(500);
		assertEquals("微博验证失败: 您还未绑定微博或者微博验证过期失效，是否重新验证绑定？", asked());
		answer(DialogInterface.BUTTON_POSITIVE);
		bindSina(nextStarted());
		screen.pause().resume();
		settle(500);
		assertNull(asked());
		// The share text is prefilled, the same as the SMS body.
		assertEquals(smsText, text(screen.get(), R.id.weibo_share_software_et_content));
		click(screen.get(), R.id.weibo_share_software_btn_submit);
		assertEquals("提交分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.get().isFinishing());
		// No photo here, so the post goes to update.json and its status compares without decoding.
		assertEquals("update.json " + smsText, weibo.posts.get(weibo.posts.size() - 1));
	}

	// ---- reporting an error ----

	/** The report form as a detail screen opens it for "信息报错" (type 1). */
	private ReportErrorActivity reportForm() throws Exception {
		// The key is calss_id, spelled as the form reads it; its value 11 comes back below as
		// ClassID.
		Intent fromDetail = new Intent(app, ReportErrorActivity.class).putExtra("moduleID", 1).putExtra("calss_id", 11)
				.putExtra("class_name", "湘菜").putExtra("info_id", 101).putExtra("info_title", "湘味楼")
				.putExtra("info_address", "芙蓉区五一大道88号").putExtra("info_tel", "0731-84112233");
		ReportErrorActivity form = Robolectric.buildActivity(ReportErrorActivity.class, fromDetail).setup().get();
		settle(300);
		return form;
	}

	@Test
	public void reportAnErrorAnonymouslyWithTheFullForm() throws Exception {
		ReportErrorActivity form = reportForm();
		assertEquals("用户未登陆: 您还未登陆，进入登陆操作界面？", asked());
		answer(DialogInterface.BUTTON_NEGATIVE); // 我要匿名提交
		// The form fills its fields from the extras.
		assertEquals(Arrays.asList("湘味楼", "芙蓉区五一大道88号", "湘菜", "0731-84112233"),
				Arrays.asList(text(form, R.id.report_error_info_et_infoname), text(form, R.id.report_error_info_et_address),
						text(form, R.id.report_error_info_et_classname), text(form, R.id.report_error_info_et_tel)));
		// back asks before discarding; "取消" keeps the form
		back(form);
		assertEquals("提示: 信息尚未提交，确定放弃修改吗？", asked());
		assertFalse(form.isFinishing());
		// Negative on the back prompt keeps the form open.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(form.isFinishing());

		type(form, R.id.report_error_info_et_address, "芙蓉区五一大道99号");
		type(form, R.id.report_error_info_et_tel, "0731-84119999");
		type(form, R.id.report_error_info_et_usercontact, "13800001111");
		type(form, R.id.report_error_info_et_errormsg, "已搬到99号，电话也换了");
		click(form, R.id.report_error_info_btn_summit);
		assertEquals("提示: 感谢您的反馈，您的信息错误报告提交成功。", asked());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		Map<String, Object> r = lastReceived("reports");
		// Every value arrives as text; UserID and UserTel are empty for an anonymous report, and
		// ErrorType 1 is the type of this form.
		assertEquals(Arrays.asList("1", "1", "101", "", "", "13800001111", "湘味楼", "芙蓉区五一大道99号", "湘菜", "11", "0731-84119999",
				"已搬到99号，电话也换了"), Arrays.asList(r.get("ErrorType"), r.get("ModuleID"), r.get("InfoID"), r.get("UserID"), r.get("UserTel"),
				r.get("UserContact"), r.get("InfoName"), r.get("Address"), r.get("ClassName"), r.get("ClassID"), r.get("Tel"), r.get("ErrorMsg")));
	}

	@Test
	public void emptyReportMessageIsRefusedAndBackDiscards() throws Exception {
		login();
		ReportErrorActivity form = reportForm();
		assertNull(asked());
		// The count before submitting shows later that a refused report sends nothing.
		int before = StandInServer.received("reports").size();
		click(form, R.id.report_error_info_btn_summit);
		assertEquals("提交信息报错失败: 请填写报错内容", asked());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(before, StandInServer.received("reports").size());
		assertFalse(form.isFinishing());
		back(form);
		// Positive on the back prompt discards the form and finishes it.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
	}

	// ---- asking a question ----

	private static AskActivity openAsk(MainTabActivity main) throws Exception {
		// home_module_row_ll_9 opens the question screen inside the tabs, so current(main) returns
		// it.
		current(main).findViewById(R.id.home_module_row_ll_9).performClick();
		settle(500);
		return (AskActivity) current(main);
	}

	@Test
	public void askAQuestionThenReadMyQuestionsAndAnswersPaged() throws Exception {
		MainTabActivity main = tab(0);
		AskActivity ask = openAsk(main);
		assertEquals("错误: 还未登陆，无法提交或者查看求助信息，是否登录？", asked());
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Declining login closes the question screen.
		assertTrue(ask.isFinishing());

		String user = login();
		// Ten older questions fill a whole page, so the new one pushes the oldest to page two.
		for (int n = 1; n <= 10; n++) {
			new ApiClient().postAsk(user, "早先的问题" + n);
		}
		main = tab(0);
		ask = openAsk(main);
		assertNull(asked());
		assertEquals("有求必应", text(ask, R.id.tv_title));
		type(ask, R.id.ask_for_help_et_ask, "湘味楼在哪里？");
		click(ask, R.id.ask_for_help_btn_submit);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(ask, R.id.ask_for_help_et_ask));
		ListView answers = (ListView) ask.findViewById(R.id.ask_for_help_lv_my_ask);
		assertEquals(View.VISIBLE, answers.getVisibility());
		// With 11 questions in all, page one holds the newest 10 and the adapter counts the footer
		// row too.
		assertEquals(10 + 1, answers.getAdapter().getCount()); // a page and the "more" footer
		List<String> first = StandIn.texts(answers.getAdapter().getView(0, null, answers));
		assertEquals("湘味楼在哪里？", first.get(0));
		assertEquals("答：湘味楼位于芙蓉区五一大道88号，电话0731-84112233。", first.get(1));
		// The date is four digits, two and two, separated by dots.
		assertTrue(first.get(2), first.get(2).matches("\\d{4}\\.\\d\\d\\.\\d\\d"));
		assertEquals(View.VISIBLE, ask.footerView.getVisibility());
		assertEquals("点击显示更多...", ask.footerText.getText().toString());
		ask.footerView.performClick();
		settle(800);
		// Page two adds the oldest question at position 10, and the footer hides since all 11 are
		// shown.
		assertEquals(11 + 1, answers.getAdapter().getCount());
		assertEquals("早先的问题1", StandIn.texts(answers.getAdapter().getView(10, null, answers)).get(0));
		assertEquals(View.GONE, ask.footerView.getVisibility());
	}

	@Test
	public void emptyQuestionIsRefused() throws Exception {
		String user = login();
		AskActivity ask = openAsk(tab(0));
		// A question of spaces only counts as empty.
		type(ask, R.id.ask_for_help_et_ask, "  ");
		click(ask, R.id.ask_for_help_btn_submit);
		assertEquals("提醒: 请输入你的问题", asked());
		// Page 1 of size 10; a total of 0 shows nothing was posted for this new user.
		assertEquals(0, new ApiClient().getMyAskList(user, "1", "10").getTotal());
	}

	// ---- submitting a shop ----

	/** Logs in and opens "我要上传" from the member menu (it opens outside the tab). */
	private ShopInfoActivity shopForm() throws Exception {
		login();
		tapMenu(tab(2), "我要上传");
		Intent next = nextStarted();
		assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
		// The upload form is started through the application, not inside the tab, so it is built
		// from that intent.
		ShopInfoActivity form = Robolectric.buildActivity(ShopInfoActivity.class, next).setup().get();
		settle(200);
		return form;
	}

	@Test
	public void submitAShopWithPhotoAndMapPoint() throws Exception {
		SysConfigRepository config = SysConfigRepository.getInstance(app);
		// The device position is seeded so the map opens there and the point sent below can be
		// checked against it.
		config.setConfigValue("CLIENT_DATA_LONGITUDE", "112.9768");
		config.setConfigValue("CLIENT_DATA_LATITUDE", "28.1960");
		ShopInfoActivity form = shopForm();
		assertEquals("我要上传", text(form, R.id.tv_title));
		type(form, R.id.shop_info_et_name, "太平街糖油粑粑");
		type(form, R.id.shop_info_et_address, "天心区太平街18号");
		type(form, R.id.shop_info_et_tel, "0731-85001234");
		type(form, R.id.shop_info_et_intro, "老字号小吃");
		type(form, R.id.shop_info_et_recommendcontent, "糖油粑粑");
		((SeekBar) form.findViewById(R.id.shop_info_seekbar_cost)).setProgress(3);
		// Progress 3 is shown as 30元 and later sent as p 30.0 with st 3.
		assertEquals("30元", text(form, R.id.shop_info_tv_avgcost_cost));

		// the photo
		form.findViewById(R.id.shop_info_btn_photo).performClick();
		IntentForResult toPhoto = shadowOf(form).getNextStartedActivityForResult();
		// The photo screen is built from the intent the form started for a result; its result is
		// handed back by hand below.
		GetInfoImgActivity photo = Robolectric.buildActivity(GetInfoImgActivity.class, toPhoto.intent).setup().get();
		click(photo, R.id.upload_img_btn_upload);
		// Uploading with no picture selected is refused first.
		assertEquals("错误: 请先选择相册或者拍照", asked());
		answer(DialogInterface.BUTTON_POSITIVE);
		photo.findViewById(R.id.upload_img_btn_album).performClick();
		IntentForResult album = shadowOf(photo).getNextStartedActivityForResult();
		// Album picture 8 with a 48 × 36 hint; 48 is checked on the preview and on the stored
		// upload.
		shadowOf(photo).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture(8, 48, 36)));
		assertEquals(48, width((ImageView) photo.findViewById(R.id.upload_img_iv_preview)));
		click(photo, R.id.upload_img_btn_upload);
		assertTrue(photo.isFinishing());
		// Hands the photo screen's result code and intent to the form, as the system would on
		// return.
		shadowOf(form).receiveResult(toPhoto.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		assertEquals(1, ((LinearLayout) form.findViewById(R.id.shop_info_ll_photos)).getChildCount());

		// the point on the map: it opens at the device's position
		form.findViewById(R.id.shop_info_btn_get_loc).performClick();
		IntentForResult toMap = shadowOf(form).getNextStartedActivityForResult();
		GetInfoLocActivity map = Robolectric.buildActivity(GetInfoLocActivity.class, toMap.intent).setup().get();
		settle(500);
		// A hint may appear the first time the map opens, so it is answered only if shown.
		if (asked() != null) {
			answer(DialogInterface.BUTTON_POSITIVE); // the hint shown the first time
		}
		click(map, R.id.shop_info_loc_btn_confirm);
		assertTrue(map.isFinishing());
		shadowOf(form).receiveResult(toMap.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		assertEquals("位置已获取成功", text(form, R.id.shop_info_tv_loc_status));

		click(form, R.id.btn_cmd);
		assertEquals("成功: 提交我要上传成功，是否继续添加？", asked());
		Map<String, Object> shop = lastReceived("shops");
		// The price arrives as the double 30.0 and st as the long 3; the user id is read from the
		// account after login.
		assertEquals(Arrays.asList(account.getUserId(), "太平街糖油粑粑", "天心区太平街18号", "0731-85001234", "老字号小吃", "糖油粑粑", 30.0, 3L),
				Arrays.asList(shop.get("user"), shop.get("t"), shop.get("a"), shop.get("tel"), shop.get("in"), shop.get("rc"), shop.get("p"),
						shop.get("st")));
		// x is the longitude and y the latitude, each within 1e-5 of the seeded position, showing
		// the confirmed point is where the map opened.
		assertEquals(112.9768, (Double) shop.get("x"), 1e-5);
		assertEquals(28.1960, (Double) shop.get("y"), 1e-5);
		assertEquals(48, storedWidth(shop.get("img")));
		answer(DialogInterface.BUTTON_POSITIVE); // 继续添加: an empty form again
		assertEquals("", text(form, R.id.shop_info_et_name));
		assertEquals(0, ((LinearLayout) form.findViewById(R.id.shop_info_ll_photos)).getChildCount());
		// the next shop, sent without a photo, carries none of the last one's
		type(form, R.id.shop_info_et_name, "火宫殿");
		type(form, R.id.shop_info_et_address, "天心区坡子街127号");
		click(form, R.id.btn_cmd);
		// With only name and address filled, the form asks before sending.
		assertEquals("注意: 有些信息不完整，是否继续提交？", asked());
		answer(DialogInterface.BUTTON_POSITIVE);
		// img is empty: the second shop carries none of the first one's picture.
		assertEquals(Arrays.asList("火宫殿", ""), Arrays.asList(lastReceived("shops").get("t"), lastReceived("shops").get("img")));
	}

	@Test
	public void shopWithoutNameOrAddressIsRefused() throws Exception {
		ShopInfoActivity form = shopForm();
		int before = StandInServer.received("shops").size();
		// An address but no name.
		type(form, R.id.shop_info_et_address, "天心区太平街18号");
		click(form, R.id.btn_cmd);
		assertEquals("注意: 有些信息不完整，是否继续提交？", asked());
		answer(DialogInterface.BUTTON_POSITIVE); // 提交
		assertEquals("提交我要上传信息失败: 请填写商户名称", asked());
		answer(DialogInterface.BUTTON_NEGATIVE);
		type(form, R.id.shop_info_et_name, "太平街糖油粑粑");
		// Now a name but no address.
		type(form, R.id.shop_info_et_address, "");
		click(form, R.id.btn_cmd);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("提交我要上传信息失败: 请填写商户地址", asked());
		// Neither refused attempt reached the server.
		assertEquals(before, StandInServer.received("shops").size());
	}
}
