/*
 * Shows the parsed concern groups from the UI side. It ends the pull-to-refresh and sets a 20
 * divider height. It removes the empty-state header that ConcernNextListTask may have added, then
 * reuses or creates MyConcernAdapter before making the list visible.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.lib.jdmiaosha.model.adapter.MyConcernAdapter;

import java.util.List;

final class ConcernListTask implements Runnable {
    final ConcernHttpListener concern;
    final List list;
    ConcernListTask(ConcernHttpListener c, List concerns) {
        this.concern = c;
        this.list = concerns;
    }

    public final void run() {
        this.concern.fragment.listView.onRefreshComplete();
        this.concern.fragment.listView.getRefreshableView().setDividerHeight(20);
        // contentView is created only by ConcernNextListTask in the shown code, so null means no
        // header was ever added.
        if (this.concern.fragment.contentView != null) {
            this.concern.fragment.listView.getRefreshableView().removeHeaderView(this.concern.fragment.contentView);
        }

        if (this.concern.fragment.concernAdapter == null) {
            this.concern.fragment.concernAdapter = new MyConcernAdapter(this.list, this.concern.fragment.thisActivity);
        } else {
            // Countdowns from the previous data are cancelled before setConcerns replaces that
            // data.
            this.concern.fragment.concernAdapter.cancelCountdowns();
            this.concern.fragment.concernAdapter.setConcerns(this.list);
        }

        this.concern.fragment.concernAdapter.setListener(new ConcernItemCallback(this));
        this.concern.fragment.listView.setAdapter(this.concern.fragment.concernAdapter);
        this.concern.fragment.concernAdapter.notifyDataSetChanged();
        this.concern.fragment.listView.setVisibility(View.VISIBLE);
    }
}
