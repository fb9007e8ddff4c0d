/*
 * Acts on a launch query held by HomeActivity. When appQuery is non-empty, its Act parameter picks
 * a screen to open, and other parameters are copied into intent extras. Act 1 and 2 pass the whole
 * query on, Act 3 opens a map of one place, and Act 4 opens a detail screen chosen by ModuleID.
 * Any other Act value, or an empty query, starts nothing. appQuery must not be null.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;

import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.utility.AppUtils;

import java.net.URLDecoder;

class StartupThread extends Thread
{
  final HomeActivity activity;
  
  StartupThread(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (this.activity.appQuery.length() > 0)
    {
      // Act is read as an integer through CoordinateParser.toInt, so for example Act=3 takes the
      // map case.
      switch (CoordinateParser.toInt(AppUtils.getQueryValue(this.activity.appQuery, "Act")))
      {
      case 1:
      {
        Intent intent = new Intent(this.activity.context, FriendLocActivity.class);
        intent.putExtra("app_query", this.activity.appQuery);
        // Act 1 and 2 start from the activity itself, while the other cases start from its context
        // field.
        this.activity.startActivity(intent);
        break;
      }
      case 2:
      {
        Intent intent = new Intent(this.activity.context, SendMeetLocActivity.class);
        intent.putExtra("app_query", this.activity.appQuery);
        this.activity.startActivity(intent);
        break;
      }
      case 3:
      {
        // The coordinates are read from the BaiduJD and BaiduWD parameters and passed on as gps_jd
        // and gps_wd.
        double gpsJd = CoordinateParser.toDouble(AppUtils.getQueryValue(this.activity.appQuery, "BaiduJD"));
        double gpsWd = CoordinateParser.toDouble(AppUtils.getQueryValue(this.activity.appQuery, "BaiduWD"));
        // The one-argument URLDecoder.decode uses the platform default charset and turns %XX
        // escapes and + back into characters, so InfoTitle=Old+Town gives "Old Town".
        String infoTitle = URLDecoder.decode(AppUtils.getQueryValue(this.activity.appQuery, "InfoTitle"));
        String infoAddress = URLDecoder.decode(AppUtils.getQueryValue(this.activity.appQuery, "InfoAddress"));
        // ModuleID and InfoID are passed on as integers for the map screen as well.
        int moduleId = CoordinateParser.toInt(AppUtils.getQueryValue(this.activity.appQuery, "ModuleID"));
        int infoId = CoordinateParser.toInt(AppUtils.getQueryValue(this.activity.appQuery, "InfoID"));
        Intent intent = new Intent(this.activity.context, InfoMapActivity.class);
        intent.putExtra("gps_jd", gpsJd);
        intent.putExtra("gps_wd", gpsWd);
        intent.putExtra("info_title", infoTitle);
        intent.putExtra("info_address", infoAddress);
        intent.putExtra("moduleID", moduleId);
        intent.putExtra("info_id", infoId);
        this.activity.context.startActivity(intent);
        break;
      }
      case 4:
      {
        int moduleId = CoordinateParser.toInt(AppUtils.getQueryValue(this.activity.appQuery, "ModuleID"));
        int infoId = CoordinateParser.toInt(AppUtils.getQueryValue(this.activity.appQuery, "InfoID"));
        // Unlike ad taps, these intents carry no calss_id, and new-open details also get no
        // class_name.
        switch (moduleId)
        {
        case CategoryList.CATEGORY_FOOD:
        case CategoryList.CATEGORY_SHOP:
        case CategoryList.CATEGORY_HOTEL:
        case CategoryList.CATEGORY_PUBLIC_ORGAN:
        case CategoryList.CATEGORY_TOUR:
        {
          // Food goes to FoodInfoDetailActivity. Shop, hotel, public organ and tour share
          // InfoDetailActivity.
          Intent intent = new Intent(this.activity.context, moduleId == CategoryList.CATEGORY_FOOD ? FoodInfoDetailActivity.class : InfoDetailActivity.class);
          intent.putExtra("moduleID", moduleId);
          intent.putExtra("info_id", infoId);
          intent.putExtra("class_name", "");
          this.activity.context.startActivity(intent);
          break;
        }
        // Module 3 opens the same screen with the same extras as modules 2, 5, 20 and 22 above.
        case CategoryList.CATEGORY_FUN:
        {
          Intent intent = new Intent(this.activity.context, InfoDetailActivity.class);
          intent.putExtra("moduleID", moduleId);
          intent.putExtra("info_id", infoId);
          intent.putExtra("class_name", "");
          this.activity.context.startActivity(intent);
          break;
        }
        case CategoryList.CATEGORY_SCENIC:
        {
          Intent intent = new Intent(this.activity.context, ScenicInfoDetailActivity.class);
          intent.putExtra("moduleID", moduleId);
          intent.putExtra("info_id", infoId);
          intent.putExtra("class_name", "");
          this.activity.context.startActivity(intent);
          break;
        }
        case CategoryList.CATEGORY_NEW_OPEN:
        {
          Intent intent = new Intent(this.activity.context, NewOpenDetailActivity.class);
          intent.putExtra("moduleID", moduleId);
          intent.putExtra("info_id", infoId);
          this.activity.context.startActivity(intent);
          break;
        }
        // Unknown module ids open nothing.
        default:
          break;
        }
        break;
      }
      default:
        break;
      }
    }
  }
}
