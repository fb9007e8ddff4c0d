/*
 * Robolectric tests run the table-order, cinema-ticket and my-orders screens against StandIn, then
 * read the results back through ApiClient to check what the server stored. Each test logs in a
 * fresh number or logs out, and opens a form from a detail screen's order button or directly with
 * its extras. It then fills fields, wheels and list pickers, submits, and asserts on the latest
 * dialog's message. The dialog helpers all act on the latest dialog, so each step must handle its
 * dialog before the next one opens. Because each test uses a new user, the first row of that
 * user's order list is the order just made.
 */
package com.talrevio.changsha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.service.AsyncQueryHandler;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.widget.wheel.WheelView;
import java.text.SimpleDateFormat;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Table orders, cinema tickets and my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	/**
	 * Created anew for each test in startServer; it seeds orders directly and reads them back
	 * after the screens submit.
	 */
	private ApiClient api;

	@Before
	public void startServer() throws Exception {
		StandIn.start();
		api = new ApiClient();
		// The app's local store opens on a worker thread: wait for it.
		for (int i = 0; i < 100; i++) {
			try {
				// A successful count proves both that the store answers and that t_SysConfig
				// exists.
				AsyncQueryHandler.getInstance(RuntimeEnvironment.getApplication()).querySync("Select Count(*) from t_SysConfig", new String[0]);
				break;
			} catch (AppException e) {
				Thread.sleep(100);
			}
		}
	}

	/** Logs a new user in as the login screen does: an SMS code for a new number, then the login with it. */
	private static String login() throws Exception {
		UserAccountService users = UserAccountService.getInstance(RuntimeEnvironment.getApplication());
		users.logout();
		// nanoTime modulo 10^8 is padded to 8 digits, so a nanoTime ending in 012345678 gives
		// 13912345678. Each test therefore logs in a number unlikely to have orders already.
		String mobile = String.format("139%08d", System.nanoTime() % 100000000L);
		users.login(mobile, users.getSmsCode(mobile));
		return users.getUserId();
	}

	/** Opens a detail screen with the extras a list gives, and taps its order button. */
	private static Intent tapOnDetail(Class<? extends Activity> cls, int module, int classId, int infoId, int button) throws Exception {
		// These are the extras the tests pass in place of a list tap, with class_name left empty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("moduleID", module)
				.putExtra("calss_id", classId).putExtra("class_name", "").putExtra("info_id", infoId);
		Activity detail = Robolectric.buildActivity(cls, intent).setup().get();
		// Waits 1.5 s for the detail to load. The order button must then be visible before it is
		// clicked, and the form intent its click started is returned, or null if none.
		AppStartTest.settle(1500);
		View order = detail.findViewById(button);
		assertEquals(View.VISIBLE, order.getVisibility());
		order.performClick();
		return shadowOf(detail).getNextStartedActivity();
	}

	private static AlertDialog dialog() {
		// Casts the latest dialog, so that dialog must be an AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Taps the latest dialog's positive button and waits. */
	private static void confirm(long millis) throws Exception {
		// Clicks the positive button of whatever dialog is newest, then waits the given
		// milliseconds for the work it starts.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStartTest.settle(millis);
	}

	private static String message() {
		// Reads the newest dialog's message; a dialog without one fails with NullPointerException.
		return shadowOf(dialog()).getMessage().toString();
	}

	/** Taps a button that opens a list dialog and taps the given row of it. */
	private static void pick(Activity a, int button, int row) throws Exception {
		a.findViewById(button).performClick();
		// The button must open a list dialog, because the row is clicked on the newest dialog. The
		// 800 ms wait covers loading set off by the choice, such as a day refilling the movie
		// list.
		shadowOf(dialog()).clickOnItem(row);
		AppStartTest.settle(800);
	}

	/** The texts of the given views, joined by "|". */
	private static String text(Activity a, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			// A separator goes only before the second and later texts. For example, texts
			// 13900002222 and 李四 give 13900002222|李四.
			s.append(s.length() > 0 ? "|" : "").append(((TextView) a.findViewById(id)).getText());
		}
		return s.toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private JSONArray orders(String user) throws Exception {
		// Returns the user's order list as the server reports it, called with arguments 1 and 20.
		// Tests read row 0 as the newest order.
		return (JSONArray) api.getOrderList(user, "1", "20").getData();
	}

	/** Opens my orders as the member menu does, and taps the given row. */
	private static Intent tapMyOrder(int row) throws Exception {
		// Opens my orders directly, waits 1 s for the list, and returns the intent started by
		// tapping the row. With one order per user, row 0 is that order.
		Activity list = Robolectric.buildActivity(UserOrderListActivity.class, new Intent()).setup().get();
		AppStartTest.settle(1000);
		shadowOf((ListView) list.findViewById(R.id.simple_list_lv)).performItemClick(row);
		return shadowOf(list).getNextStartedActivity();
	}

	/** The phone book the picker reads: contact 7 has one number. */
	public static class PhoneBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			if ("7".equals(args[0])) {
				c.addRow(new Object[] {"13900001111"});
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void ordersATableFromTheFoodDetail() throws Exception {
		// Starting logged out makes the form open with the login prompt.
		UserAccountService.getInstance(RuntimeEnvironment.getApplication()).logout();
		Intent form = tapOnDetail(FoodInfoDetailActivity.class, 1, 11, 101, R.id.food_info_detail_btn_order);
		// The controller is kept so the form can be paused and resumed around the login.
		ActivityController<PostTableOrderActivity> c = Robolectric.buildActivity(PostTableOrderActivity.class, form).setup();
		PostTableOrderActivity a = c.get();
		assertEquals("网上订座享九折", text(a, R.id.post_table_order_tv_discount_info));
		assertEquals("您还未登陆，无法预订，请先登录。", message());
		confirm(0);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Logging in between pause and resume must let the resumed form submit as this user.
		c.pause();
		String user = login();
		c.resume();

		a.findViewById(R.id.post_table_order_btn_select_day).performClick();
		// wheelViews holds the day wheel at index 0, and hour and minute at 1 and 2 once the time
		// picker opens. Day item 1 is the second day offered.
		WheelView day = (WheelView) a.wheelViews.get(0);
		day.setCurrentItem(1);
		confirm(0);
		assertEquals(day.getAdapter().getItem(1), text(a, R.id.post_table_order_btn_select_day));
		a.findViewById(R.id.post_table_order_btn_select_time).performClick();
		((WheelView) a.wheelViews.get(1)).setCurrentItem(19);
		((WheelView) a.wheelViews.get(2)).setCurrentItem(3);
		confirm(0);
		assertEquals("19:15", text(a, R.id.post_table_order_btn_select_time));

		// PhoneBook is registered before the picker's result comes back, so the lookup of contact
		// 7 reads 13900001111.
		Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
		a.findViewById(R.id.post_table_order_btn_select_tel).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("13900001111", text(a, R.id.post_table_order_et_tel));
		type(a, R.id.post_table_order_et_num, "4");
		type(a, R.id.post_table_order_et_name, "王小明");
		type(a, R.id.post_table_order_et_remark, "靠窗 安静");
		a.findViewById(R.id.post_table_order_rb_table_type_3).performClick();
		// Row 1 of the sex list shows 女士 and is stored as Sex 1; the type 3 radio button is stored
		// as OrderTableType 3.
		pick(a, R.id.post_table_order_btn_select_sex, 1);
		assertEquals("女士", text(a, R.id.post_table_order_btn_select_sex));
		a.findViewById(R.id.post_table_order_btn_submit).performClick();
		AppStartTest.settle(1500);
		assertEquals("预订成功!", message());

		// Row 0 is this new user's only order, and OrderType 0 marks a table order.
		JSONObject row = orders(user).getJSONObject(0);
		assertEquals(0, row.getInt("OrderType"));
		JSONObject o = (JSONObject) api.getFoodOrderDetail(user, row.getString("OrderID")).getData();
		// The date token of the chosen day label plus 19:15 is parsed in the default time zone and
		// divided by 1000, giving DinnerTime in seconds.
		long when = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day.getAdapter().getItem(1).split(" ")[0] + " 19:15").getTime() / 1000;
		assertEquals("湘味楼|13900001111|王小明|4|1|3|靠窗 安静|" + when, o.getString("ShopName") + "|" + o.getString("Tel") + "|"
				+ o.getString("UserName") + "|" + o.getInt("Num") + "|" + o.getInt("Sex") + "|" + o.getInt("OrderTableType") + "|"
				+ o.getString("Remark") + "|" + o.getLong("DinnerTime"));
		// Confirming the success dialog finishes the form. A new form built from the same intent
		// must already show 王小明.
		confirm(0);
		assertTrue(a.isFinishing());
		PostTableOrderActivity next = Robolectric.buildActivity(PostTableOrderActivity.class, form).setup().get();
		assertEquals("王小明", text(next, R.id.post_table_order_et_name));
	}

	@Test
	public void tableOrderRefusesAnEmptyPhone() throws Exception {
		String user = login();
		// Opened directly with only info_id 102, without a detail screen.
		Intent form = new Intent(RuntimeEnvironment.getApplication(), PostTableOrderActivity.class).putExtra("info_id", 102);
		PostTableOrderActivity a = Robolectric.buildActivity(PostTableOrderActivity.class, form).setup().get();
		type(a, R.id.post_table_order_et_tel, "");
		type(a, R.id.post_table_order_et_name, "李四");
		type(a, R.id.post_table_order_et_num, "2");
		a.findViewById(R.id.post_table_order_btn_submit).performClick();
		AppStartTest.settle(500);
		assertEquals("电话号码不能为空！", message());
		// The refused order must not have reached the server.
		assertEquals(0, orders(user).length());
	}

	@Test
	public void tableOrderKeepsTypedFieldsOnResumeAndRefusesAnUnpickedTime() throws Exception {
		String user = login();
		Intent form = new Intent(RuntimeEnvironment.getApplication(), PostTableOrderActivity.class).putExtra("info_id", 102);
		ActivityController<PostTableOrderActivity> c = Robolectric.buildActivity(PostTableOrderActivity.class, form).setup();
		PostTableOrderActivity a = c.get();
		type(a, R.id.post_table_order_et_tel, "13900002222");
		type(a, R.id.post_table_order_et_name, "李四");
		type(a, R.id.post_table_order_et_num, "2");
		// Pausing and resuming must keep the typed phone and name.
		c.pause().resume();
		assertEquals("13900002222|李四", text(a, R.id.post_table_order_et_tel, R.id.post_table_order_et_name));
		a.findViewById(R.id.post_table_order_btn_submit).performClick();
		AppStartTest.settle(1500);
		// Without a picked time, submit stops at this message and no order is stored.
		assertEquals("请选择就餐时间！", message());
		assertEquals(0, orders(user).length());
	}

	@Test
	public void buysCinemaTicketsFromTheCinemaDetail() throws Exception {
		String user = login();
		Intent form = tapOnDetail(MovieInfoDetailActivity.class, 3, 31, 301, R.id.movie_info_detail_btn_ticket);
		PostMovieOrderActivity a = Robolectric.buildActivity(PostMovieOrderActivity.class, form).setup().get();
		AppStartTest.settle(1500);
		assertEquals("网上购票每张立减5元", text(a, R.id.post_movie_order_tv_discount_info));
		// Row 1 of each list in turn: the second day, then that day's second movie, then that
		// movie's second plan.
		pick(a, R.id.post_movie_order_btn_select_day, 1);
		pick(a, R.id.post_movie_order_btn_select_movie, 1);
		pick(a, R.id.post_movie_order_btn_select_plan, 1);
		assertEquals("星际旅途|16:30 IMAX厅 80元", text(a, R.id.post_movie_order_btn_select_movie, R.id.post_movie_order_btn_select_plan));
		a.findViewById(R.id.post_movie_order_btn_show_seats).performClick();
		// The seat map is opened with a picture URL that names hall 301 and plan 2.
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("pic_url").contains("hall_301_2_"));

		// Row item 4 shows as 5排 and column item 2 as 4号. The two add buttons fill slots 2 and 3,
		// showing 1排1号 and 1排2号.
		pick(a, R.id.post_movie_order_btn_seats_row_01, 4);
		pick(a, R.id.post_movie_order_btn_seats_col_01, 2);
		a.findViewById(R.id.post_movie_order_btn_seats_add_01).performClick();
		a.findViewById(R.id.post_movie_order_btn_seats_add_02).performClick();
		assertEquals("5排|4号|1排|1号|1排|2号", text(a, R.id.post_movie_order_btn_seats_row_01, R.id.post_movie_order_btn_seats_col_01,
				R.id.post_movie_order_btn_seats_row_02, R.id.post_movie_order_btn_seats_col_02, R.id.post_movie_order_btn_seats_row_03,
				R.id.post_movie_order_btn_seats_col_03));
		// Someone else takes seat 1|1 meanwhile; auto-adjust moves this order on.
		assertTrue(api.postMovieTicketOrder("301", "", "13700000000", "", "1", a.movieId, a.planId, "1|1", "false", "").isSuccess());
		// Auto-adjust is ticked before submitting, so seat 1|1 being taken does not refuse the
		// order.
		a.findViewById(R.id.post_movie_order_ckb_auto_adjust).performClick();
		a.findViewById(R.id.post_movie_order_btn_submit).performClick();
		AppStartTest.settle(1500);
		assertEquals("预订成功!", message());

		JSONObject row = orders(user).getJSONObject(0);
		JSONObject o = (JSONObject) api.getMovieOrderDetail(user, row.getString("OrderID")).getData();
		// The stored seats are 5排4号 plus 1排2号 and 1排3号, moved along by one because 1|1 is taken.
		// Tel is the logged-in user's own mobile.
		assertEquals("星光影城|星际旅途|IMAX厅|5排4号,1排2号,1排3号|" + UserAccountService.getInstance(a).getCurrentUser().getMobileNo(),
				o.getString("ShopName") + "|" + o.getString("MovieName") + "|" + o.getString("HallName") + "|"
						+ o.getString("HallSeats") + "|" + o.getString("Tel"));
	}

	@Test
	public void myOrdersListsFoodAndCinemaOrdersPagedAndOpensThem() throws Exception {
		String user = login();
		// Dinner tomorrow, in epoch seconds.
		long dinner = System.currentTimeMillis() / 1000 + 86400;
		// Twenty table orders with Num 1 to 20, then one cinema order, give 21 orders in all; the
		// first id is kept to find the oldest row later.
		String firstId = (String) api.postTableOrder("102", user, "13900002222", "李四", "" + dinner, "1", "0", "0", "").getData();
		for (int i = 2; i <= 20; i++) {
			assertTrue(api.postTableOrder("102", user, "13900002222", "李四", "" + dinner, "" + i, "0", "0", "").isSuccess());
		}
		// Takes the first movie and its first plan for shop 302.
		JSONObject plan = ((JSONArray) api.getMoviePlan("302", user).getData()).getJSONObject(0).getJSONArray("Movies").getJSONObject(0);
		String planId = plan.getJSONArray("MoviePlans").getJSONObject(0).getString("MoviePlanID");
		assertTrue(api.postMovieTicketOrder("302", user, "13900002222", "", "0", plan.getString("MovieID"), planId, "2|2", "false", "").isSuccess());

		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
		// Tab 2 holds the member menu; the row whose ClassId is 8 opens my orders.
		main.getTabHost().setCurrentTab(2);
		AppStartTest.settle(300);
		ListView menu = (ListView) AppStartTest.current(main).findViewById(R.id.class_list_clv);
		for (int i = 0; i < menu.getCount(); i++) {
			if (((ClassInfo) menu.getItemAtPosition(i)).getClassId() == 8) {
				shadowOf(menu).performItemClick(i);
			}
		}
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		UserOrderListActivity list = Robolectric.buildActivity(UserOrderListActivity.class, opened).setup().get();
		AppStartTest.settle(1000);
		ListView lv = (ListView) list.findViewById(R.id.simple_list_lv);
		// The count includes the footer row, hence the minus one: 20 of the 21 orders show on the
		// first page. The newest, the cinema order, is first and shows 待确认.
		assertEquals(20, lv.getCount() - 1);
		List<String> first = StandIn.texts(lv.getAdapter().getView(0, null, lv));
		assertTrue(first.toString(), first.get(0).startsWith("湘江国际影院 ") && first.contains("待确认"));
		assertEquals(View.VISIBLE, list.footerView.getVisibility());
		// Tapping the footer loads the rest: 21 rows, and the footer hides because nothing more
		// remains.
		list.footerView.performClick();
		AppStartTest.settle(1000);
		assertEquals(21, lv.getCount() - 1);
		assertEquals(View.GONE, list.footerView.getVisibility());

		shadowOf(lv).performItemClick(0);
		assertEquals(MovieOrderDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// Row 20 is the oldest, the first table order. Its int order_id extra is compared as a
		// string with the id the server returned.
		shadowOf(lv).performItemClick(20);
		Intent food = shadowOf(list).getNextStartedActivity();
		assertEquals(FoodOrderDetailActivity.class.getName(), food.getComponent().getClassName());
		assertEquals(firstId, "" + food.getIntExtra("order_id", 0));
	}

	@Test
	public void foodOrderShowsItsFieldsAndCancels() throws Exception {
		String user = login();
		// Minutes since the epoch plus three days of 1440 minutes, times 60, gives a whole-minute
		// time in seconds. The yyyy-MM-dd HH:mm text is then exact.
		long dinner = (System.currentTimeMillis() / 60000 + 3 * 1440) * 60;
		String id = (String) api.postTableOrder("101", user, "13900003333", "赵六", "" + dinner, "6", "0", "3", "要儿童椅").getData();
		FoodOrderDetailActivity a = Robolectric.buildActivity(FoodOrderDetailActivity.class, tapMyOrder(0)).setup().get();
		AppStartTest.settle(1000);
		// Num 6 shows as 6, table type 3 shows as 包房优先, and the shop's name, address and phone
		// come from item 101.
		assertEquals(id + "|待确认|赵六|13900003333|" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dinner * 1000)
				+ "|包房优先|6|湘味楼|芙蓉区五一大道88号|0731-84112233|要儿童椅", text(a, R.id.food_order_detail_right_tv_orderid,
				R.id.food_order_detail_right_tv_statusname, R.id.food_order_detail_right_tv_name, R.id.food_order_detail_right_tv_tel,
				R.id.food_order_detail_right_tv_dinner_time, R.id.food_order_detail_right_tv_tabletype, R.id.food_order_detail_right_tv_num,
				R.id.food_order_detail_right_tv_shopname, R.id.food_order_detail_right_tv_shopaddress,
				R.id.food_order_detail_right_tv_shoptel, R.id.food_order_detail_right_tv_remark));
		// The remark row is shown because the remark is not empty.
		assertEquals(View.VISIBLE, a.findViewById(R.id.food_order_detail_rl_remark).getVisibility());
		cancel(a);
		assertEquals("已取消", text(a, R.id.food_order_detail_right_tv_statusname));
		assertEquals("已取消", orders(user).getJSONObject(0).getString("OrderStatusName"));
	}

	@Test
	public void cinemaOrderShowsItsFieldsAndCancels() throws Exception {
		String user = login();
		JSONObject movie = ((JSONArray) api.getMoviePlan("302", user).getData()).getJSONObject(0).getJSONArray("Movies").getJSONObject(0);
		JSONObject plan = movie.getJSONArray("MoviePlans").getJSONObject(0);
		String id = (String) api.postMovieTicketOrder("302", user, "13900004444", "", "0", movie.getString("MovieID"),
				plan.getString("MoviePlanID"), "3|4", "false", "").getData();
		MovieOrderDetailActivity a = Robolectric.buildActivity(MovieOrderDetailActivity.class, tapMyOrder(0)).setup().get();
		AppStartTest.settle(1000);
		// The expected show time is read back from the server's order detail, not taken from the
		// plan.
		long time = ((JSONObject) api.getMovieOrderDetail(user, id).getData()).getLong("BroadcastTime");
		assertEquals(id + "|待确认|13900004444|" + movie.getString("MovieName") + "|" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time * 1000)
				+ "|" + plan.getString("HallName") + "|3排4号|湘江国际影院|雨花区韶山北路200号|0731-85224455", text(a, R.id.movie_order_detail_right_tv_orderid,
				R.id.movie_order_detail_right_tv_statusname, R.id.movie_order_detail_right_tv_tel, R.id.movie_order_detail_right_tv_moviename,
				R.id.movie_order_detail_right_tv_broadcasttime, R.id.movie_order_detail_right_tv_hallname, R.id.movie_order_detail_right_tv_hallseats, R.id.movie_order_detail_right_tv_shopname,
				R.id.movie_order_detail_right_tv_shopaddress, R.id.movie_order_detail_right_tv_shoptel));
		cancel(a);
		assertEquals("已取消", text(a, R.id.movie_order_detail_right_tv_statusname));
		assertEquals("已取消", orders(user).getJSONObject(0).getString("OrderStatusName"));
	}

	/** Taps the shown cancel button and confirms. */
	private static void cancel(Activity a) throws Exception {
		// The cancel button must be visible, must ask for confirmation, and must be gone 1 s after
		// confirming. Each test then checks the status on screen and on the server.
		View cmd = a.findViewById(R.id.btn_cmd);
		assertEquals(View.VISIBLE, cmd.getVisibility());
		cmd.performClick();
		assertEquals("确认要取消该订单吗？", message());
		confirm(1000);
		assertEquals(View.GONE, cmd.getVisibility());
	}
}
