/*
 * Routes taps in the meet-location menu by the tapped ClassInfo's class id: ids 1 and 2 open their
 * screens from MeetLocMainActivity itself, id 3 opens through the home activity group, and any
 * other id does nothing.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.ClassInfo;

class MeetLocItemClickListener implements AdapterView.OnItemClickListener {

    final MeetLocMainActivity activity;

    MeetLocItemClickListener(MeetLocMainActivity meetLocMainActivity) {
        this.activity = meetLocMainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClassInfo info = (ClassInfo) parent.getItemAtPosition(position);
        Intent intent;
        switch (info.getClassId()) {
        case 1:
            intent = new Intent(activity.appContext, MyLocActivity.class);
            activity.startActivity(intent);
            break;
        case 2:
            intent = new Intent(activity.appContext, SendMeetLocActivity.class);
            activity.startActivity(intent);
            break;
        case 3:
            intent = new Intent(activity.appContext, SendCompanyLocClassActivity.class);
            // Launched through the static HomeActivityGroup.homeGroup rather than this activity,
            // so that group must already exist when this entry is tapped.
            HomeActivityGroup.homeGroup.startActivity(intent);
            break;
        }
    }
}
