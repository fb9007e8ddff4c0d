package com.talrevio.changsha.ui;

import android.view.View;

class CommentListRefreshListener
    implements android.view.View.OnClickListener
{

    CommentListRefreshListener(MyCommentListActivity mycommentlistactivity)
    {
        activity = mycommentlistactivity;
    }

    @Override
    public void onClick(View view)
    {
        // A click reloads through the activity's loadData.
        activity.loadData();
    }

    final MyCommentListActivity activity;
}
