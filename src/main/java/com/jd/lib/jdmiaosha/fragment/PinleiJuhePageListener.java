/*
 * Reacts to page changes in the category aggregation pager. It records the new tab, keeps the tab
 * strip's selection in step, posts an exposure event when the move is to a neighbouring tab, and
 * reports the tab's srv to analytics.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.support.v4.view.ViewPager;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class PinleiJuhePageListener implements ViewPager.OnPageChangeListener {
    final PinleiJuheSetupTask parent;
    PinleiJuhePageListener(PinleiJuheSetupTask parent) {
        this.parent = parent;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        // Every failure, such as an out-of-range index into tabs, is ignored.
        try {
            this.parent.fragment.currentTab = position;
            // selectTab is skipped when the strip already shows this tab, as it does when the
            // change started from a tab check.
            if (this.parent.fragment.tabView != null && this.parent.fragment.tabView.getSelectedTab() != position) {
                this.parent.fragment.tabView.selectTab(position);
            }
            // Only a move to a neighbouring tab fires the exposure event
            if ((this.parent.fragment.currentTab - this.parent.fragment.index) == 1 || (this.parent.fragment.currentTab - this.parent.fragment.index) == -1) {
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PINLEI_EXPO_CLK"));
            }
            // index holds the previous tab for the next comparison; for example, moving from 2 to
            // 3 posts the event, but a jump from 0 to 3 does not.
            this.parent.fragment.index = this.parent.fragment.currentTab;
            JDMtaUtils.sendCommonData(this.parent.fragment.thisActivity, "BrandMerge_TabSwitch", this.parent.fragment.tabs.get(this.parent.fragment.currentTab).srv, "", this.parent.fragment.thisActivity, "", "", "", "BrandMerge_Main", "");
        } catch (Exception e) {
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
