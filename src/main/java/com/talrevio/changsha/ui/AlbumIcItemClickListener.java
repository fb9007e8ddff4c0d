/*
 * Opens the detail screen that matches the module of a tapped album list item. The item's module
 * id is first copied into the album activity's moduleId, and a switch on it picks the target
 * activity. Each navigating branch passes the same four extras: module, "calss_id", class name and
 * the item's info id. Fun items go to the movie screen only when their class id appears in a
 * server config list. Any other module shows a toast instead of navigating.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.service.SysConfigRepository;

class AlbumIcItemClickListener implements AdapterView.OnItemClickListener {

	final AlbumIcDetailActivity activity;

	AlbumIcItemClickListener(AlbumIcDetailActivity albumIcDetailActivity) {
		activity = albumIcDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ShopListItem item = (ShopListItem) parent.getItemAtPosition(position);

		// This is written to the shared activity field before branching, so later reads of
		// activity.moduleId see the module of the last tapped item.
		activity.moduleId = item.getModuleId();
		switch (activity.moduleId) {
		case CategoryList.CATEGORY_SCENIC:
			Intent intent4 = new Intent(activity.appContext,
					ScenicInfoDetailActivity.class);

			intent4.putExtra("moduleID", activity.moduleId);
			intent4.putExtra("calss_id", activity.classId);
			intent4.putExtra("class_name", activity.className);
			intent4.putExtra("info_id", item.getInfoId());

			activity.appContext.startActivity(intent4);
			break;
		case CategoryList.CATEGORY_SHOP:
		case CategoryList.CATEGORY_HOTEL:
		case CategoryList.CATEGORY_PUBLIC_ORGAN:
		case CategoryList.CATEGORY_TOUR:
			Intent intent2 = new Intent(activity.appContext,
					InfoDetailActivity.class);

			intent2.putExtra("moduleID", activity.moduleId);
			intent2.putExtra("calss_id", activity.classId);
			intent2.putExtra("class_name", activity.className);
			intent2.putExtra("info_id", item.getInfoId());

			activity.appContext.startActivity(intent2);
			break;
		case CategoryList.CATEGORY_FUN:
			// Fun items go to the generic detail screen unless the class check below switches them
			// to the movie screen.
			Class<?> target = InfoDetailActivity.class;

			// 配置中的电影分类ID以逗号分隔
			String movieIds = ","
					+ SysConfigRepository.getInstance(
							activity.appContext).getConfigValue(
							"SERVER_CONFIG_MOVIE_CLASS_ID") + ",";
			// The config list is wrapped in commas so only whole ids match. With config 12,15 the
			// string is ,12,15, so class 15 matches and class 5 does not.
			if (movieIds.contains("," + String.valueOf(item.getClassId()) + ",")) {
				target = MovieInfoDetailActivity.class;
			}

			Intent intent3 = new Intent(activity.appContext, target);

			intent3.putExtra("moduleID", activity.moduleId);
			intent3.putExtra("calss_id", activity.classId);
			intent3.putExtra("class_name", activity.className);
			intent3.putExtra("info_id", item.getInfoId());

			activity.appContext.startActivity(intent3);

			break;
		case CategoryList.CATEGORY_FOOD:
			Intent intent1 = new Intent(activity.appContext,
					FoodInfoDetailActivity.class);

			intent1.putExtra("moduleID", activity.moduleId);
			intent1.putExtra("calss_id", activity.classId);
			intent1.putExtra("class_name", activity.className);
			intent1.putExtra("info_id", item.getInfoId());

			activity.appContext.startActivity(intent1);
			break;
		// Any other module id keeps the user on this screen and only shows a short toast, built on
		// hostContext rather than appContext.
		default:
			Toast.makeText(
					activity.hostContext,
					"该类型的数据未实现处理程序，请确认服务器返回数据是否正确。",
					Toast.LENGTH_SHORT).show();
		}

	}

}
