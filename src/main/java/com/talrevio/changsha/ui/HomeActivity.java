/*
 * Builds the home screen: a search box, twelve category rows filled from CategoryList, and an ad
 * banner with one dot per ad. onCreate wires the views in a fixed order, then starts two
 * ProgressTask jobs (ad load and version check), a StartupThread, an AdPositionTask on a
 * five-second Timer and a GalleryRotateThread. Taps on rows and on the search button land in
 * onClick, which opens the next screen mostly through the static HomeActivityGroup.homeGroup, so
 * the group must exist before this activity. The banner pieces share refreshTask's running flag:
 * onPause and the gallery's scrolling clear it, and onDestroy sets it under its lock.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.app.ResultCallback;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.AppVersion;
import com.talrevio.changsha.model.SharedCounter;
import com.talrevio.changsha.utility.AppLogger;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.LogUtil;
import com.talrevio.changsha.utility.UpdateChecker;

import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 
 * ClassName: HomeActivity
 * @Description: 主页Activity
 *
 */
public class HomeActivity extends Activity implements View.OnClickListener, ResultCallback {

    /**
     * This activity itself, set first in onCreate; used to build intents and to load the category
     * drawables.
     */
    Context                context;
    /**
     * The parent activity when this screen runs inside an activity group, otherwise this activity;
     * both ProgressTasks and the empty-search dialog are built on it.
     */
    Context                groupContext;
    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it
     * posts to the looper of the thread that builds the activity.
     */
    private Handler        uiHandler         = new Handler();

    /**
     * Holds the launching intent's app_query extra; it stays empty when the intent has no extras,
     * and becomes null when extras exist but lack that key.
     */
    String                 appQuery          = "";

    AppVersion             dataSource        = null;

    /**
     * Starts true, is cleared in onPause and set again in onResume.
     */
    private boolean        resumed           = true;

    /**
     * Raw list whose size decides how many banner dots initGalleryPoints draws and whether the ad
     * box is hidden.
     */
    List                   adItems           = new ArrayList();

    UpdateChecker          taskRunner        = null;

    /**
     * Chosen once in onCreate from AppUtils.isLargeScreen, before initModuleRows reads it to pick
     * each category's large or normal icon.
     */
    private boolean        useLargeIcons     = false;
    
    /**
     * Looked up in initAdGallery and given this activity, through which the gallery writes
     * refreshTask.running on every scroll.
     */
    public HomeAdGallery   adGallery;
    // 当前选择点的图标
    private int            selectedPoint     = 0;

    /**
     * Holds the GalleryRotateThread started at the end of onCreate.
     */
    private Thread         updateThread      = null;
    // 是否第一次启动该页面
    public boolean         firstLaunch       = true;

    /**
     * Stays false for the activity's life and turns true only in onDestroy, as the first step of
     * the teardown.
     */
    boolean                tabSwitched       = false;
    // 广告轮播任务
    public AdPositionTask  refreshTask       = null;

    int                    refreshCount      = 0;
    // 用来更新UI的handler
    final Handler          messageHandler    = new HomeMessageHandler(this);

    /**
     * Owned by this activity and carrying only refreshTask; once onDestroy cancels it, it accepts
     * no new task.
     */
    Timer                  timer             = new Timer();

    /**
     * Icon, name and row views are numbered by their slot in CategoryList.categories, slots 0 to
     * 11, and all are filled in initModuleRows.
     */
    private ImageView      moduleIcon0;
    private ImageView      moduleIcon1;
    private ImageView      moduleIcon2;
    private ImageView      moduleIcon3;
    private ImageView      moduleIcon4;
    private ImageView      moduleIcon5;
    private ImageView      moduleIcon6;
    private ImageView      moduleIcon7;
    private ImageView      moduleIcon8;
    private ImageView      moduleIcon9;
    private ImageView      moduleIcon10;
    private ImageView      moduleIcon11;

    private TextView       moduleName0;
    private TextView       moduleName1;
    private TextView       moduleName2;
    private TextView       moduleName3;
    private TextView       moduleName4;
    private TextView       moduleName5;
    private TextView       moduleName6;
    private TextView       moduleName7;
    private TextView       moduleName8;
    private TextView       moduleName9;
    private TextView       moduleName10;
    private TextView       moduleName11;

    private LinearLayout   moduleRow0;
    private LinearLayout   moduleRow1;
    private LinearLayout   moduleRow2;
    private LinearLayout   moduleRow3;
    private LinearLayout   moduleRow4;
    private LinearLayout   moduleRow5;
    private LinearLayout   moduleRow6;
    private LinearLayout   moduleRow7;
    private LinearLayout   moduleRow8;
    private LinearLayout   moduleRow9;
    private LinearLayout   moduleRow10;
    private LinearLayout   moduleRow11;
    // 搜索框
    private EditText       searchInput;
    /**
     * Its clicks reach onClick under R.id.search_btn_search; the text field itself has no
     * listener.
     */
    private Button         searchButton;
    // 广告框
    private RelativeLayout adBox;

    /**
     * 开启AdLoad任务
     */
    private void startAdLoad() {
        // Built on groupContext with four empty texts and three false flags, unlike the
        // version-check task in onCreate, which passes a title as its first text.
        ProgressTask adLoad = new ProgressTask(groupContext, "", "", "", "", false, false, false, null,
                new HomeAdLoadCallback(this));

        adLoad.start();
    }

    /**
     * 初始化搜索框
     */
    private void initSearchViews() {
        // adBox is fetched here although it belongs to the banner; initGalleryPoints hides it when
        // there are no ads, so this must run before that.
        adBox = (RelativeLayout) findViewById(R.id.home_image_ad_box);
        searchInput = (EditText) findViewById(R.id.search_key_word);
        searchButton = (Button) findViewById(R.id.search_btn_search);
        searchButton.setOnClickListener(this);
    }

    /**
     * 跳转到各个栏目
     */
    private void openModule(int moduleID) {
        // The name is looked up before the switch for every id, including ids that fall to default
        // and return.
        String moduleName = CategoryList.findById(moduleID).getName();
        Intent intent = null;
        // Ids not listed here return without opening anything. Only ids 1 to 5, 7, 8 and 20 to 22
        // pass moduleName on to the next screen. Id 23 instead passes a title and a fixed page
        // address; id 51 opens the travel expo.
        switch (moduleID) {
        case CategoryList.CATEGORY_FOOD:
        case CategoryList.CATEGORY_SHOP:
        case CategoryList.CATEGORY_FUN:
        case CategoryList.CATEGORY_SCENIC:
        case CategoryList.CATEGORY_HOTEL:
        case CategoryList.CATEGORY_PUBLIC_INFO:
        case CategoryList.CATEGORY_DISCOUNT:
        case CategoryList.CATEGORY_PUBLIC_ORGAN:
        case CategoryList.CATEGORY_NEW_OPEN:
        case CategoryList.CATEGORY_TOUR:
            // These ten case labels share CommonClassActivity, the one target given both moduleID
            // and moduleName as extras.
            intent = new Intent(context, CommonClassActivity.class);
            intent.putExtra("moduleID", moduleID);
            intent.putExtra("moduleName", moduleName);
            // Goes through the static group field, so HomeActivityGroup.onCreate must already have
            // run; the other branches do the same except the meeting-location one.
            HomeActivityGroup.homeGroup.startActivity(intent);
            break;
        case CategoryList.CATEGORY_TRAFFIC:
            intent = new Intent(context, TrafficMainActivity.class);
            intent.putExtra("moduleID", moduleID);
            HomeActivityGroup.homeGroup.startActivity(intent);
            break;
        case CategoryList.CATEGORY_MEET_LOC:
            intent = new Intent(context, SendMeetLocActivity.class);
            intent.putExtra("moduleID", moduleID);
            // Started through this activity's own startActivity rather than the group's, unlike
            // every other branch.
            startActivity(intent);
            break;
        case CategoryList.CATEGORY_ASK:
            intent = new Intent(context, AskActivity.class);
            intent.putExtra("moduleID", moduleID);
            HomeActivityGroup.homeGroup.startActivity(intent);
            break;
        case CategoryList.CATEGORY_POINTS_MALL:
            intent = new Intent(context, WebViewActivity.class);
            // The title is read from CategoryList again by the constant instead of reusing
            // moduleName, although both come from findById.
            intent.putExtra("title", CategoryList.findById(CategoryList.CATEGORY_POINTS_MALL).getName());
            intent.putExtra("url", "http://www.cityguide.example/jf.html");
            HomeActivityGroup.homeGroup.startActivity(intent);
            break;
        case CategoryList.CATEGORY_SURROUNDING:
            intent = new Intent(context, AmbitusInfoActivity.class);
            intent.putExtra("moduleID", moduleID);
            HomeActivityGroup.homeGroup.startActivity(intent);
            break;
        case CategoryList.CATEGORY_TRAVEL_EXPO:
            // The expo's screen, whose map and news pages come from the server's configuration.
            intent = new Intent(context, TravelExpoActivity.class);
            HomeActivityGroup.homeGroup.startActivity(intent);
            break;
        default:
            return;
        }
    }

    /**
     * Fills twelve rows from CategoryList.categories slots 0 to 11 in three passes: rows get a
     * click listener and are hidden when their category is not visible, icons get the large or
     * normal drawable, and names get their text and the same hiding. The array must hold at least
     * twelve entries, or reading slot 11 throws ArrayIndexOutOfBoundsException. context and
     * useLargeIcons must be set before this runs, which onCreate does.
     */
    private void initModuleRows() {
        moduleRow0 = (LinearLayout) findViewById(R.id.home_module_row_ll_0);
        // The listener is set before the visibility check, so every row gets one even when it is
        // hidden.
        moduleRow0.setOnClickListener(this);
        if (false == CategoryList.categories[0].isVisible()) {
            moduleRow0.setVisibility(View.GONE);
        }

        moduleRow1 = (LinearLayout) findViewById(R.id.home_module_row_ll_1);
        moduleRow1.setOnClickListener(this);
        if (false == CategoryList.categories[1].isVisible()) {
            moduleRow1.setVisibility(View.GONE);
        }

        moduleRow2 = (LinearLayout) findViewById(R.id.home_module_row_ll_2);
        moduleRow2.setOnClickListener(this);
        if (false == CategoryList.categories[2].isVisible()) {
            moduleRow2.setVisibility(View.GONE);
        }

        moduleRow3 = (LinearLayout) findViewById(R.id.home_module_row_ll_3);
        moduleRow3.setOnClickListener(this);
        if (false == CategoryList.categories[3].isVisible()) {
            moduleRow3.setVisibility(View.GONE);
        }

        moduleRow4 = (LinearLayout) findViewById(R.id.home_module_row_ll_4);
        moduleRow4.setOnClickListener(this);
        if (false == CategoryList.categories[4].isVisible()) {
            moduleRow4.setVisibility(View.GONE);
        }

        moduleRow5 = (LinearLayout) findViewById(R.id.home_module_row_ll_5);
        moduleRow5.setOnClickListener(this);
        if (false == CategoryList.categories[5].isVisible()) {
            moduleRow5.setVisibility(View.GONE);
        }

        moduleRow6 = (LinearLayout) findViewById(R.id.home_module_row_ll_6);
        moduleRow6.setOnClickListener(this);
        if (false == CategoryList.categories[6].isVisible()) {
            moduleRow6.setVisibility(View.GONE);
        }

        moduleRow7 = (LinearLayout) findViewById(R.id.home_module_row_ll_7);
        moduleRow7.setOnClickListener(this);
        if (false == CategoryList.categories[7].isVisible()) {
            moduleRow7.setVisibility(View.GONE);
        }

        moduleRow8 = (LinearLayout) findViewById(R.id.home_module_row_ll_8);
        moduleRow8.setOnClickListener(this);
        if (false == CategoryList.categories[8].isVisible()) {
            moduleRow8.setVisibility(View.GONE);
        }

        moduleRow9 = (LinearLayout) findViewById(R.id.home_module_row_ll_9);
        moduleRow9.setOnClickListener(this);
        if (false == CategoryList.categories[9].isVisible()) {
            moduleRow9.setVisibility(View.GONE);
        }

        moduleRow10 = (LinearLayout) findViewById(R.id.home_module_row_ll_10);
        moduleRow10.setOnClickListener(this);
        if (false == CategoryList.categories[10].isVisible()) {
            moduleRow10.setVisibility(View.GONE);
        }

        moduleRow11 = (LinearLayout) findViewById(R.id.home_module_row_ll_11);
        moduleRow11.setOnClickListener(this);
        if (false == CategoryList.categories[11].isVisible()) {
            moduleRow11.setVisibility(View.GONE);
        }

        moduleIcon0 = (ImageView) findViewById(R.id.home_module_row_icon_0);
        // Icons are set for every slot, hidden categories included; only the large or normal
        // choice depends on useLargeIcons.
        if (useLargeIcons) {
            moduleIcon0.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[0].getLargeIcon()));
        } else {
            moduleIcon0.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[0].getIcon()));
        }

        moduleIcon1 = (ImageView) findViewById(R.id.home_module_row_icon_1);
        if (useLargeIcons) {
            moduleIcon1.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[1].getLargeIcon()));
        } else {
            moduleIcon1.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[1].getIcon()));
        }

        moduleIcon2 = (ImageView) findViewById(R.id.home_module_row_icon_2);
        if (useLargeIcons) {
            moduleIcon2.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[2].getLargeIcon()));
        } else {
            moduleIcon2.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[2].getIcon()));
        }

        moduleIcon3 = (ImageView) findViewById(R.id.home_module_row_icon_3);
        if (useLargeIcons) {
            moduleIcon3.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[3].getLargeIcon()));
        } else {
            moduleIcon3.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[3].getIcon()));
        }

        moduleIcon4 = (ImageView) findViewById(R.id.home_module_row_icon_4);
        if (useLargeIcons) {
            moduleIcon4.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[4].getLargeIcon()));
        } else {
            moduleIcon4.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[4].getIcon()));
        }

        moduleIcon5 = (ImageView) findViewById(R.id.home_module_row_icon_5);
        if (useLargeIcons) {
            moduleIcon5.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[5].getLargeIcon()));
        } else {
            moduleIcon5.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[5].getIcon()));
        }

        moduleIcon6 = (ImageView) findViewById(R.id.home_module_row_icon_6);
        if (useLargeIcons) {
            moduleIcon6.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[6].getLargeIcon()));
        } else {
            moduleIcon6.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[6].getIcon()));
        }

        moduleIcon7 = (ImageView) findViewById(R.id.home_module_row_icon_7);
        if (useLargeIcons) {
            moduleIcon7.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[7].getLargeIcon()));
        } else {
            moduleIcon7.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[7].getIcon()));
        }

        moduleIcon8 = (ImageView) findViewById(R.id.home_module_row_icon_8);
        if (useLargeIcons) {
            moduleIcon8.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[8].getLargeIcon()));
        } else {
            moduleIcon8.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[8].getIcon()));
        }

        moduleIcon9 = (ImageView) findViewById(R.id.home_module_row_icon_9);
        if (useLargeIcons) {
            moduleIcon9.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[9].getLargeIcon()));
        } else {
            moduleIcon9.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[9].getIcon()));
        }

        moduleIcon10 = (ImageView) findViewById(R.id.home_module_row_icon_10);
        if (useLargeIcons) {
            moduleIcon10.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[10]
                    .getLargeIcon()));
        } else {
            moduleIcon10.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[10].getIcon()));
        }

        moduleIcon11 = (ImageView) findViewById(R.id.home_module_row_icon_11);
        if (useLargeIcons) {
            moduleIcon11.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[11]
                    .getLargeIcon()));
        } else {
            moduleIcon11.setImageDrawable(context.getResources().getDrawable(CategoryList.categories[11].getIcon()));
        }

        moduleName0 = (TextView) findViewById(R.id.home_module_row_name_0);
        // The name text is set even for hidden slots; its visibility then follows the same
        // isVisible as its row.
        moduleName0.setText(CategoryList.categories[0].getName());
        if (false == CategoryList.categories[0].isVisible()) {
            moduleName0.setVisibility(View.GONE);
        }

        moduleName1 = (TextView) findViewById(R.id.home_module_row_name_1);
        moduleName1.setText(CategoryList.categories[1].getName());
        if (false == CategoryList.categories[1].isVisible()) {
            moduleName1.setVisibility(View.GONE);
        }

        moduleName2 = (TextView) findViewById(R.id.home_module_row_name_2);
        moduleName2.setText(CategoryList.categories[2].getName());
        if (false == CategoryList.categories[2].isVisible()) {
            moduleName2.setVisibility(View.GONE);
        }

        moduleName3 = (TextView) findViewById(R.id.home_module_row_name_3);
        moduleName3.setText(CategoryList.categories[3].getName());
        if (false == CategoryList.categories[3].isVisible()) {
            moduleName3.setVisibility(View.GONE);
        }

        moduleName4 = (TextView) findViewById(R.id.home_module_row_name_4);
        moduleName4.setText(CategoryList.categories[4].getName());
        if (false == CategoryList.categories[4].isVisible()) {
            moduleName4.setVisibility(View.GONE);
        }

        moduleName5 = (TextView) findViewById(R.id.home_module_row_name_5);
        moduleName5.setText(CategoryList.categories[5].getName());
        if (false == CategoryList.categories[5].isVisible()) {
            moduleName5.setVisibility(View.GONE);
        }

        moduleName6 = (TextView) findViewById(R.id.home_module_row_name_6);
        moduleName6.setText(CategoryList.categories[6].getName());
        if (false == CategoryList.categories[6].isVisible()) {
            moduleName6.setVisibility(View.GONE);
        }

        moduleName7 = (TextView) findViewById(R.id.home_module_row_name_7);
        moduleName7.setText(CategoryList.categories[7].getName());
        if (false == CategoryList.categories[7].isVisible()) {
            moduleName7.setVisibility(View.GONE);
        }

        moduleName8 = (TextView) findViewById(R.id.home_module_row_name_8);
        moduleName8.setText(CategoryList.categories[8].getName());
        if (false == CategoryList.categories[8].isVisible()) {
            moduleName8.setVisibility(View.GONE);
        }

        moduleName9 = (TextView) findViewById(R.id.home_module_row_name_9);
        moduleName9.setText(CategoryList.categories[9].getName());
        if (false == CategoryList.categories[9].isVisible()) {
            moduleName9.setVisibility(View.GONE);
        }

        moduleName10 = (TextView) findViewById(R.id.home_module_row_name_10);
        moduleName10.setText(CategoryList.categories[10].getName());
        if (false == CategoryList.categories[10].isVisible()) {
            moduleName10.setVisibility(View.GONE);
        }

        moduleName11 = (TextView) findViewById(R.id.home_module_row_name_11);
        moduleName11.setText(CategoryList.categories[11].getName());
        if (false == CategoryList.categories[11].isVisible()) {
            moduleName11.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化AdGallery
     * */
    private void initAdGallery() {
        adGallery = (HomeAdGallery) findViewById(R.id.image_wall_gallery);
        // The gallery keeps this reference and reaches refreshTask through it, so this call must
        // come before any scroll can happen.
        adGallery.setActivity(this);
    }

    /**
     * 初始化滑动点
     */
    final void initGalleryPoints() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);
        // One dot per ad, dot 0 drawn selected to match selectedPoint's starting value of 0.
        // Example: three ads give three dots with the first selected; zero ads give no dots and
        // hide adBox, while the click listener below is still set. adGallery and adBox must
        // already be set by initAdGallery and initSearchViews.
        int max = adItems.size();
        for (int i = 0; i < max; ++i) {
            ImageView imageView = new ImageView(this);
            if (i == 0) {
                // 当前选中的Gallery项的位置
                imageView.setBackgroundResource(R.drawable.ic_dot_01_selected);
            } else {
                // 默认没有选中
                imageView.setBackgroundResource(R.drawable.ic_dot_01_normal);
            }
            linearLayout.addView(imageView);
        }
        adGallery.setOnItemClickListener(new HomeAdClickListener(this));
        if (0 == max) {
            adBox.setVisibility(View.GONE);
        }
    }

    /**
     * 通过选择点来设置选择的图片
     */
    public void selectPoint(int newPoint) {
        // The dot row is looked up on each call rather than kept in a field.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);
        View oldChild = linearLayout.getChildAt(selectedPoint);
        View newChild = linearLayout.getChildAt(newPoint);
        // getChildAt returns null for an index outside 0 to childCount-1, and then nothing
        // changes, selectedPoint included. Example: with three dots, selectedPoint 0 and newPoint
        // 2, dot 0 turns normal, dot 2 turns selected and selectedPoint becomes 2; newPoint 5
        // leaves everything as it was.
        if (oldChild != null && newChild != null) {
            ImageView oldPoint = (ImageView) oldChild;
            ImageView newPointImg = (ImageView) newChild;
            // 不是选中状态
            oldPoint.setBackgroundResource(R.drawable.ic_dot_01_normal);
            // 是选中状态
            newPointImg.setBackgroundResource(R.drawable.ic_dot_01_selected);
            selectedPoint = newPoint;
        }
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Only writes a debug line; the request code, result code and data are not used.
        LogUtil.debug("HomeActivity onTabActivityResult");
    }

    @Override
    public void finish() {
        // Logs, then finishes exactly as the base class does.
        LogUtil.debug("HomeActivity finish");
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs, then hands the result unchanged to the base class.
        LogUtil.debug("HomeActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Row ids map to array slots, not to fixed category ids: row i opens whatever id
        // CategoryList.categories[i] holds, so reordering that array changes what each row opens.
        switch (v.getId()) {
        case R.id.home_module_row_ll_0:
            openModule(CategoryList.categories[0].getId());
            break;
        case R.id.home_module_row_ll_1:
            openModule(CategoryList.categories[1].getId());
            break;
        case R.id.home_module_row_ll_2:
            openModule(CategoryList.categories[2].getId());
            break;
        case R.id.home_module_row_ll_3:
            openModule(CategoryList.categories[3].getId());
            break;
        case R.id.home_module_row_ll_4:
            openModule(CategoryList.categories[4].getId());
            break;
        case R.id.home_module_row_ll_5:
            openModule(CategoryList.categories[5].getId());
            break;
        case R.id.home_module_row_ll_6:
            openModule(CategoryList.categories[6].getId());
            break;
        case R.id.home_module_row_ll_7:
            openModule(CategoryList.categories[7].getId());
            break;
        case R.id.home_module_row_ll_8:
            openModule(CategoryList.categories[8].getId());
            break;
        case R.id.home_module_row_ll_9:
            openModule(CategoryList.categories[9].getId());
            break;
        case R.id.home_module_row_ll_10:
            openModule(CategoryList.categories[10].getId());
            break;
        case R.id.home_module_row_ll_11:
            openModule(CategoryList.categories[11].getId());
            break;
        case R.id.search_btn_search:
            String key = searchInput.getText().toString();
            // Only an empty string is refused; a key made of spaces has a length above zero and is
            // searched as it is.
            if (key == null || key.length() == 0) {
                // The alert is built on groupContext, the parent when hosted, and the break that
                // follows leaves onClick without starting a search.
                new AlertDialog.Builder(groupContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误")
                        .setMessage("搜索关键字不能为空").setPositiveButton("确定", null).show();
                break;
            }
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra("search_key_word", key);
            // The extra is keyed calss_id and carries the string 0, not a number.
            intent.putExtra("calss_id", "0");
            HomeActivityGroup.homeGroup.startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before anything else, since the view setup and openModule both use context.
        context = this;
        // When hosted in an activity group, the layout is inflated with the parent's
        // LayoutInflater and the parent becomes groupContext; otherwise this activity plays both
        // parts.
        if (null != getParent()) {
            groupContext = getParent();
            View view = LayoutInflater.from(getParent()).inflate(R.layout.home_activity, null);
            setContentView(view);
        } else {
            groupContext = this;
            setContentView(R.layout.home_activity);
        }
        super.onCreate(savedInstanceState);
        // 捕捉程序崩溃异常上传服务器分析
        MobclickAgent.onError(context);

        Bundle apiParams = getIntent().getExtras();
        if (apiParams != null) {
            appQuery = apiParams.getString("app_query");
            AppLogger.info("appQuery:" + appQuery);
            LogUtil.debug("appQuery:" + appQuery);
        }
       
        // Must come before initModuleRows, which reads useLargeIcons; the two SharedCounter values
        // are logged as width and height in pixels.
        useLargeIcons = AppUtils.isLargeScreen(SharedCounter.getFirstValue(), SharedCounter.getSecondValue());
        AppLogger.info("HomeActivity_widthPixels:" + SharedCounter.getFirstValue());
        AppLogger.info("HomeActivity_heightPixels:" + SharedCounter.getSecondValue());
        
        // Order matters: adBox from initSearchViews is needed by initGalleryPoints, initModuleRows
        // needs context and useLargeIcons, and initAdGallery gives the gallery this activity
        // before the banner tasks start.
        initSearchViews();
        initModuleRows();
        initAdGallery();
        startAdLoad();
        // A second ProgressTask, carrying HomeTask, with the version-check text as its first
        // argument.
        new ProgressTask(groupContext, "检查版本更新", "", "", "", false, false, false, null, new HomeTask(
                this)).start();

        StartupThread startupThread = new StartupThread(this);
        startupThread.start();

        // Assigned inside onCreate, so onPause, onDestroy and the gallery's onScroll, which all
        // reach through refreshTask, find it set.
        refreshTask = new AdPositionTask(this);
        // First run five seconds after onCreate, then every five seconds at a fixed rate until
        // onDestroy cancels the timer; both values are milliseconds.
        timer.scheduleAtFixedRate(refreshTask, 5000L, 5000L);

        // Started last, once refreshTask and the timer are in place.
        updateThread = new GalleryRotateThread(this);
        updateThread.start();
    }

    @Override
    public void onPause() {
        LogUtil.debug("HomeActivity onPause");

        // resumed is cleared before super.onPause, and refreshTask.running after it.
        resumed = false;
        MobclickAgent.onPause(context);
        super.onPause();

        // The same step the gallery takes on every scroll.
        refreshTask.running = false;
    }

    @Override
    public void onResume() {
        LogUtil.debug("HomeActivity onResume");

        resumed = true;
        // firstLaunch turns false on the first onResume and never turns true again, so it is true
        // only between construction and that first resume.
        firstLaunch = false;
        MobclickAgent.onResume(context);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner rotation ends with the screen: the rotate thread stops at tabSwitched, the
        // timer runs no more, and a task still waiting for the running flag is let go.
        tabSwitched = true;
        timer.cancel();
        // The flag is set and waiters are woken while holding refreshTask's monitor, which
        // Object.notifyAll requires.
        synchronized (refreshTask) {
            refreshTask.running = true;
            refreshTask.notifyAll();
        }
        super.onDestroy();
    }
}
