package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.ClassInfo;

class CommonClassItemClickListener implements AdapterView.OnItemClickListener {

	final CommonClassActivity activity;

	CommonClassItemClickListener(CommonClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		ClassInfo classInfo = (ClassInfo) parent.getItemAtPosition(position);
		String className = classInfo.getAlertMsg();

		// only classes without sub classes open a list
		if (classInfo.getSubClassNum() == 0) {

			// launch the module's activity
			switch (this.activity.moduleId) {

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 20:{
				Intent intent = new Intent(this.activity.activityContext, InfoListActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				intent.putExtra("calss_id", classInfo.getClassId());
				intent.putExtra("class_name", classInfo.getClassName());
				intent.putExtra("class_alert_msg", className);
				this.activity.activityContext.startActivity(intent);
			}
				break;
					
			case 6:{
				Intent intent = new Intent(this.activity.activityContext, TrafficMainActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				HomeActivityGroup.homeGroup.startActivity(intent);
			}
				break;
			case 7:{
				Intent intent = new Intent(this.activity.activityContext, PublicInfoListActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				intent.putExtra("calss_id", classInfo.getClassId());
				intent.putExtra("class_name", classInfo.getClassName());
				intent.putExtra("class_alert_msg", className);
				this.activity.activityContext.startActivity(intent);
			}
				break;
				
			case 8:{
				Intent intent = new Intent(this.activity.activityContext, DiscountInfoListActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				intent.putExtra("title", classInfo.getClassName());
				intent.putExtra("calss_id", classInfo.getClassId());
				intent.putExtra("class_alert_msg", className);
				this.activity.activityContext.startActivity(intent);
			}
				break;
				
			case 9:{
				Intent intent = new Intent(this.activity.activityContext, MeetLocMainActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				HomeActivityGroup.homeGroup.startActivity(intent);
			}
				break;
				
			case 21:{
				Intent intent = new Intent(this.activity.activityContext, NewOpenListActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				intent.putExtra("title", classInfo.getClassName());
				intent.putExtra("calss_id", classInfo.getClassId());
				intent.putExtra("class_alert_msg", className);
				this.activity.activityContext.startActivity(intent);
			}
				break;
			case 22:{
				Intent intent = new Intent(this.activity.activityContext, TuorListActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				intent.putExtra("title", classInfo.getClassName());
				intent.putExtra("calss_id", classInfo.getClassId());
				intent.putExtra("class_alert_msg", className);
				this.activity.activityContext.startActivity(intent);
			}
				break;
			}
		}
	}

}
