/*
 * Loads the class tree for the common class screen in the background: run looks up the module's
 * category entry and fetches its classes for the city id from resources, and onFinish hands them
 * to applyData.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.service.ClassRepository;
import com.talrevio.changsha.utility.AppException;

class CommonClassLoadTask implements TaskCallback {

	final CommonClassActivity activity;
	CommonClassLoadTask(CommonClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() throws AppException{
		this.activity.classData = CategoryList.findById(this.activity.moduleId);
		this.activity.items = ClassRepository.getInstance(this.activity.activityContext).getClasses(String.valueOf(this.activity.moduleId), 
				this.activity.activityContext.getResources().getString(R.string.city_id));
	}
	
	@Override
	public void onError(AppException e) {
		// Errors are only printed here; nothing on screen reports them.
		e.printStackTrace();
	}
	
	@Override
	public void onFinish() {
		// update in UI thread
		this.activity.applyData();
	}
}
