/*
 * Handler for the continue-adding button that empties the shop form and the values
 * ShopInfoSubmitCallback submits, so another shop can be entered. It resets the text fields, the
 * photo views, the location status row, the image data, the coordinates and the stored copies of
 * the text fields.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.view.View;

class ShopFormResetListener implements
        android.content.DialogInterface.OnClickListener
{
    final ShopInfoSubmitCallback owner;

    ShopFormResetListener(ShopInfoSubmitCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.nameEdit.setText("");
        this.owner.activity.addressEdit.setText("");
        this.owner.activity.telEdit.setText("");
        this.owner.activity.introEdit.setText("");
        this.owner.activity.recommendEdit.setText("");

        // photo views
        this.owner.activity.photoViews.clear();
        // Both photoViews and the layout are cleared, so the collection and the views on screen
        // stay in step.
        this.owner.activity.photosLayout.removeAllViews();

        this.owner.activity.locStatusLayout.setVisibility(View.GONE);

        // costMin, costMax, defaultCostLevel and recommendContent keep their values.
        this.owner.activity.imageData = "";
        this.owner.activity.longitude = 0;
        this.owner.activity.latitude = 0;
        this.owner.activity.shopName = "";
        this.owner.activity.shopAddress = "";
        this.owner.activity.shopIntro = "";
        this.owner.activity.shopTel = "";
        this.owner.activity.avgCostPrice = 0;
    }
}
