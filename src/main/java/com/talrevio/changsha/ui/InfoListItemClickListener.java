/*
 * Opens a detail screen when a list row is tapped. The activity class is chosen from the list
 * activity's moduleId, and the same four extras are passed each time: moduleID, calss_id,
 * class_name and the tapped item's info_id. Food, scenic and hotel have their own screens, and
 * shop, public organ and tour share InfoDetailActivity. Fun items go to MovieInfoDetailActivity
 * only when the class id is in the configured movie class list. Module ids not listed start
 * nothing.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.service.SysConfigRepository;

class InfoListItemClickListener implements AdapterView.OnItemClickListener {
    final InfoListActivity activity;

    InfoListItemClickListener(InfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the adapter, which maps the position to the ShopListItem
        // shown in that row.
        ShopListItem temp = (ShopListItem)parent.getItemAtPosition(position);
        Intent intent;
        // The switch reads the list's module and class, not the item's, so every row in one list
        // opens the same screen class.
        switch(activity.moduleId) {
            case CategoryList.CATEGORY_FOOD:
                intent = new Intent(activity.context, FoodInfoDetailActivity.class);
                intent.putExtra("moduleID", activity.moduleId);
                // The key is spelled calss_id in every branch; receivers must read the same key.
                intent.putExtra("calss_id", activity.classId);
                intent.putExtra("class_name", activity.className);
                intent.putExtra("info_id", temp.getInfoId());
                activity.context.startActivity(intent);
                break;
            case CategoryList.CATEGORY_SHOP:
            case CategoryList.CATEGORY_HOTEL:
            case CategoryList.CATEGORY_PUBLIC_ORGAN:
            case CategoryList.CATEGORY_TOUR:
                // Hotel is split out by this conditional inside the shared case; the other three
                // modules go to InfoDetailActivity.
                intent = new Intent(activity.context, activity.moduleId == CategoryList.CATEGORY_HOTEL ? HotelInfoDetailActivity.class : InfoDetailActivity.class);
                intent.putExtra("moduleID", activity.moduleId);
                intent.putExtra("calss_id", activity.classId);
                intent.putExtra("class_name", activity.className);
                intent.putExtra("info_id", temp.getInfoId());
                activity.context.startActivity(intent);
                break;
            case CategoryList.CATEGORY_FUN:
                // Wrapping the comma-separated config in commas makes only whole ids match. With
                // config "12,15" the string becomes ",12,15,", so class 15 matches ",15," while
                // class 1 does not match ",1,".
                String c_sub = "," + SysConfigRepository.getInstance(activity.context).getConfigValue("SERVER_CONFIG_MOVIE_CLASS_ID") + ",";
                if(c_sub.contains("," + String.valueOf(activity.classId) + ",")) {
                    intent = new Intent(activity.context, MovieInfoDetailActivity.class);
                } else {
                    intent = new Intent(activity.context, InfoDetailActivity.class);
                }

                intent.putExtra("moduleID", activity.moduleId);
                intent.putExtra("calss_id", activity.classId);
                intent.putExtra("class_name", activity.className);
                intent.putExtra("info_id", temp.getInfoId());
                activity.context.startActivity(intent);
                break;
            // The last case needs no break, since nothing follows it in the switch.
            case CategoryList.CATEGORY_SCENIC:
                intent = new Intent(activity.context, ScenicInfoDetailActivity.class);
                intent.putExtra("moduleID", activity.moduleId);
                intent.putExtra("calss_id", activity.classId);
                intent.putExtra("class_name", activity.className);
                intent.putExtra("info_id", temp.getInfoId());
                activity.context.startActivity(intent);
        }

    }
}
