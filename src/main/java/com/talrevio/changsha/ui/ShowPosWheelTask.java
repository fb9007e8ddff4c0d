/*
 * Loads the city's landmark entries into districts in the background. It then opens a three-column
 * wheel picker dialog whose OK button hands off to WheelConfirmListener, while Cancel only closes
 * the dialog.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.PositionCache;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.widget.wheel.WheelView;

import java.util.ArrayList;

class ShowPosWheelTask implements TaskCallback {

  final SendMeetLocActivity activity;
  
  ShowPosWheelTask(final SendMeetLocActivity activity) {
    this.activity = activity;
  }
    
  @Override
  public void run() throws AppException {
    // This is the same city_id lookup as LoadCityTask, stored in districts rather than contacts.
    activity.districts = PositionCache.getInstance(activity.activityContext).getCoordinates(
              activity.activityContext.getResources().getString(R.string.city_id));
  }
  
  @Override
  public void onFinish() { 
    View view = activity.getLayoutInflater().inflate(R.layout.pos_wheel, 
        (ViewGroup) activity.findViewById(R.id.pos_wheel_item));
    
    new AlertDialog.Builder(activity.dialogContext).setTitle("选择地标")  
    .setView(view)   
    .setPositiveButton("确定", new WheelConfirmListener(this)) 
    .setNegativeButton("取消", null)
    .show(); 
    
    // The three wheels are collected in column order 0, 1, 2 after the dialog is shown, so
    // wheelViews is rebuilt each time the picker opens.
    activity.wheelViews = new ArrayList<WheelView>();
    activity.wheelViews.add((WheelView) view.findViewById(R.id.pos_wheel_0));
    activity.wheelViews.add((WheelView) view.findViewById(R.id.pos_wheel_1));
    activity.wheelViews.add((WheelView) view.findViewById(R.id.pos_wheel_2));
    
    activity.fillWheelColumn(0, 0);
  }

  @Override
  public void onError(AppException e) {
  }
}
