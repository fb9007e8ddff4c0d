/*
 * Posted by HotelOrderLoadSuccessRunnable to decide whether the footer stays. For example, with
 * totalCount 25 and pages of 10, 10 and 5, the footer is visible at 20 but hidden once loadedCount
 * reaches 25.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class HotelOrderMoreVisibilityRunnable
    implements Runnable
{

    HotelOrderMoreVisibilityRunnable(HotelOrderLoadSuccessRunnable successRunnable)
    {
        this.successRunnable = successRunnable;
    }

    @Override
    public void run()
    {
        // Hides the footer once loadedCount reaches totalCount, and shows it otherwise.
        if(successRunnable.task.activity.loadedCount >= successRunnable.task.activity.totalCount)
            successRunnable.task.activity.footerView.setVisibility(View.GONE);
        else
            successRunnable.task.activity.footerView.setVisibility(View.VISIBLE);
    }

    final HotelOrderLoadSuccessRunnable successRunnable;
}
