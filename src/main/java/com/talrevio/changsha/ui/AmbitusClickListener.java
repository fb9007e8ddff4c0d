/*
 * Forwards every click on the view it is set on to the activity's loadList.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AmbitusClickListener implements View.OnClickListener {
    final AmbitusInfoActivity activity;

    AmbitusClickListener(AmbitusInfoActivity a) {
        this.activity=a;
    }

    public void onClick(View v) {
        this.activity.loadList();
    }
}
