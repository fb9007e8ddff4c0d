/*
 * Opens a detail screen for the tapped home ad. The endless gallery position is reduced modulo the
 * number of ads to pick a banner, and the banner's module id chooses the target activity. Every
 * target gets the same four extras, so receivers must read the keys exactly as written, including
 * calss_id.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ModuleBanner;
import com.talrevio.changsha.service.SysConfigRepository;

class HomeAdClickListener
  implements AdapterView.OnItemClickListener
{
  final HomeActivity activity;
  
  HomeAdClickListener(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.activity.adItems.size() > 0)
    {
      // With 3 ads, position 100 selects ad 1. The size check above prevents a division by zero.
      ModuleBanner banner = (ModuleBanner)this.activity.adItems.get(position % this.activity.adItems.size());
      if (banner != null)
      {
        int moduleId = banner.getModuleId();
        int classId = banner.getClassId();
        int infoId = banner.getInfoId();
        // Food, scenic and fun each have their own branch. Shop, hotel, public organ and tour
        // share InfoDetailActivity.
        switch (moduleId)
        {
        case CategoryList.CATEGORY_FOOD:
        {
          Intent intent = new Intent(this.activity.context, FoodInfoDetailActivity.class);
          intent.putExtra("moduleID", moduleId);
          intent.putExtra("calss_id", classId);
          intent.putExtra("class_name", "");
          intent.putExtra("info_id", infoId);
          this.activity.context.startActivity(intent);
          break;
        }
        case CategoryList.CATEGORY_SHOP:
        case CategoryList.CATEGORY_HOTEL:
        case CategoryList.CATEGORY_PUBLIC_ORGAN:
        case CategoryList.CATEGORY_TOUR:
        {
          Intent intent = new Intent(this.activity.context, InfoDetailActivity.class);
          intent.putExtra("moduleID", moduleId);
          intent.putExtra("calss_id", classId);
          intent.putExtra("class_name", "");
          intent.putExtra("info_id", infoId);
          this.activity.context.startActivity(intent);
          break;
        }
        case CategoryList.CATEGORY_FUN:
        {
          Intent intent;
          String movieClassIds = SysConfigRepository.getInstance(this.activity.context).getConfigValue("SERVER_CONFIG_MOVIE_CLASS_ID");
          // Wrapping both sides in commas makes only whole ids match: with the list "3,12,45",
          // class 12 matches but class 2 does not. If getConfigValue returns null, string
          // concatenation gives ",null,", no numeric id matches, and the tap opens
          // InfoDetailActivity.
          if (("," + movieClassIds + ",").contains("," + String.valueOf(classId) + ","))
            intent = new Intent(this.activity.context, MovieInfoDetailActivity.class);
          else
            intent = new Intent(this.activity.context, InfoDetailActivity.class);
          intent.putExtra("moduleID", moduleId);
          intent.putExtra("calss_id", classId);
          intent.putExtra("class_name", "");
          intent.putExtra("info_id", infoId);
          this.activity.context.startActivity(intent);
          break;
        }
        case CategoryList.CATEGORY_SCENIC:
        {
          Intent intent = new Intent(this.activity.context, ScenicInfoDetailActivity.class);
          intent.putExtra("moduleID", moduleId);
          intent.putExtra("calss_id", classId);
          intent.putExtra("class_name", "");
          intent.putExtra("info_id", infoId);
          this.activity.context.startActivity(intent);
          break;
        }
        // Module ids not listed above are ignored, and the tap does nothing.
        default:
          break;
        }
      }
    }
  }
}
