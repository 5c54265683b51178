/*
 * Reacts to a tab chosen in the tab group. It stores the gid and moves the pager to the page
 * mapped to that gid. A tab-click event is sent only when the page really changed and the change
 * was not caused by scrolling to the next tab. The scrolling-to-next flag is cleared afterwards in
 * every case, even if the event code throws.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaTab;
import com.jd.lib.jdmiaosha.view.widget.LinearLayoutTabGroup;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class MiaoShaListTabSelectListener implements LinearLayoutTabGroup.OnTabSelectedListener {
    /**
     * outer fragment
     */
    final MiaoShaListFragment fragment;

    /**
     * ctor
     *
     * @param fragment outer fragment
     */
    MiaoShaListTabSelectListener(MiaoShaListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(int gid) {
        fragment.currentTabGid = gid;
        boolean isPageChanged = false;
        if (fragment.viewPager != null) {
            // A gid missing from gidToIndex maps to page 0, so selecting an unknown gid shows the
            // first page.
            if (fragment.viewPager.getCurrentItem() != fragment.gidToIndex.get(gid, 0)) {
                isPageChanged = true;
            }
            fragment.viewPager.setCurrentItem(fragment.gidToIndex.get(gid, 0));
        }

        try {
            MiaoShaTab selectedTab = MiaoShaListFragment.findTab(fragment, fragment.currentTabGid, fragment.tabs);
            if (selectedTab != null && isPageChanged) {
                if (!fragment.scrollingToNext) {
                    JDMtaUtils.sendCommonData(fragment.thisActivity, "HandSeckill_TimeTab", "", "", fragment, selectedTab.sourceValue, "", "", "HandSeckill_Main", null);
                }
            }
        } catch (Throwable t) {
            if (Log.E) {
                t.printStackTrace();
            }
        }

        MiaoShaListFragment.clearScrollingToNext(fragment);
    }
}
