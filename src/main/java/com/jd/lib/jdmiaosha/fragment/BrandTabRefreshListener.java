/*
 * Handles a pull-to-refresh on a brand tab's list. It records a click event, hides the fragment's
 * error tips if they exist, reloads the fragment's current tab, and schedules a
 * RefreshCompleteTask.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandTabRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Outer fragment reference
     */
    final BrandTabItemFragment fragment;

    /**
     * ctor
     *
     * @param fragment outer fragment
     */
    BrandTabRefreshListener(BrandTabItemFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 埋点
        JDMtaUtils.onClick(fragment.thisActivity, "NewBrandMerge_TabRefresh", MiaoShaNewBrandWithTabFragment.class.getName());

        // 刷新时隐藏错误提示
        if (fragment.errorTips != null) {
            fragment.errorTips.setVisibility(View.GONE);
        }
        BrandTabItemFragment.reload(fragment, fragment.tabId);
        // The task is posted with a delay of 10000 whatever the reload's outcome, so it runs even
        // if the reload has not finished by then.
        fragment.post(new RefreshCompleteTask(this), 10000);
    }
}
