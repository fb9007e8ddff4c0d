/*
 * Click handler that only forwards the click to MyHotelOrderActivity.loadData and keeps no state
 * of its own.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class HotelOrderRefreshListener
    implements android.view.View.OnClickListener
{

    HotelOrderRefreshListener(MyHotelOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadData();
    }

    final MyHotelOrderActivity activity;
}
