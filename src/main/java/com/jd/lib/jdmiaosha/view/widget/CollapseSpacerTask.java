/*
 * Runnable that shrinks the owner's error view to a 1-pixel row, but only when loading state is 0,
 * pulling is enabled and the list is visible.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;
import android.widget.AbsListView;

final class CollapseSpacerTask implements Runnable {

    final BaseMiaoshaListView owner;

    CollapseSpacerTask(BaseMiaoshaListView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.loadState == 0 && owner.errorView != null && owner.pullEnabled && owner.getVisibility() == View.VISIBLE) {
            final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
            owner.errorView.setLayoutParams(params);
        }
    }
}
