/*
 * Fills in the More tab's menu on top of MoreClassListActivity: init titles the screen, hides the
 * header buttons and routes the four row clicks to onClick. The update row runs a progress task
 * whose work is done by MoreInfoCallback. The contact, business and about rows each read a page
 * address from SysConfigRepository and fall back to a built-in page when it is empty. They then
 * open WebViewActivity through MoreActivityGroup.current, so the page is launched from the More
 * tab's group.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.AppVersion;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.UpdateChecker;
import com.mobclick.android.MobclickAgent;

public class MoreActivity extends MoreClassListActivity {

	Context appContext;
	Context containerContext;
	AppVersion configInfo = null;
	UpdateChecker loader = null;
	private void initViews(){		

		// containerContext, the parent group when embedded, is passed so that the progress dialog
		// belongs to that window.
		ProgressTask progressTask = new ProgressTask(containerContext, "检查版本更新", "正在检查版本更新...", "", false, new MoreInfoCallback(this));
		progressTask.start();
	}

	@Override
	public void init(){
		
		titleView.setText("更多");
		backButton.setVisibility(View.GONE);
		commandButton.setVisibility(View.GONE);
		softUpdateLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		businessLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		// The row views were looked up by the base class before init is called, so they are ready
		// here.
		super.init();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_soft_update:
			initViews();
			break;
		case R.id.more_contact:
			String url = SysConfigRepository.getInstance(appContext).getConfigValue("SERVER_CONFIG_CONTACT_US_URL"); 
			// An empty config value means none was set, so a fixed default page is used; the same
			// rule applies to the two rows below.
			if(url.length()==0){
				url = "http://www.cityguide.example/pages/2.html"; 
			}
			Intent intent=new Intent(appContext, WebViewActivity.class);
			intent.putExtra("title", "联系方式");
			intent.putExtra("url", url);
			MoreActivityGroup.current.startActivity(intent);
			break;
		case R.id.more_business_cooperation:
			url = SysConfigRepository.getInstance(appContext).getConfigValue("SERVER_CONFIG_BUSINESS_COOPERATION_URL"); 
			if(url.length()==0){
				url = "http://www.cityguide.example/pages/1.html"; 
			}
			intent=new Intent(appContext, WebViewActivity.class);
			intent.putExtra("title", "商务合作");
			intent.putExtra("url", url);
			MoreActivityGroup.current.startActivity(intent);
			break;
		case R.id.more_about_us:
			url = SysConfigRepository.getInstance(appContext).getConfigValue("SERVER_CONFIG_ABOUT_US_URL"); 
			if(url.length()==0){
				url = "http://www.cityguide.example/pages/3.html"; 
			}			
			intent=new Intent(appContext, WebViewActivity.class);
			intent.putExtra("title", "关于我们");
			intent.putExtra("url", url);
			MoreActivityGroup.current.startActivity(intent);
			break;			
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		appContext = this;
		
		// Both contexts are set before super.onCreate, because the base onCreate ends by calling
		// init.
		if (this.getParent() != null) {
			containerContext = this.getParent();
		}
		else {
			containerContext = this;
		}		
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {

		MobclickAgent.onResume(appContext);
		super.onResume();
	}
}
