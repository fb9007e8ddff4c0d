/*
 * Robolectric tests for booking a hotel room and for the user's hotel orders. They follow the path
 * from a room's order button on HotelInfoDetailActivity, to the SetHotelOrderActivity form,
 * optionally through SelectHotelDateActivity, and on to HotelOrderDetailActivity and
 * MyHotelOrderActivity. Workers run on real threads while the main looper is paused, so pump()
 * advances both in 25 ms steps and waitFor() polls a condition between pumps. Dialogs are found by
 * their message through alert(), and confirm() taps their positive button. The static seq gives
 * each logIn() a fresh mobile number, so the orders made by one test do not appear in another.
 */
package com.talrevio.changsha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.model.HotelOrder;
import com.talrevio.changsha.model.RoomDailyPrice;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.service.UserAccountService;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Booking a hotel room from a hotel's detail screen to its order, and my hotel orders. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {
	/**
	 * Seeded from the clock modulo 10^7 so that runs differ, and increased before each use. For
	 * example, seq 1234567 becomes 1234568 and yields the mobile 13901234568.
	 */
	private static long seq = System.currentTimeMillis() % 10000000L;
	private Application app;
	private UserAccountService users;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
		users = UserAccountService.getInstance(app);
		// Gives the database time to open before the first query.
		pump(300); // the app opens its local database on a worker as it starts
	}

	/** Logs in with a new mobile as the login screen does: an SMS code first, then the login with it. */
	private String logIn() throws Exception {
		String mobile = "139" + String.format("%08d", ++seq);
		users.logout();
		users.login(mobile, users.getSmsCode(mobile));
		return mobile;
	}

	/** Lets the workers and the main looper run, its clock moving with real time, until done. */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls at most 100 times, 50 ms apart (5 s). It does not fail on timeout, so callers
		// assert afterwards. The extra 100 ms lets main-thread updates that follow the condition
		// finish.
		for (int i = 0; i < 100 && !done.call(); i++) {
			pump(50);
		}
		pump(100);
	}

	private static void pump(long millis) throws Exception {
		// Each step sleeps 25 real ms for the workers, then idles the main looper over 25 ms of
		// its own clock so posted and delayed tasks run. A duration that is not a multiple of 25
		// rounds up, so 30 ms gives two steps (50 ms).
		for (long t = 0; t < millis; t += 25) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
	}

	/** Taps the positive button of the dialog showing this message. */
	private static void confirm(String message) throws Exception {
		alert(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling after the click runs the button's handler before the caller checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a dialog showing this message. */
	private static AlertDialog alert(final String message) throws Exception {
		// A one-slot array lets the lambda hand its match back. When several showing dialogs
		// match, the last one wins. String.valueOf turns a null message into the text "null"
		// instead of throwing.
		final AlertDialog[] found = {null};
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
					found[0] = (AlertDialog) d;
				}
			}
			return found[0] != null;
		});
		assertNotNull("no dialog showing: " + message, found[0]);
		return found[0];
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens a hotel's detail screen as a hotel list does and taps the order button of one room. */
	private Intent tapRoom(int hotelId, int row) throws Exception {
		// The room row comes from the adapter rather than from the list's children, so a row that
		// is not laid out can still be tapped. The form's intent is returned instead of an
		// activity so a test can open it several times under different login states.
		final HotelInfoDetailActivity detail = Robolectric.buildActivity(HotelInfoDetailActivity.class,
				new Intent(app, HotelInfoDetailActivity.class).putExtra("info_id", hotelId)).setup().get();
		final ListView rooms = (ListView) detail.findViewById(R.id.hotel_info_detail_lv_room);
		waitFor(() -> rooms.getAdapter() != null);
		View item = rooms.getAdapter().getView(row, null, rooms);
		View order = item.findViewById(R.id.hotel_info_room_list_item_btn_order);
		assertTrue("the room's order button is enabled", order.isEnabled());
		order.performClick();
		Intent form = shadowOf(detail).getNextStartedActivity();
		assertEquals(SetHotelOrderActivity.class.getName(), form.getComponent().getClassName());
		return form;
	}

	private static SetHotelOrderActivity openForm(Intent form) throws Exception {
		final SetHotelOrderActivity a = Robolectric.buildActivity(SetHotelOrderActivity.class, form).setup().get();
		// The form is usable only after both the room prices and the current user have loaded.
		waitFor(() -> a.priceList != null && a.currentUser != null);
		return a;
	}

	@Test
	public void orderFormNeedsBoundMobileAndShowsHotelRoomDatesRoomsAndTotal() throws Exception {
		users.logout();
		Intent form = tapRoom(501, 0);
		// Each build rereads the login state: logged out, it prompts to log in and goes to
		// LoginActivity.
		SetHotelOrderActivity a = Robolectric.buildActivity(SetHotelOrderActivity.class, form).setup().get();
		confirm("还未登陆，无法预订酒店");
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		String weibo = "weibo" + (++seq); // a user logged in by Sina weibo has no mobile yet
		// A weibo-bound user without a mobile gets the bind prompt and BindMobileActivity.
		users.saveAuthInfo("sina", weibo, "t", "t", users.bindWeiboUser(weibo, "", "sina", weibo), weibo);
		a = Robolectric.buildActivity(SetHotelOrderActivity.class, form).setup().get();
		confirm("还未绑定手机号码，无法预订酒店");
		assertEquals(BindMobileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		logIn();
		a = openForm(form);
		assertEquals("湘江大酒店", text(a, R.id.set_hotel_order_tv_hotel_name));
		assertEquals("豪华大床房", text(a, R.id.set_hotel_order_tv_room_name));
		RoomDailyPrice tonight = (RoomDailyPrice) a.priceList.get(0);
		// Dates are held in seconds and multiplied by 1000 for the formatter, and only the day of
		// month is compared. Check-in and check-out show the same day by default.
		assertEquals(new SimpleDateFormat("dd").format(tonight.getDate() * 1000L), text(a, R.id.set_hotel_order_tv_in_date_day));
		assertEquals(text(a, R.id.set_hotel_order_tv_in_date_day), text(a, R.id.set_hotel_order_tv_out_date_day));
		assertEquals("1间", text(a, R.id.set_hotel_order_tv_room_num));
		assertEquals(tonight.getPrice() + "元", text(a, R.id.set_hotel_order_tv_total_money));
		// Three taps from 1间 are expected to end at 3间, so the count stops at 3. One tap left then
		// gives 2 rooms, and the total becomes twice tonight's price.
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.set_hotel_order_room_num_btn_right).performClick();
		}
		assertEquals("3间", text(a, R.id.set_hotel_order_tv_room_num));
		a.findViewById(R.id.set_hotel_order_room_num_btn_left).performClick();
		assertEquals("2间", text(a, R.id.set_hotel_order_tv_room_num));
		assertEquals(2 * tonight.getPrice() + "元", text(a, R.id.set_hotel_order_tv_total_money));
	}

	@Test
	public void emptyGuestNameOrPhoneIsRefused() throws Exception {
		logIn();
		SetHotelOrderActivity a = openForm(tapRoom(501, 0));
		((TextView) a.findViewById(R.id.set_hotel_order_tv_user_num)).setText("13712345678");
		a.findViewById(R.id.set_hotel_order_btn_submit).performClick();
		confirm("请填写联系人姓名");
		// Each refusal moves focus to the empty field and keeps the form open.
		assertTrue(a.findViewById(R.id.set_hotel_order_tv_user_name).isFocused());

		((TextView) a.findViewById(R.id.set_hotel_order_tv_user_name)).setText("王小明");
		((TextView) a.findViewById(R.id.set_hotel_order_tv_user_num)).setText("");
		a.findViewById(R.id.set_hotel_order_btn_submit).performClick();
		confirm("请填写客户联系电话");
		assertTrue(a.findViewById(R.id.set_hotel_order_tv_user_num).isFocused());
		assertFalse(a.isFinishing());
		int[] total = {-1};
		// getOrders fills the one-slot total array as an out parameter. Both the empty page and
		// the total of 0 show that nothing was booked.
		assertEquals(0, HotelManager.getInstance(app).getOrders(1, 10, total).size());
		assertEquals(0, total[0]);
	}

	@Test
	public void pickDatesInDateOrderWithPricesRefusingFullDays() throws Exception {
		String mobile = logIn();
		// room 5032 has one room: another guest takes it for the night two days on
		long inTwoDays = System.currentTimeMillis() / 1000 + 2 * 86400;
		HotelManager.getInstance(app).bookHotel(5032, mobile, "李四", "13700000000", inTwoDays, inTwoDays, 1);

		SetHotelOrderActivity form = openForm(tapRoom(503, 1));
		form.findViewById(R.id.set_hotel_order_hotel_date_rl).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		final SelectHotelDateActivity a = Robolectric.buildActivity(SelectHotelDateActivity.class, pick).setup().get();
		waitFor(() -> a.dayList != null);
		int[] days = {R.id.select_hotel_date_tv_day_0, R.id.select_hotel_date_tv_day_1, R.id.select_hotel_date_tv_day_2,
				R.id.select_hotel_date_tv_day_3, R.id.select_hotel_date_tv_day_4, R.id.select_hotel_date_tv_day_5,
				R.id.select_hotel_date_tv_day_6};
		int[] prices = {R.id.select_hotel_date_tv_price_0, R.id.select_hotel_date_tv_price_1, R.id.select_hotel_date_tv_price_2,
				R.id.select_hotel_date_tv_price_3, R.id.select_hotel_date_tv_price_4, R.id.select_hotel_date_tv_price_5,
				R.id.select_hotel_date_tv_price_6};
		long first = ((RoomDailyPrice) a.dayList.get(0)).getDate();
		Set<Double> distinct = new HashSet<Double>();
		// The seven days must be consecutive, 86400 s apart, show their day and ￥price, and have
		// only index 2 full. Their prices must take exactly two distinct values.
		for (int i = 0; i < 7; i++) {
			RoomDailyPrice day = (RoomDailyPrice) a.dayList.get(i);
			assertEquals("day " + i, first + i * 86400L, day.getDate());
			assertEquals(new SimpleDateFormat("dd").format(day.getDate() * 1000L), text(a, days[i]));
			assertEquals("￥" + day.getPrice(), text(a, prices[i]));
			assertEquals(i == 2, day.isFull());
			distinct.add(day.getPrice());
		}
		assertEquals("weekend nights cost more", 2, distinct.size());
		assertFalse(a.findViewById(R.id.select_hotel_date_rl_day_2).isEnabled());

		a.findViewById(R.id.select_hotel_date_rl_day_1).performClick();
		assertEquals("2", text(a, R.id.select_hotel_date_tv_num));
		// Day 4 lies past the full day 2, so the selection must stay ending at day 1.
		a.findViewById(R.id.select_hotel_date_rl_day_4).performClick(); // past the full night: stays at day 1
		assertEquals("2", text(a, R.id.select_hotel_date_tv_num));
		a.findViewById(R.id.select_hotel_date_btn_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(0, result.getIntExtra("date_index_in", -1));
		assertEquals(1, result.getIntExtra("date_index_out", -1));

		// Feeding the picker's result back sets the form's dates, and the total becomes the sum of
		// the day 0 and day 1 prices.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, result);
		assertEquals(text(a, days[0]), text(form, R.id.set_hotel_order_tv_in_date_day));
		assertEquals(text(a, days[1]), text(form, R.id.set_hotel_order_tv_out_date_day));
		double sum = ((RoomDailyPrice) a.dayList.get(0)).getPrice() + ((RoomDailyPrice) a.dayList.get(1)).getPrice();
		assertEquals(sum + "元", text(form, R.id.set_hotel_order_tv_total_money));
	}

	@Test
	public void submitShowsStoredOrderSendsItBySmsAndCancelsIt() throws Exception {
		String mobile = logIn();
		SetHotelOrderActivity form = openForm(tapRoom(502, 1));
		((TextView) form.findViewById(R.id.set_hotel_order_tv_user_name)).setText("王小明");
		((TextView) form.findViewById(R.id.set_hotel_order_tv_user_num)).setText("13712345678");
		form.findViewById(R.id.set_hotel_order_btn_submit).performClick();
		// A successful submit finishes the form and starts the order detail screen with the new
		// order id.
		waitFor(() -> form.isFinishing());
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelOrderDetailActivity.class.getName(), next.getComponent().getClassName());

		int id = next.getIntExtra("hotel_order_id", 0);
		HotelOrder stored = HotelManager.getInstance(app).getOrder(String.valueOf(id));
		assertEquals("王小明", stored.getCustomerName());
		assertEquals("13712345678", stored.getCustomerTel());
		assertEquals(mobile, stored.getUserTel());
		// Row 1 of hotel 502 is room 5022.
		assertEquals(5022, stored.getRoomId());
		assertEquals(1, stored.getRoomNum());

		final HotelOrderDetailActivity a = Robolectric.buildActivity(HotelOrderDetailActivity.class, next).setup().get();
		waitFor(() -> a.order != null);
		// Opening the detail of a freshly submitted order shows a confirmation alert.
		alert("我们已经收到您的订单信息，正在确认您的信息，稍后会跟您做短信确认。");
		List<String> texts = StandIn.texts(a.getWindow().getDecorView());
		// The shown texts include the order price with two decimals and the check-in date as
		// yyyy-MM-dd, both derived from the stored order.
		String[] shown = {"酒店订单详情", "取消订单", "芙蓉宾馆", String.valueOf(id), "待确认", "芙蓉区车站中路9号", "商务大床房 1间",
				"王小明", "王小明  13712345678", mobile, String.format("%1$.2f元", stored.getOrderPrice()), "有", "无",
				new SimpleDateFormat("yyyy-MM-dd").format(stored.getCheckinTime() * 1000L)};
		for (String s : shown) {
			assertTrue(s + " in " + texts, texts.contains(s));
		}

		a.findViewById(R.id.hotel_order_detail_btn_send_friend).performClick();
		// peekNextStartedActivity does not consume the intent, so the next line can still take it.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").startsWith("芙蓉宾馆，地址：芙蓉区车站中路9号"));

		a.findViewById(R.id.btn_cmd).performClick();
		confirm("确认要取消该订单吗？");
		// Cancelling hides the command button, and the stored status becomes 9 while the screen
		// shows the cancelled text.
		waitFor(() -> a.findViewById(R.id.btn_cmd).getVisibility() == View.GONE);
		assertEquals("已取消", text(a, R.id.hotel_order_detail_tv_order_status));
		assertEquals(9, HotelManager.getInstance(app).getOrder(String.valueOf(id)).getOrderStatus());
	}

	@Test
	public void myHotelOrdersPageCancelOpenAndCallHotline() throws Exception {
		String mobile = logIn();
		long now = System.currentTimeMillis() / 1000;
		// Eleven orders are one more than the list's first page of 10, so the footer must offer
		// more and then hide once all 11 distinct orders have loaded.
		for (int i = 0; i < 11; i++) {
			HotelManager.getInstance(app).bookHotel(5031, mobile, "客人" + i, "13712345678", now + i * 86400L, now + i * 86400L, 1);
		}
		final MyHotelOrderActivity a = Robolectric.buildActivity(MyHotelOrderActivity.class, new Intent(app, MyHotelOrderActivity.class))
				.setup().get();
		waitFor(() -> a.orderData.size() == 10);
		assertEquals(View.VISIBLE, a.footerView.getVisibility());
		assertEquals("点击显示更多...", a.footerTextView.getText().toString());
		a.footerView.performClick();
		waitFor(() -> a.orderData.size() > 10);
		assertEquals(View.GONE, a.footerView.getVisibility());
		Set<Integer> ids = new HashSet<Integer>();
		for (Object o : a.orderData) {
			ids.add(((HotelOrder) o).getOrderId());
		}
		assertEquals(11, ids.size());

		ListView list = (ListView) a.findViewById(R.id.simple_list_lv);
		// Scrolling back to the top makes child 2 of the list correspond to orderData index 2.
		list.setSelection(0); // back to the top of the list
		pump(100);
		list.performItemClick(list.getChildAt(2), 2, 0);
		pump(100);
		HotelOrder order = (HotelOrder) a.orderData.get(2);
		View row = list.getChildAt(2);
		assertEquals("岳麓快捷酒店", ((TextView) row.findViewById(R.id.my_hotel_order_list_item_tv_hotel_name)).getText().toString());
		assertEquals("待确认", ((TextView) row.findViewById(R.id.my_hotel_order_list_item_tv_order_status)).getText().toString());
		row.findViewById(R.id.my_hotel_order_list_item_btn_order_cancel).performClick();
		confirm("确认要取消该订单吗？");
		// The list's own order object changes status, the stored order reads 9, and the
		// neighbouring order keeps status 0.
		waitFor(() -> order.getOrderStatus() == 9);
		assertEquals(9, HotelManager.getInstance(app).getOrder(String.valueOf(order.getOrderId())).getOrderStatus());
		assertEquals(0, ((HotelOrder) a.orderData.get(1)).getOrderStatus());
		// The row is fetched again because the list redraws after the cancel. The fresh row shows
		// the cancelled text and hides the cancel button.
		row = list.getChildAt(2);
		assertEquals("已取消", ((TextView) row.findViewById(R.id.my_hotel_order_list_item_tv_order_status)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.my_hotel_order_list_item_btn_order_cancel).getVisibility());

		row.findViewById(R.id.my_hotel_order_list_item_btn_show_detail).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(HotelOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(order.getOrderId(), detail.getIntExtra("hotel_order_id", 0));
		final HotelOrderDetailActivity d = Robolectric.buildActivity(HotelOrderDetailActivity.class, detail).setup().get();
		waitFor(() -> d.order != null);
		assertEquals("已取消", text(d, R.id.hotel_order_detail_tv_order_status));

		// The list screen's command button starts ACTION_CALL to the fixed hotline number.
		a.findViewById(R.id.btn_cmd).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}
}
