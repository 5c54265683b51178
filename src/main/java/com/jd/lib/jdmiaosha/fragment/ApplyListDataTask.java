/*
 * Applies a fetched tab list and the items of one tab (gid) to MiaoShaListFragment. When both
 * lists are non-empty it shows the pager, builds the MiaoShaTabPagerAdapter on first use or
 * updates the existing one, and loads the items into the page that gid maps to. When either list
 * is empty and no adapter exists yet, the content is swapped for the loading-error layout.
 * Separately, any non-empty tab list shows the tab bar and may restart the countdown and rebuild
 * the tab views. Every step reads or writes the fragment's shared fields (pagerAdapter,
 * gidToIndex, indexToGid, globalViewShown), so those maps must already match the current tabs.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaTabPagerAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaTab;

import de.greenrobot.event.EventBus;

import java.util.List;

final class ApplyListDataTask implements Runnable {
    final int gid;
    final List tabs;
    final int pageIndex;
    final List items;
    final boolean isRefresh;
    final boolean isLoaded;
    final JDJSONObject extras;
    final MiaoShaListFragment fragment;

    ApplyListDataTask(MiaoShaListFragment fragment, List tabs, List items,
                      int gid, int pageIndex, boolean isRefresh, boolean isLoaded, JDJSONObject extras) {
        this.fragment = fragment;
        this.tabs = tabs;
        this.items = items;
        this.gid = gid;
        this.pageIndex = pageIndex;
        this.isRefresh = isRefresh;
        this.isLoaded = isLoaded;
        this.extras = extras;
    }

    @Override
    public void run() {
        if (this.tabs != null && this.tabs.size() > 0 && this.items != null && this.items.size() > 0) {
            this.fragment.viewPager.setVisibility(View.VISIBLE);
            this.fragment.loadingErrorLayout.setVisibility(View.GONE);
            this.fragment.noneLayout.setVisibility(View.GONE);
            // A gid of -1 or one that maps to page 0 is treated as the first page, where the
            // no-product panel follows globalViewShown.
            if (this.gid == -1 || this.fragment.gidToIndex.get(this.gid) == 0) {
                if (this.fragment.globalViewShown) {
                    this.fragment.noProductLayout.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.noProductLayout.setVisibility(View.GONE);
                }
            }
            if (this.fragment.pagerAdapter == null) {
                // On first creation with a real gid, the adapter is built without items and the
                // items are loaded into that gid's page afterwards, then an event carrying the gid
                // is posted. With gid -1, the items go straight to the constructor.
                if (this.gid != -1) {
                    this.fragment.pagerAdapter = new MiaoShaTabPagerAdapter(this.fragment, this.tabs.size(), null,
                            this.fragment.indexToGid, this.pageIndex, this.fragment.globalViewShown);
                    this.fragment.pagerAdapter.selectedTab = this.fragment.hasGroupTime;
                    this.fragment.pagerAdapter.loadTabProducts(this.fragment.gidToIndex.get(this.gid), this.gid, this.items, this.fragment.globalViewShown);
                    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_LIST_SHOW_ITEM", this.gid));
                } else {
                    this.fragment.pagerAdapter = new MiaoShaTabPagerAdapter(this.fragment, this.tabs.size(), this.items,
                            this.fragment.indexToGid, this.pageIndex, this.fragment.globalViewShown);
                    this.fragment.pagerAdapter.selectedTab = this.fragment.hasGroupTime;
                }
                // The adapter is attached to the pager only once, when it is created; later calls
                // update it in place.
                this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
            } else {
                // The tab count is updated before notifying, so the pager sees the new page count.
                // For example, an adapter with 3 pages that receives 4 tabs gets tabCount 4.
                if (this.tabs.size() != this.fragment.pagerAdapter.getCount()) {
                    this.fragment.pagerAdapter.tabCount = this.tabs.size();
                    this.fragment.pagerAdapter.notifyDataSetChanged();
                }
                this.fragment.pagerAdapter.setTabMap(this.fragment.indexToGid);
                // A refresh or full load drops all cached page content before the new items are
                // loaded.
                if (this.isRefresh || this.isLoaded) {
                    this.fragment.pagerAdapter.invalidateAll();
                }
                this.fragment.pagerAdapter.loadTabProducts(this.fragment.gidToIndex.get(this.gid), this.gid, this.items, this.fragment.globalViewShown);
                this.fragment.pagerAdapter.notifyDataSetChanged();
            }
            // This runs after either the create or the update branch: when the items belong to the
            // first tab's gid, that tab's state is reset.
            if (this.gid == this.fragment.indexToGid.get(0)) {
                this.fragment.pagerAdapter.resetTabState(this.fragment.indexToGid.get(0));
            }
        } else if (this.fragment.pagerAdapter == null) {
            // Empty data with no adapter yet hides the whole list UI. If an adapter already
            // exists, the pages already shown are left untouched.
            this.fragment.viewPager.setVisibility(View.GONE);
            this.fragment.newAccountView.setVisibility(View.GONE);
            this.fragment.tabGroup.setVisibility(View.GONE);
            this.fragment.updateNewAccountClickable(View.INVISIBLE);
            MiaoShaListFragment.hideSupernatant(this.fragment);
            this.fragment.loadingErrorLayout.setVisibility(View.VISIBLE);
        }
        // This runs whatever the items were. For example, non-empty tabs with empty items and no
        // adapter hide the tab bar at the step above, then show it again here while the error
        // layout is still visible.
        if (this.tabs != null && this.tabs.size() > 0) {
            this.fragment.tabGroup.setVisibility(View.VISIBLE);
            // The tab bar is rebuilt on refresh, on a gid that is -1 or unmapped, on a full load,
            // or when the countdown has stopped. restartCountdown gets the first tab's timeRemain only
            // while the fragment is visible.
            if (this.isRefresh || this.gid == -1 || this.fragment.gidToIndex.get(this.gid, -1) == -1
                    || this.isLoaded || (this.fragment.countdownUtil != null && this.fragment.countdownUtil.isStop())) {
                if (!this.fragment.isHidden()) {
                    // The countdown is seeded from the first tab, which must be a MiaoShaTab.
                    MiaoShaListFragment.restartCountdown(this.fragment, ((MiaoShaTab) this.tabs.get(0)).timeRemain);
                    this.fragment.currentTabGid = this.fragment.currentGid;
                }
                // Tab views are rebuilt even while the fragment is hidden; only the countdown
                // restart depends on visibility.
                MiaoShaListFragment.buildTabViews(this.fragment,
 this.tabs, this.extras);
            }
        }
    }
}
