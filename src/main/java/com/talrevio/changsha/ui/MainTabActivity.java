/*
 * Builds the app's four-tab main screen and keeps the tab indicators in step with the selected
 * tab. onCreate inflates one indicator per tab with createTabIndicator and gives each tab an
 * Intent for its activity group, carrying the incoming app_query extra. It then registers itself
 * as the tab-change listener. onTabChanged resets the chosen group to its root and calls
 * updateTabIcons to swap icons and label colours. The icon arrays and currentTab are indexed in
 * the order the tabs are added: home, search, user, more. finish is overridden so that leaving
 * needs a confirmation, tracked by exitConfirmed.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

public class MainTabActivity extends TabActivity  implements TabHost.OnTabChangeListener {
	
	private  Context context;
	private String query = "";
	/**
	 * Static, so other classes can reach the host; it holds the host of the most recently created
	 * instance.
	 */
	public static  TabHost tabHost;
	public static String  tagHome = "home";
	public static String  tagSearch = "search";
	public static String  tagUser = "user";
	public static String  tagMore = "more";
	Drawable tabBackground;
	/**
	 * Set only by the dialog's positive button; while it is false, finish shows the dialog instead
	 * of closing.
	 */
	boolean exitConfirmed;
	
	/**
	 * Indexed by tab position, so the order must match the order tabs are added in onCreate;
	 * pressedIcons follows the same order.
	 */
	private int[] normalIcons = new int[]{R.drawable.main_tab_home_normal
			,R.drawable.main_tab_search_normal
			,R.drawable.main_tab_user_normal
			,R.drawable.main_tab_more_normal};	
	
	private int[] pressedIcons = new int[]{R.drawable.main_tab_home_pressed
			,R.drawable.main_tab_search_pressed		
			,R.drawable.main_tab_user_pressed
			,R.drawable.main_tab_more_pressed};
	
	private int currentTab=0;
	
	Resources resources = null;

	/**
	 * Only the label colour depends on isSelected; the caller picks the normal or pressed icon
	 * itself. Unselected labels keep the layout's default colour until updateTabIcons first runs.
	 */
	private View createTabIndicator(Drawable icon, String text, boolean isSelected){
		View v=LayoutInflater.from(this).inflate(R.layout.tab_indicator,null);
		
		ImageView iconView=(ImageView)v.findViewById(R.id.tab_indicator_icon);
		iconView.setImageDrawable(icon);
		
		TextView labelView=(TextView)v.findViewById(R.id.tab_indicator_text);
		labelView.setText(text);
		if(isSelected){
			labelView.setTextColor(resources.getColor(R.color.main_tab_pressed_text));
		}
		v.requestFocus();
		return v;
	}
	
	/**
	 * Walks every indicator child, giving the one at currentTab its pressed icon and colour and
	 * the rest their normal ones. With currentTab 2, index 2 gets main_tab_user_pressed and
	 * indices 0, 1 and 3 get their normal icons. Both icon arrays hold four entries, so a fifth
	 * tab would index past them.
	 */
	private void updateTabIcons(int currentTab){
		for(int i=0; i<tabHost.getTabWidget().getChildCount(); i++){
			View childView = tabHost.getTabWidget().getChildAt(i);
			if(i==currentTab){
				((ImageView)childView.findViewById(R.id.tab_indicator_icon)).setImageDrawable(resources.getDrawable(pressedIcons[currentTab]));
				((TextView)childView.findViewById(R.id.tab_indicator_text)).setTextColor(resources.getColor(R.color.main_tab_pressed_text));
			}else{
				((ImageView)childView.findViewById(R.id.tab_indicator_icon)).setImageDrawable(resources.getDrawable(normalIcons[i]));
				((TextView)childView.findViewById(R.id.tab_indicator_text)).setTextColor(resources.getColor(R.color.main_tab_normal_text));
			}
		}
	}

	@Override
	public void finish() {
		
		LogUtil.debug("MainTabActivity finish");
		// The positive button sets the flag and calls finish again, which then reaches
		// super.finish; the negative button does nothing, so the activity stays open.
		if (exitConfirmed) {
			super.finish();
		}
		else {
			// ask the user to confirm before leaving the app
			new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("确定")
			.setMessage("确定要退出" + context.getResources().getString(R.string.app_name) + "吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {                 
				public void onClick(DialogInterface dialog, int which) {
					exitConfirmed = true;
					finish();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {                 
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.show();	
		}			
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// Reset on each creation, so a new instance always asks before exiting.
		exitConfirmed = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_activity);
		MobclickAgent.onError(context);
		Bundle bundle=this.getIntent().getExtras();
		if (bundle != null) {
			// If the extras lack app_query, getString returns null, and that null is forwarded to
			// every tab in place of the empty default.
			query = bundle.getString("app_query");
		}
		
		resources = context.getResources();
		
		tabHost = this.getTabHost();
		tabBackground = resources.getDrawable(R.drawable.main_tab_bg);
		
		Intent intentForHome = new Intent().setClass(this, HomeActivityGroup.class);
		intentForHome.putExtra("app_query", query);
		TabHost.TabSpec tabSpecForHome = tabHost.newTabSpec(tagHome)
				.setIndicator(createTabIndicator(resources.getDrawable(pressedIcons[0]), "首页", true))
				.setContent(intentForHome);
		tabHost.addTab(tabSpecForHome);
		// Making each tab current right after adding it starts that tab's activity now. For the
		// More tab this runs MoreActivityGroup.onCreate, which fills the static
		// MoreActivityGroup.current that onTabChanged later uses.
		tabHost.setCurrentTabByTag(tagHome);
		
		Intent intentForSearch = new Intent().setClass(this, SearchActivityGroup.class);
		intentForSearch.putExtra("app_query", query);
		TabHost.TabSpec tabSpecForSearch = tabHost.newTabSpec(tagSearch)
				.setIndicator(createTabIndicator(resources.getDrawable(normalIcons[1]), "搜索", false))
				.setContent(intentForSearch);
		tabHost.addTab(tabSpecForSearch);
		tabHost.setCurrentTabByTag(tagSearch);
		
		Intent intentForUser = new Intent().setClass(this, UserActivityGroup.class);
		intentForUser.putExtra("app_query", query);
		TabHost.TabSpec tabSpecForUser = tabHost.newTabSpec(tagUser)
				.setIndicator(createTabIndicator(resources.getDrawable(normalIcons[2]), "会员", false))
				.setContent(intentForUser);
		tabHost.addTab(tabSpecForUser);
		tabHost.setCurrentTabByTag(tagUser);
		
		Intent intentForMore = new Intent().setClass(this, MoreActivityGroup.class);
		intentForMore.putExtra("app_query", query);
		TabHost.TabSpec tabSpecForMore = tabHost.newTabSpec(tagMore)
				.setIndicator(createTabIndicator(resources.getDrawable(normalIcons[3]), "更多", false))
				.setContent(intentForMore);
		tabHost.addTab(tabSpecForMore);
		tabHost.setCurrentTabByTag(tagMore);
		
		// Home is selected last, and the listener is attached only after it, so none of these
		// setup switches reach onTabChanged.
		tabHost.setCurrentTabByTag(MainTabActivity.tagHome);
		tabHost.setOnTabChangedListener(this);
		
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i).setOnTouchListener(new TabTouchListener(this));
		}
	}
	
	@Override
    public void onPause() {
		LogUtil.debug("MainTabActivity onPause");
		MobclickAgent.onPause(context);
        super.onPause();
    }

    @Override
    public void onResume() {
    	LogUtil.debug("MainTabActivity onResume");
        MobclickAgent.onResume(context);
        super.onResume();
    }
    
    @Override
    public void onTabChanged(String tabId) {
    	LogUtil.debug("MainTabActivity onTabChanged:" + tabId);
    	
    	// Entering a tab clears its group back to its root activity, so its stack starts fresh on
    	// each switch. An id that matches no branch leaves currentTab unchanged, and the icons are
    	// redrawn as they were.
    	if(tabId.equalsIgnoreCase(MainTabActivity.tagHome)){
    		HomeActivityGroup.homeGroup.clearToRoot();
    		currentTab=0;
        }
    	if(tabId.equalsIgnoreCase(MainTabActivity.tagSearch)){
    		SearchActivityGroup.activeGroup.clearToRoot();
    		currentTab=1;
        }
    	if(tabId.equalsIgnoreCase(MainTabActivity.tagUser)){
    		UserActivityGroup.instance.clearToRoot();
    		currentTab=2;
        }
    	if(tabId.equalsIgnoreCase(MainTabActivity.tagMore)){
    		MoreActivityGroup.current.clearToRoot();
    		currentTab=3;
        }
    	
    	updateTabIcons(currentTab);
	}
}
