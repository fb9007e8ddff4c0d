/*
 * Handles a tap on a class row by opening the screen that lists that class's content, chosen by
 * the activity's moduleId. Rows with subclasses are ignored here; only leaf classes navigate. Most
 * targets receive the module id and name plus the class id, name and alert message as intent
 * extras, while the traffic and meet-location screens get only the module fields and are started
 * through HomeActivityGroup.homeGroup rather than the activity context.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ClassInfo;

class CommonClassItemClickListener implements AdapterView.OnItemClickListener {

	final CommonClassActivity activity;

	CommonClassItemClickListener(CommonClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The row object comes from the adapter behind parent, so it must be a ClassInfo.
		ClassInfo classInfo = (ClassInfo) parent.getItemAtPosition(position);
		// Holds getAlertMsg, passed on below under class_alert_msg.
		String className = classInfo.getAlertMsg();

		// only classes without sub classes open a list
		if (classInfo.getSubClassNum() == 0) {

			// launch the module's activity
			switch (this.activity.moduleId) {

			// These six modules share InfoListActivity; the extra keys, including calss_id, are
			// matched by exact string, so renaming one here changes what the target receives.
			case CategoryList.CATEGORY_FOOD:
			case CategoryList.CATEGORY_SHOP:
			case CategoryList.CATEGORY_FUN:
			case CategoryList.CATEGORY_SCENIC:
			case CategoryList.CATEGORY_HOTEL:
			case CategoryList.CATEGORY_PUBLIC_ORGAN:{
				Intent intent = new Intent(this.activity.activityContext, InfoListActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				intent.putExtra("calss_id", classInfo.getClassId());
				intent.putExtra("class_name", classInfo.getClassName());
				intent.putExtra("class_alert_msg", className);
				this.activity.activityContext.startActivity(intent);
			}
				break;
					
			// Traffic skips the class fields and is launched through HomeActivityGroup.homeGroup,
			// which must already be set when this runs.
			case CategoryList.CATEGORY_TRAFFIC:{
				Intent intent = new Intent(this.activity.activityContext, TrafficMainActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				HomeActivityGroup.homeGroup.startActivity(intent);
			}
				break;
			case CategoryList.CATEGORY_PUBLIC_INFO:{
				Intent intent = new Intent(this.activity.activityContext, PublicInfoListActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				intent.putExtra("calss_id", classInfo.getClassId());
				intent.putExtra("class_name", classInfo.getClassName());
				intent.putExtra("class_alert_msg", className);
				this.activity.activityContext.startActivity(intent);
			}
				break;
				
			// Discount, new-open and tour lists get the class name under title instead of
			// class_name.
			case CategoryList.CATEGORY_DISCOUNT:{
				Intent intent = new Intent(this.activity.activityContext, DiscountInfoListActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				intent.putExtra("title", classInfo.getClassName());
				intent.putExtra("calss_id", classInfo.getClassId());
				intent.putExtra("class_alert_msg", className);
				this.activity.activityContext.startActivity(intent);
			}
				break;
				
			case CategoryList.CATEGORY_MEET_LOC:{
				Intent intent = new Intent(this.activity.activityContext, MeetLocMainActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				HomeActivityGroup.homeGroup.startActivity(intent);
			}
				break;
				
			case CategoryList.CATEGORY_NEW_OPEN:{
				Intent intent = new Intent(this.activity.activityContext, NewOpenListActivity.class);
				intent.putExtra("moduleID", this.activity.moduleId);
				intent.putExtra("moduleName", this.activity.moduleName);
				intent.putExtra("title", classInfo.getClassName());
				intent.putExtra("calss_id", classInfo.getClassId());
				intent.putExtra("class_alert_msg", className);
				this.activity.activityContext.startActivity(intent);
			}
				break;
			// Tour is the last case; a moduleId matching none of the cases opens nothing.
			case CategoryList.CATEGORY_TOUR:{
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
