/*
 * Handles taps on the up arrow beside the price tab, cycling the price sort: from any other tab it
 * selects ascending (code 4), and after that each tap alternates between 4 and descending (5).
 */
package com.jd.lib.jdmiaosha.view.search;

import android.view.View;

import com.jd.lib.jdmiaosha.R;

final class PriceArrowClickListener implements View.OnClickListener {
    final SearchTabLayout tabLayout;

    PriceArrowClickListener(SearchTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
    @Override
    public final void onClick(View v) {
        if (this.tabLayout.isClickAllowed()) {
            // Tracking is sent before the state changes, and it runs on every allowed tap,
            // including repeat taps on price.
            tabLayout.trackTab(R.string.second_tab_jiage);

            if (this.tabLayout.selectedTab != 4 && this.tabLayout.selectedTab != 5) {
                // 升序：上箭头高亮红色
                this.tabLayout.highlightTab(this.tabLayout.priceTab);
                this.tabLayout.selectedTab = 4;
                // setPriceArrow must follow highlightTab, which turns both arrows black.
                this.tabLayout.setPriceArrow(true);
                this.tabLayout.activity.reloadSort(4);
            } else if (this.tabLayout.selectedTab == 4) {
                // 当前升序：切换到降序，下箭头高亮红色
                this.tabLayout.highlightTab(this.tabLayout.priceTab);
                this.tabLayout.selectedTab = 5;
                this.tabLayout.setPriceArrow(false);
                this.tabLayout.activity.reloadSort(5);
            } else if (this.tabLayout.selectedTab == 5) {
                // 当前降序：切换到升序，上箭头高亮红色
                this.tabLayout.highlightTab(this.tabLayout.priceTab);
                this.tabLayout.selectedTab = 4;
                this.tabLayout.setPriceArrow(true);
                this.tabLayout.activity.reloadSort(4);
            }

            this.tabLayout.syncTab();
        }
    }
}
