/*
 * Selects sort code 1 on tap: highlights the comprehensive tab, has the activity reload, sends a
 * tracking event and mirrors the choice to the linked tab bar.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaSearchResultActivity;

// 自定义点击监听器（默认 Tab）
final class DefaultTabClickListener implements View.OnClickListener {
    final SearchTabLayout tabLayout;
    final MiaoShaSearchResultActivity activity;

    DefaultTabClickListener(SearchTabLayout tabLayout, MiaoShaSearchResultActivity activity) {
        this.tabLayout = tabLayout;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // The selected-tab check runs first, so tapping the already active tab skips
        // isClickAllowed and does not restart its 200 ms window.
        if (tabLayout.selectedTab != 1 && tabLayout.isClickAllowed()) {
            tabLayout.highlightTab(tabLayout.comprehensiveTab);
            tabLayout.selectedTab = 1;
            activity.reloadSort(1); // 触发综合排序刷新
            this.tabLayout.trackTab(R.string.second_tab_zonghe);
            tabLayout.syncTab(); // 同步到另一个实例
        }
    }
}
