package com.jd.lib.jdgoddess.view;

import android.app.Activity;
import android.view.View;

import com.weltetia.common.login.LoginUserHelper;

/**
 * Tap on the follow icon of the detail header: follows or unfollows the author once the user is
 * signed in (the login helper runs this as its runnable).
 */
final class FollowClickListener implements View.OnClickListener, Runnable {
    final SingleGoodDetailHeaderView view;

    FollowClickListener(SingleGoodDetailHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SingleGoodDetailHeaderView.sendCommonMta(view, "GoddessStyle_DetailFollow",
                view.sourceId + "_" + view.authorId + "_" + view.followStatus);
        if (view.getContext() instanceof Activity) {
            LoginUserHelper.getInstance().executeLoginRunnable((Activity) view.getContext(), this);
        }
    }

    @Override
    public void run() {
        view.followAuthor();
    }
}
