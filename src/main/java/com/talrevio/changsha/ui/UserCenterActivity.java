/*
 * The user-center menu, built on ClassListActivity. Its rows come from UserMenu.items, and its
 * command button reads "登录" or "退出登录" depending on whether UserAccountService holds a non-empty
 * user id. onResume re-checks that state each time the screen comes back.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrevio.changsha.R;
import com.talrevio.changsha.config.UserMenu;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

import java.util.Arrays;

public class UserCenterActivity extends ClassListActivity {

	Context context;
	Context parentContext;
	
	boolean loggedIn = false;

	private void initViews() {
		if (loggedIn) {
			cmdButton.setText("退出登录");
		} else {
			cmdButton.setText("登录");
		}
	}

	/**
	 * Sets the title, hides the back button, fills classes and attaches the menu click listener
	 * before delegating, so the parent class works on this menu.
	 */
	@Override
	public void loadClasses() {

		LogUtil.debug("UserCenterActivity init");
		titleView.setText("个人中心");
		backButton.setVisibility(View.GONE);

		classes = Arrays.asList(UserMenu.items);
		classListView.setOnItemClickListener(new UserCenterMenuClickListener(this));
		super.loadClasses();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cmd:
			// A non-empty user id counts as logged in, so the user is asked to confirm and
			// LogoutClickListener runs on "确定". Otherwise the login screen opens inside the user
			// group through its static instance.
			if (UserAccountService.getInstance(context).getUserId().length() > 0) {

				AlertDialog dialog = new AlertDialog.Builder(parentContext).setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("确定").setMessage("确定要退出登录吗？").setPositiveButton("确定", new LogoutClickListener(this))
						.setNegativeButton("取消", null).show();
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				UserActivityGroup.instance.startActivity(intent);
			}

			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.debug("UserCenterActivity onCreate");
		this.context = this;
		if (getParent() != null) {
			this.parentContext = getParent();
		} else {
			this.parentContext = this;
		}
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		LogUtil.debug("UserCenterActivity onResume");
		// Recomputed on every resume, so the button label follows a login or logout done on
		// another screen.
		loggedIn = UserAccountService.getInstance(context).getUserId().length() > 0;
		initViews();
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
