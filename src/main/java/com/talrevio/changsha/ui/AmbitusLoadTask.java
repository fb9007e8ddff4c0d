/*
 * Loads one page of up to 20 ambitus items as a TaskCallback. run posts a loading runnable to the
 * activity's handler. It then fetches the page for the current startPage, distanceIndex and
 * categoryIndex, and stores the items along with the number the fetch writes into its one-element
 * array as pageNumber. onError posts a failure runnable and onFinish posts a load-more runnable,
 * both to the same handler.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.utility.AppException;

class AmbitusLoadTask implements TaskCallback {
    final AmbitusInfoActivity activity;

    AmbitusLoadTask(AmbitusInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void run() throws AppException {
        this.activity.handler.post(new AmbitusLoadingRunnable(this));
        int[] pageNum = new int[1];
        this.activity.items = CommonInfoManager.getInstance(this.activity.hostContext).fetchPage(this.activity.startPage, 20, pageNum, this.activity.distanceIndex, this.activity.categoryIndex);
        this.activity.pageNumber = pageNum[0];
    }

    @Override
    public void onError(AppException e) {
        this.activity.handler.post(new AmbitusLoadFailedRunnable(this));
    }

    @Override
    public void onFinish() {
        this.activity.handler.post(new AmbitusLoadMoreRunnable(this));
    }
}
