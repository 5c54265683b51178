/*
 * Selects sort code 2 on tap: highlights the sales tab, has the activity reload, sends a tracking
 * event and mirrors the choice to the linked bar.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaSearchResultActivity;

// 点击监听器 - 销量
final class SalesTabClickListener implements View.OnClickListener {
    final SearchTabLayout tabLayout;
    final MiaoShaSearchResultActivity activity;

    SalesTabClickListener(SearchTabLayout tabLayout, MiaoShaSearchResultActivity activity) {
        this.tabLayout = tabLayout;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // isClickAllowed runs first, so a tap on the already active tab restarts the 200 ms window
        // but changes nothing.
        if (tabLayout.isClickAllowed()) {
            if (tabLayout.selectedTab != 2) {
                tabLayout.highlightTab(tabLayout.salesTab);
                tabLayout.selectedTab = 2;
                activity.reloadSort(2); // 触发销量排序刷新
                this.tabLayout.trackTab(R.string.second_tab_xiaoliang);
                tabLayout.syncTab(); // 同步到另一个实例
            }
        }
    }
}
