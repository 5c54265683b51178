/*
 * Handles taps on the price text itself with the same cycle as the arrows: coming from another tab
 * selects ascending (code 4), and repeat taps alternate between 4 and descending (5). Each allowed
 * tap is tracked, has the activity reload with the new code, and is mirrored to the linked tab
 * bar.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.view.View;

import com.jd.lib.jdmiaosha.R;

final class PriceTabClickListener implements View.OnClickListener {
    final SearchTabLayout tabLayout;

    PriceTabClickListener(SearchTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
    @Override
    public final void onClick(View v) {
        if (this.tabLayout.isClickAllowed()) {
            // Tracking goes out on every allowed tap before the state changes, and each allowed
            // tap also restarts the shared 200 ms click window.
            tabLayout.trackTab(R.string.second_tab_jiage);
            if (this.tabLayout.selectedTab == 4 || this.tabLayout.selectedTab == 5) {
                if (this.tabLayout.selectedTab == 4) {
                    // 当前是升序，切换到降序
                    this.tabLayout.highlightTab(this.tabLayout.priceTab);
                    this.tabLayout.selectedTab = 5;
                    this.tabLayout.setPriceArrow(false);
                    this.tabLayout.activity.reloadSort(5);
                } else if (this.tabLayout.selectedTab == 5) {
                    // 当前是降序，切换到升序
                    this.tabLayout.highlightTab(this.tabLayout.priceTab);
                    this.tabLayout.selectedTab = 4;
                    this.tabLayout.setPriceArrow(true);
                    this.tabLayout.activity.reloadSort(4);
                }
            } else {
                // 从其他Tab直接跳到价格，默认升序（不切换）
                this.tabLayout.highlightTab(this.tabLayout.priceTab);
                this.tabLayout.selectedTab = 4;
                this.tabLayout.setPriceArrow(true);
                this.tabLayout.activity.reloadSort(4);
            }

            this.tabLayout.syncTab();
        }
    }
}
