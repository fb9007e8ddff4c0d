/*
 * Opens a detail screen for a tapped row in the ambitus list. The tapped ShopListItem's module id,
 * class id and class name are first copied into the activity, and the module id then picks the
 * detail activity. Food, scenic and fun each have their own branch, while shop, hotel, public
 * organ and tour share InfoDetailActivity. Every branch passes the same four extras (moduleID,
 * calss_id, class_name and info_id) and starts the screen from appContext.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.service.SysConfigRepository;

class AmbitusItemClickListener implements AdapterView.OnItemClickListener {
    final AmbitusInfoActivity activity;

    AmbitusItemClickListener(AmbitusInfoActivity a) {
        this.activity=a;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShopListItem item = (ShopListItem) parent.getItemAtPosition(position);
        // These fields stay set on the activity after the tap, even when the default branch starts
        // nothing.
        this.activity.moduleId = item.getModuleId();
        this.activity.selectedClass = item.getClassId();
        this.activity.className = item.getClassName();
        Intent intent;
        switch (this.activity.moduleId) {
            case CategoryList.CATEGORY_FOOD:
                intent = new Intent(this.activity.appContext, FoodInfoDetailActivity.class);
                intent.putExtra("moduleID", this.activity.moduleId);
                intent.putExtra("calss_id", this.activity.selectedClass);
                intent.putExtra("info_id", item.getInfoId());
                intent.putExtra("class_name", this.activity.className);
                this.activity.appContext.startActivity(intent);
                return;
            case CategoryList.CATEGORY_SHOP:
            case CategoryList.CATEGORY_HOTEL:
            case CategoryList.CATEGORY_PUBLIC_ORGAN:
            case CategoryList.CATEGORY_TOUR:
                intent = new Intent(this.activity.appContext, InfoDetailActivity.class);
                intent.putExtra("moduleID", this.activity.moduleId);
                intent.putExtra("calss_id", this.activity.selectedClass);
                intent.putExtra("class_name", this.activity.className);
                intent.putExtra("info_id", item.getInfoId());
                this.activity.appContext.startActivity(intent);
                return;
            case CategoryList.CATEGORY_FUN:
            	// Commas are added at both ends so that every id, including the first and last,
            	// can be matched as ",id,". For example, config "3,7" becomes ",3,7,": class 7
            	// matches ",7,", but class 37 does not.
            	String movieClassId1 = ","+SysConfigRepository.getInstance(this.activity.appContext).getConfigValue("SERVER_CONFIG_MOVIE_CLASS_ID") + ",";
                // A match opens MovieInfoDetailActivity; any other fun class uses the general
                // detail screen.
                if(movieClassId1.contains(","+String.valueOf(this.activity.selectedClass) + ","))
                    intent = new Intent(this.activity.appContext, MovieInfoDetailActivity.class);
                else
                    intent = new Intent(this.activity.appContext, InfoDetailActivity.class);
                intent.putExtra("moduleID", this.activity.moduleId);
                intent.putExtra("calss_id", this.activity.selectedClass);
                intent.putExtra("class_name", this.activity.className);
                intent.putExtra("info_id", item.getInfoId());
                this.activity.appContext.startActivity(intent);
                return;
            case CategoryList.CATEGORY_SCENIC:
                intent = new Intent(this.activity.appContext, ScenicInfoDetailActivity.class);
                intent.putExtra("moduleID", this.activity.moduleId);
                intent.putExtra("calss_id", this.activity.selectedClass);
                intent.putExtra("class_name", this.activity.className);
                intent.putExtra("info_id", item.getInfoId());
                this.activity.appContext.startActivity(intent);
                return;
            default:
                // Reached for any module id outside the listed constants; only a toast is shown,
                // using hostContext.
                Toast.makeText(this.activity.hostContext, "该类型的数据未实现处理程序，请确认服务器返回数据是否正确。", Toast.LENGTH_SHORT).show();
        }
    }
}
