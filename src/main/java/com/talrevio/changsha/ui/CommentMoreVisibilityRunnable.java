package com.talrevio.changsha.ui;

import android.view.View;

class CommentMoreVisibilityRunnable
    implements Runnable
{

    CommentMoreVisibilityRunnable(CommentLoadSuccessRunnable successRunnable)
    {
        this.successRunnable = successRunnable;
    }

    @Override
    public void run()
    {
        // Hides the footer once the loaded count reaches the total, and shows it otherwise.
        if(successRunnable.task.activity.loadedCount >= successRunnable.task.activity.totalCount)
            successRunnable.task.activity.footerView.setVisibility(View.GONE);
        else
            successRunnable.task.activity.footerView.setVisibility(View.VISIBLE);
    }

    final CommentLoadSuccessRunnable successRunnable;
}
