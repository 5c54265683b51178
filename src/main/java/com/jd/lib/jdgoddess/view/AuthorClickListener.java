package com.jd.lib.jdgoddess.view;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;

/**
 * Tap on the author row of the detail header: opens the author's page when the detail gave one.
 */
final class AuthorClickListener implements View.OnClickListener {
    final SingleGoodDetailHeaderView view;

    AuthorClickListener(SingleGoodDetailHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.jumpEntity == null) {
            return;
        }
        JumpUtil.execJump(view.getContext(), view.jumpEntity, 0);
        SingleGoodDetailHeaderView.sendCommonMta(view, "GoddessStyle_DetailAuthor", view.sourceId + "_" + view.authorId);
    }
}
