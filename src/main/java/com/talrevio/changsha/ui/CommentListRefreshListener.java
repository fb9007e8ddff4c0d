/*
 * Click handler that only forwards the click to MyCommentListActivity.loadData and keeps no state
 * of its own.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class CommentListRefreshListener
    implements android.view.View.OnClickListener
{

    CommentListRefreshListener(MyCommentListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadData();
    }

    final MyCommentListActivity activity;
}
