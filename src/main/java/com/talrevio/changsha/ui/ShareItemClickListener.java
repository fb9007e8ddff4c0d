/*
 * Shares the text that LoadShareInfoTask loaded into shareText, through the channel picked from a
 * list of ClassInfo items. Class id 1 opens the SMS composer, while 2 and 3 open
 * WeiboShareSoftwareActivity with weibo_type set to sina or qq. Any other id does nothing.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.ClassInfo;

 class ShareItemClickListener implements AdapterView.OnItemClickListener {
  
  final ShareSoftwareActivity activity;
  
  ShareItemClickListener(final ShareSoftwareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(final AdapterView<?> adapterView, 
      final View view, final int position, final long dbIndex) {
    ClassInfo item = (ClassInfo) adapterView.getItemAtPosition(position);
          
    switch (item.getClassId()) {
      case 1: {
        // The empty sms: address leaves the recipient for the user to fill in; the text goes in
        // the sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));  
        intent.putExtra("sms_body", activity.shareText);          
        activity.startActivity(intent);
        
        break;
      }
      case 2: {
        Intent intent = new Intent(activity.context, WeiboShareSoftwareActivity.class);  
        
        intent.putExtra("common_info", activity.shareText);          
        intent.putExtra("weibo_type", "sina");
        activity.startActivity(intent);
        
        break;
      }
      // This last case has no break, but nothing follows it in the switch.
      case 3: {
        Intent intent = new Intent(activity.context, WeiboShareSoftwareActivity.class);  
        
        intent.putExtra("common_info", activity.shareText);          
        intent.putExtra("weibo_type", "qq");
        activity.startActivity(intent);
      }
    }
  }
}
