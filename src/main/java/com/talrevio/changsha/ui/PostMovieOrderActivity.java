/*
 * Books a discounted movie order through a cascade of single-choice dialogs: day, then movie, then
 * showing, then up to three seats. Picking a day rebuilds the movie dialog and selects the first
 * movie. That rebuilds the plan dialog and selects the first plan, which starts the seat data
 * load, so every change resets all levels below it. Seat picks live in the parallel arrays
 * selectedRows and selectedCols, indexed by seat slot, and seatCount says how many slots are open.
 * The loader, load-task, submitter and listener objects are each handed this activity and act on
 * its package-visible fields and methods.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.UserProfile;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

import java.text.DecimalFormat;

/**
 * One onClick handles every button by switching on the view id, so each button registered in
 * initViews needs a matching case there.
 */
public class PostMovieOrderActivity extends Activity implements View.OnClickListener{
	private final int baseValue = 1;
	/**
	 * appContext is always this activity. Dialogs and progress tasks are built on dialogContext,
	 * which is the parent activity when this one is hosted inside another.
	 */
	Context appContext,dialogContext;
	int infoId;
	
	private Button backButton, submitButton, selectDayButton, selectMovieButton, selectPlanButton, 
	seatRow1Button, seatRow2Button, seatRow3Button, seatCol1Button, seatCol2Button, seatCol3Button, 
	addSeat1Button, addSeat2Button, showSeatsButton, selectTelButton;
	private TextView titleView,discountInfoView;
	private EditText telEditText;
	private CheckBox autoAdjustCheckBox;
	private LinearLayout seatsLayout01;
	LinearLayout seatsLayout02,seatsLayout03;
	private ScrollView mainScrollView;
	
	Handler handler = new Handler();
	
	private String commonInfo = "";
	/**
	 * Holds the last submitted or contact-picked number so fillSavedTel can put it back into the
	 * field on resume.
	 */
	String tel = "";
	
	private AlertDialog dayDialog,movieDialog,planDialog,rowDialog,colDialog;
	org.json.JSONArray dayList;
	private org.json.JSONArray movieList;
	private org.json.JSONArray planList;
	org.json.JSONArray seatRows;
	
	private String[] dayTexts,movieTexts,planTexts,rowTexts,colTexts;

	private String hallSeatPicUrl = "";
	
	/**
	 * Built by submitOrder as comma-separated "RowIndex|column value" pairs, for example "5|7,5|8"
	 * for two seats in the same row.
	 */
	String seatsParam = "";
	String planId = "";
	String movieId = "";
	
	/**
	 * Copied from the checkbox only at submit time, not when the box is toggled.
	 */
	boolean autoAdjust = false;

	private org.json.JSONObject selectedDay, selectedMovie,selectedPlan;
	/**
	 * The selected indices are passed as the checked item when the matching dialog is rebuilt.
	 */
	private int selectedMovieIndex, selectedPlanIndex;
	int selectedDayIndex = 0;
	
	/**
	 * Number of seat slots opened by addSeatRow; the add buttons are hidden once it reaches 3, and
	 * the seat loops only read slots below it.
	 */
	int seatCount = 0;
	/**
	 * -1 marks an unset slot. Rows are positions in seatRows, and columns are positions in that
	 * row's SeatsColIndex array, not the seat numbers shown to the user.
	 */
	int[] selectedRows = {-1,-1,-1};
	int[] selectedCols = {-1,-1,-1};
	/**
	 * Maps each dialog position to a seatRows position or column position, because the dialogs
	 * list only seats still free.
	 */
	int[] rowIndices,colIndices;
	
@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		// A null parent means the activity runs on its own; otherwise its layout is inflated with
		// the parent's inflater.
		if (getParent()==null){
			dialogContext = this;
			setContentView(R.layout.post_movie_order_activity);
		}else{
			dialogContext = getParent();
			LayoutInflater inflater = LayoutInflater.from(getParent());
			setContentView(inflater.inflate(R.layout.post_movie_order_activity, null));
		}
		// The content view is set before super.onCreate here, so the views exist by the time
		// initViews runs below.
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(appContext);

		// Without extras, infoId stays 0 and commonInfo stays empty. A null common_info is
		// replaced with a default text in initViews, which is why initViews must run after this
		// block.
		Bundle extras = getIntent().getExtras();		
		if (extras!=null){
			infoId = extras.getInt("info_id");		
			commonInfo = extras.getString("common_info");
		}
		
		initViews();
		loadInitData();
		
	}
	
	
	@Override
	public void onPause() {
	    MobclickAgent.onPause(appContext);
	    super.onPause();
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onResume(appContext);
		// Order matters: the account number fills the field only when it is empty, and then a
		// saved tel, if any, overwrites it. A picked or previously submitted number therefore wins
		// over the account number.
		fillTelFromAccount();
		fillSavedTel();
		super.onResume();
	}

	private void initViews(){
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setText("返回");
		
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("优惠预订");
		
		discountInfoView = (TextView) this.findViewById(R.id.post_movie_order_tv_discount_info);
		if (commonInfo==null || commonInfo.length()==0){
			commonInfo = appContext.getResources().getString(R.string.app_name) + " 优惠预订";
		}
		discountInfoView.setText(commonInfo);
		
		telEditText = (EditText) this.findViewById(R.id.post_movie_order_et_tel);
		
		submitButton = (Button) this.findViewById(R.id.post_movie_order_btn_submit);
		submitButton.setOnClickListener(this);
		
		selectDayButton = (Button) this.findViewById(R.id.post_movie_order_btn_select_day);
		selectDayButton.setOnClickListener(this);
		
		selectMovieButton = (Button) this.findViewById(R.id.post_movie_order_btn_select_movie);
		selectMovieButton.setOnClickListener(this);
		
		selectPlanButton = (Button) this.findViewById(R.id.post_movie_order_btn_select_plan);
		selectPlanButton.setOnClickListener(this);
		
		selectTelButton = (Button) this.findViewById(R.id.post_movie_order_btn_select_tel);
		selectTelButton.setOnClickListener(this);
		
		seatRow1Button = (Button) this.findViewById(R.id.post_movie_order_btn_seats_row_01);
		seatRow1Button.setOnClickListener(this);
		
		seatRow2Button = (Button) this.findViewById(R.id.post_movie_order_btn_seats_row_02);
		seatRow2Button.setOnClickListener(this);
		
		seatRow3Button = (Button) this.findViewById(R.id.post_movie_order_btn_seats_row_03);
		seatRow3Button.setOnClickListener(this);
		
		seatCol1Button = (Button) this.findViewById(R.id.post_movie_order_btn_seats_col_01);
		seatCol1Button.setOnClickListener(this);
		
		seatCol2Button = (Button) this.findViewById(R.id.post_movie_order_btn_seats_col_02);
		seatCol2Button.setOnClickListener(this);
		
		seatCol3Button = (Button) this.findViewById(R.id.post_movie_order_btn_seats_col_03);
		seatCol3Button.setOnClickListener(this);
		
		addSeat1Button = (Button) this.findViewById(R.id.post_movie_order_btn_seats_add_01);
		addSeat1Button.setOnClickListener(this);

		addSeat2Button = (Button) this.findViewById(R.id.post_movie_order_btn_seats_add_02);
		addSeat2Button.setOnClickListener(this);
		
		showSeatsButton = (Button) this.findViewById(R.id.post_movie_order_btn_show_seats);
		showSeatsButton.setOnClickListener(this);
		
		autoAdjustCheckBox = (CheckBox) this.findViewById(R.id.post_movie_order_ckb_auto_adjust);
		
		seatsLayout01 = (LinearLayout) this.findViewById(R.id.post_movie_order_ll_seats_01);
		seatsLayout02 = (LinearLayout) this.findViewById(R.id.post_movie_order_ll_seats_02);
		seatsLayout03 = (LinearLayout) this.findViewById(R.id.post_movie_order_ll_seats_03);
		
		mainScrollView = (ScrollView) this.findViewById(R.id.post_movie_order_sv_main);
	}

	private void loadInitData(){
		// Runs MovieOrderInfoLoader under a progress dialog built on dialogContext and tied to
		// mainScrollView; the day, movie and plan dialogs stay null until data arrives.
		new ProgressTask(dialogContext, "初始化数据", "正在初始化数据...","初始化数据失败","",false,true,true,mainScrollView, new MovieOrderInfoLoader(this)).start();
	}
	
	final void loadDays(){
		buildDayDialog();
	}
	
	private void buildDayDialog(){
		// An entry that fails to parse is logged and left null in dayTexts, so the dialog still
		// has one row per day.
		dayTexts = new String[dayList.length()];
		for (int i=0;i<dayList.length();i++){
			try {
				dayTexts[i] = dayList.getJSONObject(i).getString("DayText");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
				
		dayDialog = new AlertDialog.Builder(dialogContext)
							.setTitle("日期")
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setSingleChoiceItems(dayTexts, selectedDayIndex,new ItemSelectDialogListener(this))
							.create();
		// Always selects the first day, whatever selectedDayIndex was, and that cascades into
		// movies and plans.
		selectDay(0);
	}

	final void selectDay(int which){
		// Any failure, such as an index outside dayTexts, is only printed, leaving the earlier day
		// state in place.
		try {
			selectDayButton.setText(dayTexts[which]);
			selectedDayIndex = which;
			selectedDay = dayList.getJSONObject(which);
			movieList = selectedDay.getJSONArray("Movies");
			
			buildMovieDialog();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	private void buildMovieDialog(){
		try {
			movieTexts = new String[movieList.length()];
			for (int i=0;i<movieList.length();i++){
				movieTexts[i] = movieList.getJSONObject(i).getString("MovieName");
			}
			movieDialog = new AlertDialog.Builder(dialogContext)
								.setTitle("电影")
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setSingleChoiceItems(movieTexts, selectedMovieIndex, new MovieOrderFirstPickListener(this))
								.create();
			selectMovie(0);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	final void selectMovie(int which){
		try {
			selectMovieButton.setText(movieTexts[which]);
			selectedMovieIndex = which;
			// Reads the same Movies array that selectDay stored in movieList, going through
			// selectedDay.
			selectedMovie = selectedDay.getJSONArray("Movies").getJSONObject(which);
			movieId = selectedMovie.getString("MovieID");
			
			planList = selectedMovie.getJSONArray("MoviePlans");
			buildPlanDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void buildPlanDialog(){
		planTexts = new String[planList.length()];
		for (int i=0;i<planList.length();i++){
			try {
				double price = planList.getJSONObject(i).getDouble("Price");
				// Pattern "0" drops the fraction with rounding, so a price of 35.4 shows as 35.
				// Each entry joins PlanTimeStr, HallName and the rounded price with spaces.
				DecimalFormat df = new DecimalFormat("0");
				planTexts[i] = planList.getJSONObject(i).getString("PlanTimeStr") + " " + planList.getJSONObject(i).getString("HallName") + " " + df.format(price) + "元"  ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		planDialog = new AlertDialog.Builder(dialogContext)
							.setTitle("场次")
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setSingleChoiceItems(planTexts, selectedPlanIndex,new MovieOrderSecondPickListener(this))
							.create();
		selectPlan(0);
	}

	final void selectPlan(int which){
		try {
			selectPlanButton.setText(planTexts[which]);
			selectedPlanIndex = which;
			selectedPlan = planList.getJSONObject(which);
			planId = selectedPlan.getString("MoviePlanID");
			// The seat-picture URL is kept for the show-seats button; loadSeatData then runs
			// MovieOrderLoadTask for this plan.
			hallSeatPicUrl = selectedPlan.getString("HallSeatPicUrl");
			loadSeatData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void loadSeatData(){
		new ProgressTask(dialogContext, "获取座位数据", "正在获取座位数据...","",true,new MovieOrderLoadTask(this)).start();
	}

	// Lists only the rows that still have seats not taken by another selection
	final void buildRowDialog(final int seatIndex){
		try {	
			// The first pass only counts rows, so the arrays can be sized; a row drops out when
			// every column position in it is held by some open slot. For example, a row with two
			// seats, held by slots 0 and 1, gives rowHidden 2, and 2 - 2 = 0 removes it.
			int rowCnt = seatRows.length();
			for (int i=0; i<seatRows.length(); i++){
				int rowHidden = 0;
				for (int j=0;j<seatRows.getJSONObject(i).getJSONArray("SeatsColIndex").length();j++){
					boolean colAvailable = true;
					// Every open slot is checked, including seatIndex itself, so the slot's own
					// current seat also counts as taken.
					for (int k=0;k<seatCount;k++){
						if (i==selectedRows[k] && j==selectedCols[k]){
							colAvailable = false;
							break;
						}
					}
					if (!colAvailable){
						rowHidden++;
					}
				}
				if (seatRows.getJSONObject(i).getJSONArray("SeatsColIndex").length()-rowHidden<=0){
					rowCnt--;
				}
			}
			
			rowIndices = new int[rowCnt];
			rowTexts = new String[rowCnt];
			
			int k = 0;
			// The second pass repeats the same test so that k fills exactly rowCnt entries.
			for (int i=0; i<seatRows.length(); i++){
				int rowHidden = 0;
				for (int j=0;j<seatRows.getJSONObject(i).getJSONArray("SeatsColIndex").length();j++){					
					boolean colAvailable = true;
					for (int l=0;l<seatCount;l++){
						if (i==selectedRows[l] && j==selectedCols[l]){
							colAvailable = false;
							break;
						}
					}
					if (!colAvailable){
						rowHidden++;
					}
				}				
				
				if (seatRows.getJSONObject(i).getJSONArray("SeatsColIndex").length()-rowHidden>0){
					rowIndices[k] = i;
					rowTexts[k] = seatRows.getJSONObject(i).getInt("RowIndex") + "排";
					k++;
				}
			}		
	
			rowDialog = new AlertDialog.Builder(dialogContext)
								.setTitle("座位")
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setSingleChoiceItems(rowTexts, -1,new MovieOrderItemPickListener(this, seatIndex))
								.create();	
			// The slot keeps its current row if it has one, otherwise it takes the first free row.
			// With no free row, rowIndices[0] throws, which is caught below and leaves the slot
			// unchanged.
			int rowIndex =selectedRows[seatIndex];	
			setSeatRow(seatIndex, (rowIndex==-1) ? rowIndices[0] : rowIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void setSeatRow(int seatIndex, int whichRowIndex){
		try {
			// The column is cleared before the column dialog is built so the slot falls back to
			// the first free seat of the new row. It also stops the slot's old column from
			// blocking a seat in the new row.
			selectedRows[seatIndex] = whichRowIndex;
			selectedCols[seatIndex] = -1;
			buildColDialog(seatIndex, whichRowIndex);
			// The label uses the row's RowIndex field, not its position in seatRows.
			String rowText = seatRows.getJSONObject(whichRowIndex).getInt("RowIndex") + "排";
			switch (seatIndex) {
			case 0:
				seatRow1Button.setText(rowText);
				break;
			case 1:
				seatRow2Button.setText(rowText);
				break;	
			case 2:
				seatRow3Button.setText(rowText);
				break;						
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Lists only the seats of the row that are not taken by another selection
	private void buildColDialog(final int seatIndex, int whichRowIndex){
		try {
			// Counts free column positions first so the arrays can be sized. For a row whose
			// SeatsColIndex is [5, 6, 7], with another slot holding position 1, the dialog offers
			// seats 5 and 7 and colIndices becomes {0, 2}.
			int colCnt = seatRows.getJSONObject(whichRowIndex).getJSONArray("SeatsColIndex").length();
			for (int i=0;i<seatRows.getJSONObject(whichRowIndex).getJSONArray("SeatsColIndex").length();i++){
				boolean colAvailable = true;
				for (int j=0;j<seatCount;j++){
					if (whichRowIndex==selectedRows[j] && i==selectedCols[j]){
						colAvailable = false;
						break;
					}
				}
				if (!colAvailable){
					colCnt--;
				}
			}
			// When no seat in the row is free, colDialog keeps its previous value and the slot's
			// column stays -1.
			if (colCnt>0){
				colIndices = new int[colCnt];
				colTexts = new String[colCnt];
				int k = 0;
				for (int i=0;i<seatRows.getJSONObject(whichRowIndex).getJSONArray("SeatsColIndex").length();i++){
					boolean colAvailable = true;
					for (int j=0;j<seatCount;j++){
						if (whichRowIndex==selectedRows[j] && i==selectedCols[j]){
							colAvailable = false;
							break;
						}
					}
					if (colAvailable){
						colIndices[k] = i;
						colTexts[k] = seatRows.getJSONObject(whichRowIndex).getJSONArray("SeatsColIndex").get(i) + "号";
						k++;
					}
				}
							
				colDialog = new AlertDialog.Builder(dialogContext)
									.setTitle("座位")
									.setIcon(android.R.drawable.ic_dialog_alert)
									.setSingleChoiceItems(colTexts, -1, new MovieOrderSubItemPickListener(this, seatIndex))
									.create();
				int colIndex = selectedCols[seatIndex];
				setSeatCol(seatIndex, (colIndex==-1) ? colIndices[0] : colIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void setSeatCol(int seatIndex, int whichColIndex){
		try {
			selectedCols[seatIndex] = whichColIndex;
			// Reads selectedRows for the slot, so setSeatRow must already have set this slot's
			// row.
			String colText = seatRows.getJSONObject(selectedRows[seatIndex]).getJSONArray("SeatsColIndex").get(whichColIndex) + "号";
			switch (seatIndex) {
			case 0:
				seatCol1Button.setText(colText);
				break;
			case 1:
				seatCol2Button.setText(colText);
				break;	
			case 2:
				seatCol3Button.setText(colText);
				break;						
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * The dialog is rebuilt on every click so its list reflects picks made in the other slots
	 * since it was last shown.
	 */
	private void showRowDialog(int seatIndex){
		buildRowDialog(seatIndex);
		if (rowDialog!=null){
			rowDialog.show();
		}
	}

	private void showColDialog(int seatIndex, int whichRowIndex){
		buildColDialog(seatIndex,whichRowIndex);
		if (colDialog!=null){
			colDialog.show();
		}
	}
	
	private void fillTelFromAccount(){
		try {
			UserAccountService service = UserAccountService.getInstance(appContext);
			UserProfile currentUser = service.getCurrentUser();
			// With no logged-in user, a dialog that cannot be cancelled offers a login or a
			// finish; because this runs on every resume, it comes back each time the screen
			// returns.
			if (currentUser==null){
				new AlertDialog.Builder(dialogContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("未登陆")
				.setMessage("您还未登陆，无法预订，请先登录。")
				.setCancelable(false)
				.setPositiveButton("我要登陆", new MovieOrderLoginClickListener(this))
				.setNegativeButton("放弃",  new MovieOrderFinishClickListener(this)).show();
			}else if (telEditText.length()==0){
				telEditText.setText(currentUser.getMobileNo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void fillSavedTel(){
		if (!tel.equals("")){
			telEditText.setText(tel);
		}	
	}

	final void addSeatRow(){
		seatCount++;
		// The switch uses the new count. Only slots 2 and 3 build their row dialog at once, which
		// also gives them the first free row and seat automatically; the first slot's layout is
		// only shown.
		switch (seatCount) {
		case 1:
			seatsLayout01.setVisibility(View.VISIBLE);
			addSeat1Button.setVisibility(View.VISIBLE);
			break;
		case 2:
			seatsLayout02.setVisibility(View.VISIBLE);
			addSeat1Button.setVisibility(View.GONE);
			addSeat2Button.setVisibility(View.VISIBLE);
			buildRowDialog(1);
			break;
		case 3:
			seatsLayout03.setVisibility(View.VISIBLE);
			addSeat2Button.setVisibility(View.GONE);
			buildRowDialog(2);
			break;
		default:
			break;
		}
	}
	
	private void submitOrder(){
		// tel is stored before the check so the typed number survives onResume even when
		// validation fails.
		tel = telEditText.getText().toString();
		if (tel.length()==0){
			// The error dialog is shown through DialogDismisser with 2000 ms, so it closes without
			// user action.
			new DialogDismisser(
				new AlertDialog.Builder(dialogContext)
				.setTitle("错误")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("电话号码不能为空！")
				.setPositiveButton("确定", null)
				.create()
			).showThenDismiss(2000L);
		}else{
			autoAdjust = autoAdjustCheckBox.isChecked();
			
			seatsParam = "";
			try {
				// An unset slot has row -1, so getJSONObject(-1) throws and sends control to the
				// seat error below. With seatCount 0, seatsParam stays empty and the order is
				// still submitted.
				for (int i=0;i<seatCount && i<3;i++){
					seatsParam += seatRows.getJSONObject(selectedRows[i]).getInt("RowIndex") + "|" 
								+ seatRows.getJSONObject(selectedRows[i]).getJSONArray("SeatsColIndex").get(selectedCols[i]);
					// A comma goes between entries only, never after the last one.
					if (i<seatCount-1 && i<3){
						seatsParam += ",";
					}
				}
				LogUtil.debug(seatsParam);
			} catch (Exception e) {
				e.printStackTrace();
				new DialogDismisser(
					new AlertDialog.Builder(dialogContext)
					.setTitle("错误")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("请选择座位！")
					.setPositiveButton("确定", null)
					.create()
				).showThenDismiss(2000L);
				return;
			}
			// MovieOrderSubmitter runs under a progress dialog; it receives this activity with
			// tel, seatsParam and autoAdjust already set.
			new ProgressTask(dialogContext,"提交预订信息", "正在提交...","",true,new MovieOrderSubmitter(this)).start();
		}
	}

	protected void pickContact()  
    {  
		Intent intent = new Intent();  
		intent.setAction(Intent.ACTION_PICK);  
		intent.setData(ContactsContract.Contacts.CONTENT_URI);  
		// Request code 1 is the value onActivityResult matches to recognise this pick.
		startActivityForResult(intent, 1);  
    }  
	  
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  
    {  
		switch (requestCode)  
		{  
	        case (1) :  
	        {  
	            if (resultCode == Activity.RESULT_OK && data != null)  
	            {  
	                Uri contactData = data.getData();  
	                // The last path segment of the returned contact URI is passed to
	                // AppUtils.getContactPhone as the contact key.
	                String contactUri = contactData.getLastPathSegment();  
	      
	                tel = AppUtils.removeChar(AppUtils.getContactPhone(dialogContext, contactUri),' ');
	                // Spaces are stripped from the saved number and the text shown in the field.
	                telEditText.setText(tel);
	            }  
	            break;  
	        }  
	        default:
	        	break;
		}  
    }  
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_back:
				finish();
				break;
			case R.id.post_movie_order_btn_select_tel:
				pickContact();
				break;
			case R.id.post_movie_order_btn_submit:
				submitOrder();
				break;
			case R.id.post_movie_order_btn_select_day:
				// These dialogs exist only after the cascade has built them from the loaded data.
				dayDialog.show();
				break;
			case R.id.post_movie_order_btn_select_movie:
				movieDialog.show();
				break;
			case R.id.post_movie_order_btn_select_plan:
				planDialog.show();
				break;
			case R.id.post_movie_order_btn_show_seats:
		        // The hall seat picture URL is sent as both the thumbnail and the full picture.
		        Intent i = new Intent(appContext, ImageViewerActivity.class);
		        i.putExtra("thumb_url", hallSeatPicUrl);
		        i.putExtra("pic_url", hallSeatPicUrl);
		        startActivity(i);	        
				break;
			case R.id.post_movie_order_btn_seats_row_01:
				showRowDialog(0);
				break;
			case R.id.post_movie_order_btn_seats_col_01:
				// Each column button passes the slot's current row, so the column list always
				// belongs to the row already chosen for that slot.
				showColDialog(0, selectedRows[0]);
				break;
			case R.id.post_movie_order_btn_seats_add_01:
				addSeatRow();
				break;
			case R.id.post_movie_order_btn_seats_row_02:
				showRowDialog(1);
				break;
			case R.id.post_movie_order_btn_seats_col_02:
				showColDialog(1, selectedRows[1]);
				break;
			case R.id.post_movie_order_btn_seats_add_02:
				addSeatRow();
				break;
			case R.id.post_movie_order_btn_seats_row_03:
				showRowDialog(2);
				break;
			case R.id.post_movie_order_btn_seats_col_03:
				showColDialog(2, selectedRows[2]);
				break;
			default:
				break;
		}
	}
}
