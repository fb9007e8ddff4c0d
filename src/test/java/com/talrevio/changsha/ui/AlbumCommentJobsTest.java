/*
 * Drives the album, picture viewer, zoom viewer, photo upload and comment screens under
 * Robolectric and checks what each shows and opens. Each test first seeds data through ApiClient
 * until a count is reached, so it passes however much earlier runs posted. It then opens an item's
 * detail screen with list-row extras, taps buttons, and builds the screen each tap started.
 * AppStartTest.settle runs between steps so worker threads can finish and their posted results
 * reach the views. Logged-in state lives in the UserAccountService singleton, so a test that calls
 * login changes who posts later comments.
 */
package com.talrevio.changsha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.service.AsyncQueryHandler;
import com.talrevio.changsha.service.UserAccountService;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Albums, pictures, uploads and comments, from an item's detail screen and the member tab. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCommentJobsTest {

	/**
	 * StandIn.start runs before every test, so each test begins from it whatever order JUnit
	 * picks.
	 */
	@Before
	public void startServer() throws Exception {
		StandIn.start();
	}

	/** An item's detail screen, opened with the extras a list row puts. */
	static Activity detail(Class<? extends Activity> cls, int module, int classId, int infoId) throws Exception {
		// The extra keys, including the spelling calss_id, must match exactly what the detail
		// screen reads, or it would get default values.
		Intent i = new Intent().putExtra("moduleID", module).putExtra("calss_id", classId).putExtra("class_name", "")
				.putExtra("info_id", infoId);
		// setup() takes the screen through create, start and resume, and the 1500 ms settle lets
		// its background load post results before the caller reads views.
		Activity a = Robolectric.buildActivity(cls, i).setup().get();
		AppStartTest.settle(1500);
		return a;
	}

	/** Taps a view and starts the screen it opened (outside any tab group). */
	static Activity tap(Activity from, int id) throws Exception {
		// The 300 ms settle runs the click's main-thread work before follow takes the intent it
		// started.
		from.findViewById(id).performClick();
		AppStartTest.settle(300);
		return follow(from);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each started screen can be followed
	 * once. The class is rebuilt from the component name, and setup() plus a settle gives the
	 * caller a loaded screen.
	 */
	static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing opened", next);
		Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		AppStartTest.settle(1500);
		return a;
	}

	static byte[] png(int w, int h) {
		// Builds a solid bitmap of the given size and returns its PNG bytes; the quality argument
		// has no effect for PNG, which is lossless.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff22aa44);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static File pngFile(String name, int w, int h) throws Exception {
		// Writes into the app cache directory and overwrites any file of the same name, so tests
		// can hand the screen a file Uri with known pixel sizes.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(png(w, h));
		}
		return f;
	}

	static int albumSize(String module, String info) throws Exception {
		// getData is cast to a JSON array, so a response whose data is not an array fails here
		// with a ClassCastException.
		return ((org.json.JSONArray) new ApiClient().getAlbumImgList(module, info).getData()).length();
	}

	static int commentTotal(String module, String info) throws Exception {
		// Uses the total the response reports rather than counting returned rows, so one small
		// request gives the full comment count.
		return new ApiClient().getCommentList(module, info, "1", "1").getTotal();
	}

	static int width(ImageView v) {
		// Returns -1 when no drawable is set, so an unloaded image never matches a real width such
		// as 120 or 480.
		return v.getDrawable() == null ? -1 : v.getDrawable().getIntrinsicWidth();
	}

	static List<String> row(ListView lv, int pos) {
		// Builds a fresh row view at the position, with no view to reuse, and collects its texts
		// in view order.
		return StandIn.texts(lv.getAdapter().getView(pos, null, lv));
	}

	/** A new user logged in through the account service, with a nickname. */
	static String login(String nick) throws Exception {
		// login creates a new account, sets its nickname and returns its id, so posts with that id
		// show the nickname.
		UserAccountService svc = UserAccountService.getInstance(RuntimeEnvironment.getApplication());
		AsyncQueryHandler.getInstance(RuntimeEnvironment.getApplication());
		AppStartTest.settle(500); // the query thread opens the local database
		svc.logout();
		// The number is 139 followed by the first eight digits of nanoTime; for nanoTime
		// 123456789012345 it becomes 13912345678, eleven digits.
		String mobile = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		// The code from getSmsCode goes straight into login, so no message step is needed.
		svc.login(mobile, svc.getSmsCode(mobile));
		svc.updateNickName(nick);
		return svc.getUserId();
	}

	@Test
	public void albumPagesByFifteenAndThumbnailOpensViewer() throws Exception {
		// The 8 by 8 picture is Base64 encoded without line breaks, and the loop posts until the
		// album holds at least 17, more than one page of 15.
		String img = Base64.encodeToString(png(8, 8), Base64.NO_WRAP);
		while (albumSize("2", "203") < 17) new ApiClient().postImg("2", "203", img);
		// Read after seeding, as earlier runs may have left more than 17 pictures.
		int all = albumSize("2", "203");
		AlbumActivity album = (AlbumActivity) tap(detail(InfoDetailActivity.class, 2, 22, 203), R.id.info_detail_btn_album);
		GridView grid = (GridView) album.findViewById(R.id.album_gridview);
		View more = album.findViewById(R.id.list_view_more);
		// The first page shows 15 thumbnails, with the more view visible because more remain.
		assertEquals(15, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, more.getVisibility());
		// One tap on more loads every remaining picture, so the count reaches all and the more
		// view hides.
		more.performClick();
		AppStartTest.settle(500);
		assertEquals(all, grid.getAdapter().getCount());
		assertEquals(View.GONE, more.getVisibility());

		// Position 16 is the seventeenth thumbnail, which is on the second page. The viewer gets
		// it as the flag extra, with a comma-joined pic_url holding one URL per album picture.
		grid.performItemClick(null, 16, 0);
		Intent viewer = shadowOf(album).getNextStartedActivity();
		assertEquals(PicViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(16, viewer.getIntExtra("flag", -1));
		assertEquals("高桥便民超市", viewer.getStringExtra("title"));
		String[] pics = viewer.getStringExtra("pic_url").split(",");
		assertEquals(all, pics.length);
		assertTrue(pics[0].endsWith("/img/i203_1_480x360.png"));
	}

	@Test
	public void pictureViewerSwipesThroughTheAlbum() throws Exception {
		// Position 1 is the second of this item's three pictures, so the viewer should start on
		// page 1.
		AlbumActivity album = (AlbumActivity) tap(detail(InfoDetailActivity.class, 2, 23, 204), R.id.info_detail_btn_album);
		((GridView) album.findViewById(R.id.album_gridview)).performItemClick(null, 1, 0);
		PicViewerActivity viewer = (PicViewerActivity) follow(album);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pic_viewer_vp_pics);
		assertTrue(StandIn.texts(viewer.getWindow().getDecorView()).contains("湘绣特产店"));
		// The three image views are the album's three pictures, and the pager starts at the tapped
		// index.
		assertEquals(3, viewer.imageViews.size());
		assertEquals(1, pager.getCurrentItem());
		// the tapped page holds the full picture (480 wide), the others their thumbnails (120)
		assertEquals(480, width((ImageView) viewer.imageViews.get(1)));
		assertEquals(120, width((ImageView) viewer.imageViews.get(2)));
		// Moving to page 2 starts the full picture's load there; after 800 ms its width goes from
		// the 120 thumbnail to 480 and the progress layout hides.
		pager.setCurrentItem(2);
		AppStartTest.settle(800);
		assertEquals(480, width((ImageView) viewer.imageViews.get(2)));
		assertEquals(View.GONE, viewer.progressLayout.getVisibility());
	}

	@Test
	public void seatPictureOpensCenteredInZoomViewer() throws Exception {
		// The ticket button on a movie detail opens the order screen, whose seats button opens the
		// zoom viewer with a 480 by 320 picture.
		Activity order = tap(detail(MovieInfoDetailActivity.class, 3, 31, 301), R.id.movie_info_detail_btn_ticket);
		ImageViewerActivity zoom = (ImageViewerActivity) tap(order, R.id.post_movie_order_btn_show_seats);
		assertEquals(480, width(zoom.imageView));
		assertEquals(View.GONE, zoom.progressLayout.getVisibility());
		// Centring means a translation of (screen size minus picture size) / 2 on each axis; on a
		// 720-pixel-wide screen that is (720 - 480) / 2 = 120 on x. A half-pixel tolerance absorbs
		// rounding.
		DisplayMetrics dm = zoom.getResources().getDisplayMetrics();
		float[] m = new float[9];
		zoom.imageView.getImageMatrix().getValues(m);
		assertEquals((dm.widthPixels - 480) / 2f, m[Matrix.MTRANS_X], 0.5f);
		assertEquals((dm.heightPixels - 320) / 2f, m[Matrix.MTRANS_Y], 0.5f);

		// a pinch that lifts the second finger, then the first where it went down, keeps the
		// viewer open; a tap closes it
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The pinch starts one finger at 100,100 and adds a second at 200,200, which moves to
		// 260,260 and lifts first. The first finger then lifts where it went down, and the screen
		// must stay open.
		touch(zoom.imageView, MotionEvent.ACTION_DOWN, 100, 100);
		touch(zoom.imageView, MotionEvent.ACTION_POINTER_DOWN | second, 100, 100, 200, 200);
		touch(zoom.imageView, MotionEvent.ACTION_MOVE, 100, 100, 260, 260);
		touch(zoom.imageView, MotionEvent.ACTION_POINTER_UP | second, 100, 100, 260, 260);
		touch(zoom.imageView, MotionEvent.ACTION_UP, 100, 100);
		assertFalse(zoom.isFinishing());
		// A plain down and up at one spot counts as a tap, which is expected to finish the viewer.
		touch(zoom.imageView, MotionEvent.ACTION_DOWN, 100, 100);
		touch(zoom.imageView, MotionEvent.ACTION_UP, 100, 100);
		assertTrue(zoom.isFinishing());
	}

	/** One touch event with a pointer at each x, y pair. */
	static void touch(View v, int action, float... xy) {
		// Each x, y pair becomes one pointer; integer division drops an odd last value, so five
		// floats give two pointers.
		MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < pointers.length; i++) {
			pointers[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their index, so the index packed into the action bits names the
			// same pointer.
			pointers[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Both times are 0, with precisions of 1 and a touchscreen source. The event goes straight
		// to the view's dispatchTouchEvent, not through the window.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers.length, pointers, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	@Test
	public void uploadTakenOrPickedPhotoThenAlbumShowsIt() throws Exception {
		Activity detail = detail(InfoDetailActivity.class, 20, 202, 2002);
		// The album is opened once to count its extra items before the upload, as the new picture
		// is compared against that count.
		int before = ((AlbumActivity) tap(detail, R.id.info_detail_btn_album)).extraItems.size();
		// External storage reports mounted before the upload screen opens, so the camera path
		// below runs with storage present.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UploadImgActivity upload = (UploadImgActivity) tap(detail, R.id.info_detail_btn_upload);
		ImageView preview = (ImageView) upload.findViewById(R.id.upload_img_iv_preview);

		upload.findViewById(R.id.upload_img_btn_photo).performClick();
		IntentForResult taking = shadowOf(upload).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", taking.intent.getAction());
		// The camera result carries a Uri to a 30 by 20 PNG, and the preview shows its width.
		shadowOf(upload).receiveResult(taking.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pngFile("shot.png", 30, 20))));
		assertEquals(30, width(preview));
		// The bitmap from the camera is kept so the next step can check that picking from the
		// album replaces it.
		Bitmap shot = upload.image;

		upload.findViewById(R.id.upload_img_btn_album).performClick();
		IntentForResult picking = shadowOf(upload).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picking.intent.getAction());
		shadowOf(upload).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pngFile("pick.png", 40, 30))));
		assertNotSame(shot, upload.image);
		// The width the screen holds after picking is recorded, and the stored file must have this
		// same width.
		int picked = upload.image.getWidth();

		// After a successful upload the screen shows its toast, finishes and starts the album,
		// which follow builds.
		upload.findViewById(R.id.upload_img_btn_upload).performClick();
		AppStartTest.settle(1500);
		assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
		assertTrue(upload.isFinishing());
		AlbumActivity album = (AlbumActivity) follow(upload);
		// The uploaded picture is expected as one more extra item, at index before, the end of the
		// old list.
		assertEquals(before + 1, album.extraItems.size());
		String url = album.extraItems.get(before).getThumbUrl();
		// The thumbnail URL is read as raw bytes and decoded with ImageIO on the JVM side, apart
		// from any Android decoding.
		byte[] stored = new URL(url).openStream().readAllBytes();
		assertEquals(picked, ImageIO.read(new ByteArrayInputStream(stored)).getWidth());
	}

	@Test
	public void commentsListPagedUntilTotal() throws Exception {
		// Posts with an empty user id until the total reaches 23, more than one page of 20. Each
		// row cost is 20, as the cost text below checks.
		for (int n = commentTotal("20", "2003"); n < 23; n++) new ApiClient().postComment("20", "2003", "", "3", "20", "排队快 " + n);
		int all = commentTotal("20", "2003");
		CommentListActivity list = (CommentListActivity) tap(detail(InfoDetailActivity.class, 20, 203, 2003), R.id.info_detail_btn_comments);
		ListView lv = (ListView) list.findViewById(R.id.simple_list_lv);
		// 20 rows plus the footer view that loads more.
		assertEquals(20 + 1, lv.getAdapter().getCount()); // a page and the "more" footer
		assertEquals(View.VISIBLE, list.footerView.getVisibility());
		List<String> first = row(lv, 0);
		assertEquals("游客", first.get(0));
		// The date column has a four-digit year and two-digit month and day, joined by dots.
		assertTrue(first.get(1).matches("\\d{4}\\.\\d\\d\\.\\d\\d"));
		assertEquals("人均:20元", first.get(2));
		assertTrue(first.get(3).startsWith("排队快 "));
		// A second row view is built only to check that the rating gave the level icon a drawable.
		ImageView level = (ImageView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.comment_list_item_iv_level);
		assertNotNull(level.getDrawable());
		list.footerView.performClick();
		AppStartTest.settle(800);
		// After the footer tap every comment is listed, plus the footer, which then hides.
		assertEquals(all + 1, lv.getAdapter().getCount());
		assertEquals(View.GONE, list.footerView.getVisibility());
	}

	@Test
	public void writtenCommentIsLatestOnDetailAndInList() throws Exception {
		// Logs in a fresh user, so the new comment's row and the detail screen show this nickname.
		login("评论达人");
		CommentActivity write = (CommentActivity) tap(detail(InfoDetailActivity.class, 2, 21, 202), R.id.info_detail_btn_write_comment);
		((RatingBar) write.findViewById(R.id.comment_activity_rating_bar)).setRating(4);
		((SeekBar) write.findViewById(R.id.comment_activity_seekbar_cost)).setProgress(5);
		// nanoTime makes the text unique, so a matching first row proves it is this comment.
		String text = "百货齐全 " + System.nanoTime();
		((EditText) write.findViewById(R.id.comment_activity_et_comment_content)).setText(text);
		write.findViewById(R.id.comment_activity_btn_content_submit).performClick();
		AppStartTest.settle(1500);
		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
		assertTrue(write.isFinishing());

		// The writing screen opens the comment list when it finishes, and the newest comment is
		// row 0.
		CommentListActivity list = (CommentListActivity) follow(write);
		List<String> first = row((ListView) list.findViewById(R.id.simple_list_lv), 0);
		assertEquals("评论达人", first.get(0));
		assertEquals("人均:50元", first.get(2));
		assertEquals(text, first.get(3));
		// A newly built detail screen must show this comment as its latest, with the commenter's
		// nickname.
		Activity again = detail(InfoDetailActivity.class, 2, 21, 202);
		assertEquals(text, ((android.widget.TextView) again.findViewById(R.id.info_detail_tv_comment_content)).getText().toString());
		assertEquals("评论达人", ((android.widget.TextView) again.findViewById(R.id.info_detail_tv_comment_user)).getText().toString());
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		// The total is read before and after a submit with a rating but no text. The refusal shows
		// an alert, posts nothing and leaves the screen open.
		int before = commentTotal("2", "202");
		CommentActivity write = (CommentActivity) tap(detail(InfoDetailActivity.class, 2, 21, 202), R.id.info_detail_btn_write_comment);
		((RatingBar) write.findViewById(R.id.comment_activity_rating_bar)).setRating(3);
		write.findViewById(R.id.comment_activity_btn_content_submit).performClick();
		AppStartTest.settle(800);
		assertEquals("请输入你的点评内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(before, commentTotal("2", "202"));
		assertTrue(!write.isFinishing());
	}

	@Test
	public void myCommentsFromMemberTabOpenTheItem() throws Exception {
		// The fresh user gets 21 comments on item 2202 and then one on item 503, 22 in all. The
		// last one posted is expected in row 0.
		String user = login("我的点评者");
		for (int n = 0; n < 21; n++) new ApiClient().postComment("22", "2202", user, "4", "30", "一日游不错 " + n);
		new ApiClient().postComment("5", "503", user, "5", "150", "干净实惠");
		// A new main activity is built, and tab 2 is the member tab's group.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
		main.getTabHost().setCurrentTab(2);
		AppStartTest.settle(300);
		ClassListView menu = (ClassListView) AppStartTest.current(main).findViewById(R.id.class_list_clv);
		// The loop clicks every menu row whose class name matches, with no early exit.
		for (int p = 0; p < menu.getAdapter().getCount(); p++)
			if ("我的点评".equals(((ClassInfo) menu.getAdapter().getItem(p)).getClassName()))
				menu.performItemClick(null, p, 0);
		AppStartTest.settle(1500);
		MyCommentListActivity mine = (MyCommentListActivity) AppStartTest.current(main);
		ListView lv = (ListView) mine.findViewById(R.id.simple_list_lv);
		// The first page shows 20 of this user's 22 comments plus the footer; one footer tap shows
		// all 22.
		assertEquals(20 + 1, lv.getAdapter().getCount());
		List<String> first = row(lv, 0);
		// The row shows the item's class name, then the item's name, then the comment text.
		assertEquals("经济酒店", first.get(0));
		assertEquals("岳麓快捷酒店", first.get(1));
		assertEquals("干净实惠", first.get(2));
		mine.footerView.performClick();
		AppStartTest.settle(800);
		assertEquals(22 + 1, lv.getAdapter().getCount());
		assertEquals(View.GONE, mine.footerView.getVisibility());

		// The row opens the detail screen through the application, so its intent is read from the
		// application shadow.
		lv.performItemClick(null, 0, 0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InfoDetailActivity.class.getName(), open.getComponent().getClassName());
		Activity item = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
		AppStartTest.settle(1500);
		assertEquals("岳麓快捷酒店", ((android.widget.TextView) item.findViewById(R.id.info_detail_tv_name)).getText().toString());
	}
}
