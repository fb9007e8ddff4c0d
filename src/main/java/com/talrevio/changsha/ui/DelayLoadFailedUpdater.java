/*
 * Runnable that sets the owning activity's footer text to a failed, tap-to-retry message and hides
 * the footer progress indicator.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class DelayLoadFailedUpdater implements Runnable
{
    final AlbumIcDetailCallback owner;

    DelayLoadFailedUpdater(AlbumIcDetailCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.activity.footerText.setText("加载失败，点击重试...");
        this.owner.activity.footerProgress.setVisibility(View.GONE);
    }
}
