/*
 * Opens the detail screen for a tapped entry in the user's comment list. Each row is a HashMap
 * whose ModuleID, ClassID and InfoID values are parsed to ints and passed as the moduleID,
 * calss_id and info_id extras. The activity class is chosen from ModuleID and, for one module,
 * from a comma list read from SysConfigRepository.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.service.SysConfigRepository;

import java.util.HashMap;

class CommentItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    CommentItemClickListener(MyCommentListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The row data must be a HashMap; any other item type makes this cast throw
        // ClassCastException.
        HashMap hashmap = (HashMap)adapterview.getItemAtPosition(i);
        Intent intent;
        // Module 1 opens FoodInfoDetailActivity, a module-3 class listed in
        // SERVER_CONFIG_MOVIE_CLASS_ID opens MovieInfoDetailActivity, other modules 2, 3 and 5
        // open InfoDetailActivity and module 4 opens ScenicInfoDetailActivity. Any other module id
        // does nothing.
        switch(Integer.parseInt(hashmap.get("ModuleID").toString()))
        {
        default:
            break;

        // These three cases share one branch. Inside it the target is picked again by comparing
        // the ModuleID string with 1 and 3, not by which case matched.
        case CategoryList.CATEGORY_FOOD:
        case CategoryList.CATEGORY_SHOP:
        case CategoryList.CATEGORY_FUN:
            // A comma is added at both ends so the check below matches whole ids only. For
            // example, a config of 12,15 becomes ,12,15, so ClassID 5 looks for ,5, and finds
            // nothing, while ClassID 15 finds ,15,.
            String movieClassIds = "," + SysConfigRepository.getInstance(activity.appContext).getConfigValue("SERVER_CONFIG_MOVIE_CLASS_ID") + ",";
            intent = new Intent(activity.appContext, hashmap.get("ModuleID").toString().equals("1") ? FoodInfoDetailActivity.class
                    : hashmap.get("ModuleID").toString().equals("3") && movieClassIds.contains("," + hashmap.get("ClassID") + ",") ? MovieInfoDetailActivity.class : InfoDetailActivity.class);
            // parseInt throws NumberFormatException for a non-numeric value, and a missing key
            // gives null, so toString throws NullPointerException.
            intent.putExtra("info_id", Integer.parseInt(hashmap.get("InfoID").toString()));
            intent.putExtra("calss_id", Integer.parseInt(hashmap.get("ClassID").toString()));
            intent.putExtra("moduleID", Integer.parseInt(hashmap.get("ModuleID").toString()));
            activity.startActivity(intent);
            break;

        case CategoryList.CATEGORY_SCENIC:
            intent = new Intent(activity.appContext, ScenicInfoDetailActivity.class);
            intent.putExtra("info_id", Integer.parseInt(hashmap.get("InfoID").toString()));
            intent.putExtra("calss_id", Integer.parseInt(hashmap.get("ClassID").toString()));
            intent.putExtra("moduleID", Integer.parseInt(hashmap.get("ModuleID").toString()));
            activity.startActivity(intent);
            break;

        case CategoryList.CATEGORY_HOTEL:
            intent = new Intent(activity.appContext, InfoDetailActivity.class);
            intent.putExtra("info_id", Integer.parseInt(hashmap.get("InfoID").toString()));
            intent.putExtra("calss_id", Integer.parseInt(hashmap.get("ClassID").toString()));
            intent.putExtra("moduleID", Integer.parseInt(hashmap.get("ModuleID").toString()));
            activity.startActivity(intent);
            break;
        }
    }

    final MyCommentListActivity activity;
}
