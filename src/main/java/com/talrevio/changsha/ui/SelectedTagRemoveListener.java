/*
 * Click handler for a photo tag view that removes its tagText from the activity's photoViews and
 * removes the clicked view itself from photosLayout.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class SelectedTagRemoveListener implements View.OnClickListener
{
    final ShopInfoActivity activity;
    private final String tagText;

    SelectedTagRemoveListener(ShopInfoActivity activity, String tagText)
    {
        this.activity = activity;
        this.tagText = tagText;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.photoViews.remove(tagText);
        this.activity.photosLayout.removeView(view);
    }
}
