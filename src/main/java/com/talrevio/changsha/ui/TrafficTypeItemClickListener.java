/*
 * Item click handler on the traffic menu that opens a query screen for the tapped ClassInfo. Class
 * ids 1 to 4 open TrafficQueryActivity with a traffic_type extra. Id 5 opens
 * TrafficDelayQueryActivity with traffic_type 1. Any other id does nothing.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.ClassInfo;

class TrafficTypeItemClickListener implements AdapterView.OnItemClickListener
{
    final TrafficMainActivity activity;

    TrafficTypeItemClickListener(TrafficMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        // The parent's adapter must return ClassInfo objects here; any other type fails the cast.
        ClassInfo item = (ClassInfo) parent.getItemAtPosition(position);

        // map the class id to the traffic type passed to the query screen
        switch (item.getClassId())
        {
        // Class ids do not map straight to traffic_type: 1 gives 1, 2 gives 0, 3 gives 3, and 4
        // gives 2. 5 opens the flight delay query.
        case 1:
        {
            Intent intent = new Intent(activity.context,
                    TrafficQueryActivity.class);
            intent.putExtra("traffic_type", 1);
            activity.startActivity(intent);
            break;
        }

        case 2:
        {
            Intent intent = new Intent(activity.context,
                    TrafficQueryActivity.class);
            intent.putExtra("traffic_type", 0);
            activity.startActivity(intent);
            break;
        }

        case 3:
        {
            Intent intent = new Intent(activity.context,
                    TrafficQueryActivity.class);
            intent.putExtra("traffic_type", 3);
            activity.startActivity(intent);
            break;
        }

        case 4:
        {
            Intent intent = new Intent(activity.context,
                    TrafficQueryActivity.class);
            intent.putExtra("traffic_type", 2);
            activity.startActivity(intent);
            break;
        }

        case 5:
        {
            Intent intent = new Intent(activity.context,
                    TrafficDelayQueryActivity.class);
            // The delay screen also receives traffic_type 1, the same value class id 1 sends to
            // the query screen.
            intent.putExtra("traffic_type", 1);
            activity.startActivity(intent);
            break;
        }

        // default item, doing nothing
        default:
        {
            // Unknown ids are ignored without notice, so any new menu class id needs its own case
            // here.
            break;
        }
        }
    }
}
