/*
 * Base screen for the More tab. onCreate inflates the layout, reads the installed version and
 * classifies the screen size. initViews then binds the header and row views, and buildPages fills
 * a ViewPager with grids of city apps, three per page, with one dot indicator per page. Subclasses
 * hook in through init, which runs last in onCreate, and through onClick. selectDot and loadModule
 * are package-visible and final; the pager and grid listeners created here receive this activity.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.config.CityApps;
import com.talrevio.changsha.model.AppVersion;
import com.talrevio.changsha.model.SharedCounter;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.LogUtil;
import com.talrevio.changsha.utility.UpdateChecker;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoreClassListActivity extends Activity implements View.OnClickListener{
	
	protected TextView titleView;
	protected TextView softTitleView;	
	protected TextView versionNameView;
	protected Button backButton;
	protected Button commandButton;
	protected RelativeLayout softUpdateLayout;
	protected RelativeLayout contactLayout;
	protected RelativeLayout businessLayout;
	protected RelativeLayout aboutLayout;
	private Context appContext;
	private Context containerContext;
	protected List items = new ArrayList();
	
	private ViewPager pager;
	private List pages;
	private LinearLayout dotsLayout;

	private PackageInfo packageInfo;
	private UpdateChecker moduleLoader = null;
	private AppVersion moduleInfo = null;
	
	/**
	 * Maps a city id to its entry in CityApps.cityAppInfos by fixed index and shows the update
	 * dialog for it. An id that matches no case leaves moduleInfo as it was, which is null before
	 * the first match.
	 */
	final void loadModule(int moduleAppId){
		
		switch(moduleAppId){
		case CityApps.CITY_GUILIN:
			moduleInfo = CityApps.cityAppInfos[0];
			break;
		case CityApps.CITY_NANNING:
			moduleInfo = CityApps.cityAppInfos[1];
			break;			
		case CityApps.CITY_FENGHUANG:
			moduleInfo = CityApps.cityAppInfos[2];
			break;			
		case CityApps.CITY_CHANGSHA:
			moduleInfo = CityApps.cityAppInfos[3];
			break;						
		}
		moduleLoader = new UpdateChecker(appContext, containerContext, moduleInfo);
		moduleLoader.showUpdateDialog();
	}
	
	private boolean isLargeScreen = false;
	private boolean isMediumScreen = false;	

	/**
	 * Out-of-range positions are ignored; otherwise all dots are cleared and only the one at
	 * position is selected, so with three dots selectDot(1) marks just the middle one.
	 */
	final void selectDot(int position){
		if(position>=0 && position<dotsLayout.getChildCount()){
			for (int i = 0; i < dotsLayout.getChildCount(); i++) {
				((ImageView) dotsLayout.getChildAt(i))
						.setSelected(false);
			}
			((ImageView) dotsLayout.getChildAt(position))
			.setSelected(true);
		}
	}	
	
	private void initViews(){		
		LogUtil.debug("MoreClassListActivity initView");
				
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		commandButton = (Button)findViewById(R.id.btn_cmd);
		commandButton.setOnClickListener(this);

		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("分类");
		
		versionNameView = (TextView)findViewById(R.id.more_soft_version_name);
		// packageInfo is read in onCreate before initViews runs.
		versionNameView.setText(packageInfo.versionName);
		
		softTitleView = (TextView)findViewById(R.id.more_soft_title);
		
		softUpdateLayout = (RelativeLayout)findViewById(R.id.more_soft_update);
		contactLayout = (RelativeLayout)findViewById(R.id.more_contact);
		businessLayout = (RelativeLayout)findViewById(R.id.more_business_cooperation);
		aboutLayout = (RelativeLayout)findViewById(R.id.more_about_us);
		
		dotsLayout = (LinearLayout)findViewById(R.id.more_soft_vp_ll_dots);
		pager = (ViewPager)findViewById(R.id.more_soft_vp);			
		pager.setOnPageChangeListener(new MoreClassPageListener(this));
		pager.setOnTouchListener(new MoreClassPagerTouchListener(this));
	}
	
	private void setupPages(){		
		buildPages();		
	}
	
	private void buildPages(){		
		
		final int cols = 3;
		int totalPages;
		int currentPage;
		int cellWidth = 80;
		int cellSpace = 80;
		int itemCount;
		
		itemCount = CityApps.cityApps.length;

		// Ceiling division by three. Seven apps give (7-1)/3+1 = 3 pages holding 3, 3 and 1 apps.
		// Zero apps give 1 empty page, because -1/3 truncates to 0 in Java. The literal 3 has to
		// match cols.
		totalPages = (itemCount-1)/3 + 1;	
		
		pages = new ArrayList();
		
		for(currentPage=0; currentPage<totalPages; currentPage++){
			GridView cellView = new GridView(appContext);					
			cellView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			
			// The screen class sets the column width and horizontal gap: large 200 and 80, medium
			// 130 and 80, small 130 and 10. AUTO_FIT with STRETCH_COLUMN_WIDTH then fits as many
			// columns as the width allows.
			if(isLargeScreen){
				cellWidth = 200;	
				cellSpace = 80;
			}
			else{
				if(isMediumScreen){
					cellWidth = 130;	
					cellSpace = 80;
				}
				else{
					cellWidth = 130;	
					cellSpace = 10;
				}
			}
			
			cellView.setColumnWidth(cellWidth);
			cellView.setHorizontalSpacing(cellSpace);
			
			cellView.setVerticalSpacing(20);
			cellView.setNumColumns(GridView.AUTO_FIT);
			cellView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			cellView.setGravity(Gravity.CENTER);			
			
			ArrayList pageItems = new ArrayList();
			for(int item=0; item<cols; item++){
				// Stops at the end of the app array, so the last page may hold fewer than cols
				// items.
				if(currentPage*cols + item<itemCount){
					pageItems.add(CityApps.cityApps[currentPage*cols + item]);
				}
				else{
					break;
				}
			}
			
			// The hot and new id lists are read again for each page and handed to the adapter
			// together with that page's items.
			String hotModuleIds = SysConfigRepository.getInstance(appContext).getConfigValue("SERVER_CONFIG_HOT_MODULE_IDS");
			String newModuleIds = SysConfigRepository.getInstance(appContext).getConfigValue("SERVER_CONFIG_NEW_MODULE_IDS");					
						
			cellView.setAdapter(new SoftListAdapter(appContext, pageItems, hotModuleIds, newModuleIds));
			cellView.setOnItemClickListener(new MoreClassItemClickListener(this));
			pages.add(cellView);
			
			ImageView imageView = new ImageView(appContext);
		    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5,5,5,5);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageDrawable(appContext.getResources().getDrawable(R.drawable.ic_state_dot_01));
			imageView.setSelected(false);
			// The tag records the index of the page this dot stands for.
			imageView.setTag(currentPage);
			dotsLayout.addView(imageView);
		}
		
		// With a single page the dot row is hidden.
		if(dotsLayout.getChildCount()<2){
			dotsLayout.setVisibility(View.GONE);
		}
		
		// The first dot is marked before the adapter is set, matching the pager's initial page 0.
		selectDot(0);
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
	}
	
	/**
	 * Hook for subclasses, called at the end of onCreate after the views and pages exist.
	 */
	public void init(){
		LogUtil.debug("MoreClassListActivity init");		
	}
	
	public void afterInit(){
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.btn_back:
				this.finish();
				break;
			default:
				break;			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		LogUtil.debug("MoreClassListActivity onCreate");
		
		appContext = this;
		
		if (this.getParent() != null) {
			containerContext = this.getParent();
			// When embedded, the layout is inflated with the parent's inflater and then set as a
			// view.
			setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.more_class_list, null));
		}
		else {
			containerContext = this;
			setContentView(R.layout.more_class_list);
		}	
		
		super.onCreate(savedInstanceState);
		
		MobclickAgent.onError(appContext);
		getIntent().getExtras();
		
		try {           
			packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		//屏幕显示
		isLargeScreen = AppUtils.isLargeScreen(SharedCounter.getFirstValue(), SharedCounter.getSecondValue());
		// Both checks use the two values stored in SharedCounter; buildPages tests isLargeScreen
		// first, so large wins if both are true.
		isMediumScreen = AppUtils.isMediumScreen(SharedCounter.getFirstValue(), SharedCounter.getSecondValue());
				
		// Order matters: initViews finds dotsLayout and pager, which buildPages needs, and init
		// runs last so subclasses see bound views.
		initViews();
		setupPages();
		
		init();				
	}
	

    @Override
    public void onPause() {
        MobclickAgent.onPause(appContext);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(appContext);
        super.onResume();
    }	
}
