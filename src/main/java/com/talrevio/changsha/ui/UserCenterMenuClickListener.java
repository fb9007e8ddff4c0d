/*
 * Routes taps on the user center menu to their screens. The tapped item's class id picks the
 * entry, and six of the eight entries first check the stored user id: an empty id sends the user
 * to LoginActivity with a next_activity code, and otherwise the target screen opens. Most screens
 * start through UserActivityGroup.instance, but the logged-in branches of the upload and orders
 * entries call startActivity on the activity's own context.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.config.UserMenu;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.service.UserAccountService;

class UserCenterMenuClickListener implements AdapterView.OnItemClickListener {
	final UserCenterActivity activity;

	UserCenterMenuClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every adapter item must be a ClassInfo, or the cast throws ClassCastException; the user
		// id must be non-null because only its length is tested.
		ClassInfo cls = (ClassInfo) parent.getItemAtPosition(position);
		String bindUserId = (UserAccountService.getInstance(activity.parentContext)).getUserId();
		// The UserMenu cases must be compile-time constants for this switch; an unmatched id falls
		// to default and does nothing.
		switch (cls.getClassId()) {
		// 用户信息设置
		case UserMenu.USER_PROFILE:
			if (bindUserId.length() == 0) {
				
				// 未登录
				Intent intent1 = new Intent(activity.context,
						LoginActivity.class);
				intent1.putExtra("next_activity", 1); // 登录之后跳转到用户信息设置
				UserActivityGroup.instance.startActivity(intent1);
			} else {
				Intent intent1 = new Intent(activity.context,
						UserInfoSettingActivity.class);
				UserActivityGroup.instance.startActivity(intent1);
			}

			break;
		// 我的评论
		case UserMenu.MY_COMMENTS:
			if (bindUserId.length() == 0) {
				Intent intent = new Intent(activity.context,
						LoginActivity.class);
				intent.putExtra("next_activity", 2); // 登录之后跳转到我的评论
				UserActivityGroup.instance.startActivity(intent);
			} else {
				Intent intent1 = new Intent(activity.context,
						MyCommentListActivity.class);
				UserActivityGroup.instance.startActivity(intent1);
			}
			break;
		// 我的酒店订单
		case UserMenu.HOTEL_ORDERS:
			if (bindUserId.length() == 0) {
				Intent intent3 = new Intent(activity.context,
						LoginActivity.class);
				intent3.putExtra("next_activity", 3); // 登录之后跳转到我的酒店订单
				UserActivityGroup.instance.startActivity(intent3);
			} else {
				Intent intent1 = new Intent(activity.context,
						MyHotelOrderActivity.class);
				UserActivityGroup.instance.startActivity(intent1);
			}
			break;
		// 交通延误信息
		case UserMenu.DELAY_NOTICES:
			if (bindUserId.length() == 0) {
				Intent intent3 = new Intent(activity.context,
						LoginActivity.class);
				intent3.putExtra("next_activity", 4); // 登录之后跳转到交通延误信息
				UserActivityGroup.instance.startActivity(intent3);
			} else {
				Intent intent1 = new Intent(activity.context,
						MyTrafficDelayInfoListActivity.class);
				UserActivityGroup.instance.startActivity(intent1);
			}
			break;
		// 折扣提醒
		case UserMenu.DISCOUNT_SETTINGS:
			// Discount settings and app sharing open without a login check, so they also work for
			// signed-out users.
			Intent intent = new Intent(activity.context,
					DiscountRemindSettingActivity.class);
			UserActivityGroup.instance.startActivity(intent);
			break;
		// 分享软件
		case UserMenu.SHARE_APP:
			Intent intent6 = new Intent(activity.context,
					ShareSoftwareActivity.class);
			UserActivityGroup.instance.startActivity(intent6);
			break;
		// 商家信息
		case UserMenu.UPLOAD:
			if (bindUserId.length() == 0) {
				Intent intent7 = new Intent(activity.context, LoginActivity.class);
				intent7.putExtra("next_activity", 7); // 登录之后跳转到商家信息
				UserActivityGroup.instance.startActivity(intent7);
			} else {
				Intent intent7 = new Intent(activity.context, ShopInfoActivity.class);
				// This start goes through the activity's context rather than
				// UserActivityGroup.instance, and the orders entry below does the same.
				activity.context.startActivity(intent7);
			}
			break;
		// 我的订单
		case UserMenu.MY_ORDERS:
			if (bindUserId.length() == 0) {
				Intent intent8 = new Intent(activity.context,
						LoginActivity.class);
				intent8.putExtra("next_activity", 8); // 登录之后跳转到我的订单
				UserActivityGroup.instance.startActivity(intent8);
			} else {
				Intent intent8 = new Intent(activity.context,
						UserOrderListActivity.class);
				activity.context.startActivity(intent8);
			}
			break;
		default:
			break;
		}
	}

}
