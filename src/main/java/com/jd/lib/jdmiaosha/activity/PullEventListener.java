/*
 * Moves the title view and tab bar between their fixed containers and the pulled list during a
 * pull-to-refresh gesture. During a pull or a manual refresh, both views go into listContainer in
 * place of scrollViewMargin, with the title at index 0 and the tab at index 1, so they scroll with
 * the content. On reset, both views return to titleContainer and tabContainer, and the margin view
 * returns to index 0.
 */
package com.jd.lib.jdmiaosha.activity;

import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullEventListener implements PullToRefreshBase.OnPullEventListener<LinearLayout> {

    final MiaoShaNewProductActivity activity;

    PullEventListener(MiaoShaNewProductActivity activity) {
        this.activity = activity;
    }

    public final void onPullEvent(PullToRefreshBase<LinearLayout> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (state != PullToRefreshBase.State.PULL_TO_REFRESH && state != PullToRefreshBase.State.MANUAL_REFRESHING) {
            if (state == PullToRefreshBase.State.RESET) {
                // A view can have only one parent, so each add is guarded by getParent() == null
                // and follows a removal from the other container.
                if (this.activity.scrollViewMargin.getParent() == null) {
                    this.activity.listContainer.addView(this.activity.scrollViewMargin, 0);
                }

                this.activity.listContainer.removeView(this.activity.titleView);
                if (this.activity.titleView.getParent() == null) {
                    this.activity.titleContainer.addView(this.activity.titleView);
                }

                this.activity.listContainer.removeView(this.activity.tab);
                if (this.activity.tab.getParent() == null) {
                    this.activity.tabContainer.addView(this.activity.tab);
                }
            } else if (state == PullToRefreshBase.State.REFRESHING) {
            }

        } else {
            this.activity.titleContainer.removeView(this.activity.titleView);
            if (this.activity.titleView.getParent() == null) {
                this.activity.listContainer.removeView(this.activity.scrollViewMargin);
                this.activity.listContainer.addView(this.activity.titleView, 0);
            }

            this.activity.tabContainer.removeView(this.activity.tab);
            if (this.activity.tab.getParent() == null) {
                this.activity.listContainer.addView(this.activity.tab, 1);
            }

        }
    }
}
