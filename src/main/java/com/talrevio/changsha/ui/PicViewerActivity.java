/*
 * Lets the user swipe through pictures whose thumbnail and full-size URLs arrive as
 * comma-separated extras. initData splits both lists and creates one ImageView per thumbnail URL,
 * keeping that URL in the view's tag. It fills every page with a thumbnail or a placeholder, then
 * showPage loads the full picture for the starting page. Page changes go through
 * PicPageChangeListener, and the two image callbacks receive this activity and a page index to
 * finish loads that were not cached. progressLayout stays visible while a full picture is pending.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.utility.AsyncImageLoader;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片
 */
public class PicViewerActivity extends Activity implements View.OnClickListener {
	private Context appContext;
	private Context parentContext;
	private TextView titleView;
	private Button backButton;
	private String thumbUrl = "";
	private String[] thumbUrls; 
	private String picUrl = "";
	private String[] picUrls;
	private String title = "";
	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	private ViewPager pager;
	private ViewPagerAdapter picPagerAdapter;
	List imageViews;
	LinearLayout progressLayout;
	private int startIndex = 0; 
	 
	private void initViews() {
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(title);
		
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		progressLayout = (LinearLayout)findViewById(R.id.pic_viewer_ll_progress);
		progressLayout.setVisibility(View.VISIBLE);
		
		pager = (ViewPager)findViewById(R.id.pic_viewer_vp_pics);
		pager.setOnPageChangeListener(new PicPageChangeListener(this));
	}
	
	/**
	 * The progress overlay is shown first; an out-of-range page returns with it still showing. A
	 * drawable already cached is set at once and the overlay hidden; otherwise
	 * PicLoadingImageCallback receives the result later.
	 */
	final void showPage(int page){
		progressLayout.setVisibility(View.VISIBLE);
		if(page < 0 || page >= imageViews.size()){
			return;
		}
		
		pager.setCurrentItem(page);
		// picUrls is indexed by a page number bounded by the thumbnail count, so the pic_url list
		// needs at least as many entries as thumb_url.
		Drawable drawable = imageLoader.loadImageAsync(picUrls[page], new PicLoadingImageCallback(this, page));
		if(drawable != null){
			ImageView imgView = (ImageView)imageViews.get(page);
			imgView.setImageDrawable(drawable);
			progressLayout.setVisibility(View.GONE);
		}		
	}
	
	private void initData(){
		thumbUrls = thumbUrl.split(",");
		picUrls = picUrl.split(",");
		imageViews = new ArrayList();
		// One LayoutParams object with 10-pixel margins is shared by every page view.
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
		layout.setMargins(10, 10, 10, 10);
		for(int si = 0; si < thumbUrls.length; si++){
			ImageView imgView = new ImageView(appContext);
			imgView.setLayoutParams(layout);
			String tag = thumbUrls[si];
			// The tag keeps this page's thumbnail URL, which loadThumbnails reads back to start
			// each load.
			imgView.setTag(tag);
			imageViews.add(imgView);
		}
		picPagerAdapter = new ViewPagerAdapter(imageViews);
		pager.setAdapter(picPagerAdapter);
		// Thumbnails are requested before the full picture, so the starting page has a thumbnail
		// or placeholder while the large image loads.
		loadThumbnails();	
		showPage(this.startIndex);
	}
	
	private void loadThumbnails(){
		for(int si = 0; si < imageViews.size(); si++){
			Drawable drawable = imageLoader.loadImageAsync((String)((ImageView)imageViews.get(si)).getTag(), new PicThumbImageCallback(this, si));
			if (drawable != null) {
				ImageView imgView = (ImageView)imageViews.get(si);
				imgView.setImageDrawable(drawable);
			}
			else{
				ImageView imgView = (ImageView)imageViews.get(si);
				// An uncached thumbnail gets the pic_empty drawable now; PicThumbImageCallback is
				// handed this page's index for the later result.
				imgView.setImageDrawable(appContext.getResources().getDrawable(R.drawable.pic_empty));
			}
			
		}
	}
	
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
	}	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		if(this.getParent() != null){
			parentContext = this.getParent();
			View view = LayoutInflater.from(getParent()).inflate(R.layout.pic_viewer, null);
			setContentView(view);
		}
			else{
			parentContext = this;
	        setContentView(R.layout.pic_viewer);			
		}        
		
        // super.onCreate runs after setContentView here, as in the list screens.
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(appContext);
        
		Bundle extras = getIntent().getExtras();		
		if(extras != null){
			thumbUrl = extras.getString("thumb_url");
			picUrl = extras.getString("pic_url");
			title = extras.getString("title");
			// The starting page comes from the "flag" extra and defaults to 0, the first picture;
			// an out-of-range value leaves only the progress overlay showing.
			startIndex = extras.getInt("flag");
		}
		initViews();
		initData();
	}

	public void onResume() {
		MobclickAgent.onResume(appContext);
		super.onResume();
	}

	public void onPause() {
		MobclickAgent.onPause(appContext);
		super.onPause();
	}
}
