/*
 * Selects sort code 3 on tap: highlights the rating tab, has the activity reload, sends a tracking
 * event and mirrors the choice to the linked bar.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaSearchResultActivity;

// 点击监听器 - 好评
final class RatingTabClickListener implements View.OnClickListener {
    final SearchTabLayout tabLayout;
    final MiaoShaSearchResultActivity activity;

    RatingTabClickListener(SearchTabLayout tabLayout, MiaoShaSearchResultActivity activity) {
        this.tabLayout = tabLayout;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // isClickAllowed runs first, so a tap on the already active tab restarts the 200 ms window
        // but changes nothing.
        if (tabLayout.isClickAllowed()) {
            if (tabLayout.selectedTab != 3) {
                tabLayout.highlightTab(tabLayout.ratingTab);
                tabLayout.selectedTab = 3;
                activity.reloadSort(3);
                this.tabLayout.trackTab(R.string.second_tab_haoping);
                tabLayout.syncTab();
            }
        }
    }
}
