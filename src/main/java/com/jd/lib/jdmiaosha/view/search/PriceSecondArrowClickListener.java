/*
 * Handles taps on the down arrow beside the price tab with the same cycle as the up arrow: other
 * tabs go to ascending (code 4), then taps alternate between 4 and descending (5), so the first
 * tap on the down arrow still selects ascending.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.view.View;

import com.jd.lib.jdmiaosha.R;

final class PriceSecondArrowClickListener implements View.OnClickListener {
    final SearchTabLayout tabLayout;

    PriceSecondArrowClickListener(SearchTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
    @Override
    public final void onClick(View v) {
        if (this.tabLayout.isClickAllowed()) {
            tabLayout.trackTab(R.string.second_tab_jiage);
            if (this.tabLayout.selectedTab != 4 && this.tabLayout.selectedTab != 5) {
                this.tabLayout.highlightTab(this.tabLayout.priceTab);
                this.tabLayout.selectedTab = 4;
                this.tabLayout.setPriceArrow(true);
                this.tabLayout.activity.reloadSort(4);
            } else if (this.tabLayout.selectedTab == 4) {
                this.tabLayout.highlightTab(this.tabLayout.priceTab);
                this.tabLayout.selectedTab = 5;
                this.tabLayout.setPriceArrow(false);
                this.tabLayout.activity.reloadSort(5);
            } else if (this.tabLayout.selectedTab == 5) {
                this.tabLayout.highlightTab(this.tabLayout.priceTab);
                this.tabLayout.selectedTab = 4;
                this.tabLayout.setPriceArrow(true);
                this.tabLayout.activity.reloadSort(4);
            }

            // Runs after every allowed tap, since the three branches together cover all
            // selectedTab values.
            this.tabLayout.syncTab();
        }
    }
}
