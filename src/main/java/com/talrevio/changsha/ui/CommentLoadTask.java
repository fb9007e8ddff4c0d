package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class CommentLoadTask implements TaskCallback {

    CommentLoadTask(MyCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
        throws AppException
    {
        // Switches the footer to its loading state through uiHandler before the fetch starts.
        activity.uiHandler.post(new CommentLoadingRunnable(this));
        // In/out holder: the service writes the record count back into it.
        int ai[] = {
            activity.totalCount
        };
        String s = UserAccountService.getInstance(activity.appContext).getUserId();
        // Pages hold 20 records. The page number is sent as a string.
        activity.commentInfos = UserAccountService.getInstance(activity.appContext).getMyCommentList(s, String.valueOf(activity.pageNumber), String.valueOf(20), ai);
        // totalCount now holds the count the service wrote back. The footer check compares
        // loadedCount against it.
        activity.totalCount = ai[0];
        // pageNumber advances only after the query returns, so a failed load retries the same
        // page.
        activity.pageNumber = 1 + activity.pageNumber;
    }

    @Override
    public void onError(AppException e)
    {
        activity.uiHandler.post(new CommentLoadFailRunnable(this));
    }

    @Override
    public void onFinish()
    {
        activity.uiHandler.post(new CommentLoadSuccessRunnable(this));
    }

    final MyCommentListActivity activity;
}
