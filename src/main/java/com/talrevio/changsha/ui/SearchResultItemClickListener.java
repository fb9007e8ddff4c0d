/*
 * Opens the detail screen for a tapped search result, choosing the activity class from the
 * result's module id. It passes the info id, class id and module id as extras under info_id,
 * calss_id and moduleID. A module with no matching case only shows a long toast. The fun module is
 * split further by a server config list of movie class ids.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.InfoDetail;
import com.talrevio.changsha.service.SysConfigRepository;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchResultActivity activity;
	
	SearchResultItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent;
		// getItemAtPosition goes through the list's adapter, so the entry must be an InfoDetail or
		// this cast throws.
		InfoDetail model = (InfoDetail)parent.getItemAtPosition(position);
		// open the detail screen that matches the result's module
		switch (model.getModuleId()) {
		case CategoryList.CATEGORY_FOOD:
			intent = new Intent(activity.appContext, FoodInfoDetailActivity.class);
			intent.putExtra("info_id", model.getInfoId());
			intent.putExtra("calss_id", model.getClassId());
			intent.putExtra("class_name", "");
			intent.putExtra("moduleID", model.getModuleId());
			activity.startActivity(intent);
			break;
		case CategoryList.CATEGORY_FUN:
			// The config value is wrapped in commas so each id matches only as a whole token. For
			// example, the value 12,34 becomes ",12,34,": class id 34 matches ",34,", while class
			// id 3 looks for ",3," and does not match.
			String allowMovies = "," + SysConfigRepository.getInstance(activity.appContext).getConfigValue("SERVER_CONFIG_MOVIE_CLASS_ID") + ",";
			if (allowMovies.contains("," + String.valueOf(model.getClassId()) + ",")) {
				intent = new Intent(activity.appContext, MovieInfoDetailActivity.class);
			}
			else {
				// A fun result whose class id is not listed opens the generic detail screen.
				intent = new Intent(activity.appContext, InfoDetailActivity.class);
			}
			intent.putExtra("info_id", model.getInfoId());
			intent.putExtra("calss_id", model.getClassId());
			intent.putExtra("class_name", "");
			intent.putExtra("moduleID", model.getModuleId());
			activity.startActivity(intent);
			break;
		case CategoryList.CATEGORY_SCENIC:
			intent = new Intent(activity.appContext, ScenicInfoDetailActivity.class);
			intent.putExtra("info_id", model.getInfoId());
			intent.putExtra("calss_id", model.getClassId());
			intent.putExtra("class_name", "");
			intent.putExtra("moduleID", model.getModuleId());
			activity.startActivity(intent);
			break;
		case CategoryList.CATEGORY_DISCOUNT:
			// The discount, public info and new-open branches send no class_name extra, unlike the
			// other branches.
			intent = new Intent(activity.appContext, DiscountInfoDetailActivity.class);
			intent.putExtra("info_id", model.getInfoId());
			intent.putExtra("calss_id", model.getClassId());
			intent.putExtra("moduleID", model.getModuleId());
			activity.startActivity(intent);
			break;
		case CategoryList.CATEGORY_PUBLIC_INFO:
			intent = new Intent(activity.appContext, PublicInfoDetailActivity.class);
			intent.putExtra("info_id", model.getInfoId());
			intent.putExtra("calss_id", model.getClassId());
			intent.putExtra("moduleID", model.getModuleId());
			activity.startActivity(intent);
			break;
		case CategoryList.CATEGORY_NEW_OPEN:
			intent = new Intent(activity.appContext, NewOpenDetailActivity.class);
			intent.putExtra("info_id", model.getInfoId());
			intent.putExtra("calss_id", model.getClassId());
			intent.putExtra("moduleID", model.getModuleId());
			activity.startActivity(intent);
			break;
		// Shop, hotel and public organ results share one branch that opens the generic detail
		// screen.
		case CategoryList.CATEGORY_SHOP:
		case CategoryList.CATEGORY_HOTEL:
		case CategoryList.CATEGORY_PUBLIC_ORGAN:
			intent = new Intent(activity.appContext, InfoDetailActivity.class);
			intent.putExtra("info_id", model.getInfoId());
			intent.putExtra("calss_id", model.getClassId());
			intent.putExtra("class_name", "");
			intent.putExtra("moduleID", model.getModuleId());
			activity.startActivity(intent);
			break;
		case CategoryList.CATEGORY_TOUR:
			intent = new Intent(activity.appContext, ScenicTuorInfoActivity.class);
			intent.putExtra("info_id", model.getInfoId());
			intent.putExtra("calss_id", model.getClassId());
			intent.putExtra("class_name", "");
			intent.putExtra("moduleID", model.getModuleId());
			activity.startActivity(intent);
			break;
		default:{
			// No screen is started here, and the toast uses groupContext rather than appContext.
			Toast.makeText(activity.groupContext, "该搜索结果暂时未开通详细信息处理功能。", Toast.LENGTH_LONG).show();
		}
		}
	}
}
