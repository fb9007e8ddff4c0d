/*
 * Loads the reminder settings screen in the background. run reads the saved or default reminder
 * class ids into the activity's title field. It then fetches the discount category's classes for
 * the city id held in resources and copies the ones with a discount setting into remindItems.
 * onFinish builds a DiscountRemindClassAdapter from remindItems and the id string and sets it on
 * the list view; onError does nothing, so no adapter is set.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.service.ClassRepository;
import com.talrevio.changsha.service.DiscountInfoManager;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

/**
 * define discount reminder loading task
 */
class DiscountRemindSettingLoader implements TaskCallback {

    /**
     * activity reference
     */
    final DiscountRemindSettingActivity activity;

    /**
     * constructor
     *
     * @param activity Discount Remind Activity
     */
    DiscountRemindSettingLoader(DiscountRemindSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * run task
     *
     * @throws AppException exception info
     */
    @Override
    public void run() throws AppException {
        // This id string, kept in a field named title, later becomes the adapter's selectedIds.
        this.activity.title = DiscountInfoManager.getInstance(this.activity.activityContext).getRemindClassIdsOrDefault();
        LogUtil.debug(this.activity.title);
        this.activity.reminders = ClassRepository.getInstance(this.activity.activityContext)
                .getClasses(String.valueOf(CategoryList.CATEGORY_DISCOUNT), this.activity.activityContext.getResources().getString(R.string.city_id));

        // Only classes whose getDiscountSetting is true are listed. remindItems is added to rather
        // than replaced.
        for (int i = 0; i < this.activity.reminders.size(); i++) {
            if (((ClassInfo) this.activity.reminders.get(i)).getDiscountSetting()) {
                this.activity.remindItems.add((ClassInfo) this.activity.reminders.get(i));
            }
        }
    }

    /**
     * callback on exception
     */
    @Override
    public void onError(AppException ex) {
    }

    /**
     * callback on task succeed
     */
    @Override
    public void onFinish() {
        this.activity.adapter = new DiscountRemindClassAdapter(this.activity.activityContext, this.activity.remindItems, this.activity.title);
        this.activity.listView.setAdapter(this.activity.adapter);
    }
}
