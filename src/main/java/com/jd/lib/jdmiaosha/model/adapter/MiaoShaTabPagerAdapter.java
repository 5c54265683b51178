/*
 * Pages a set of flash-sale tabs. Each page is a BannerActionListener view, kept in listViews by
 * page position, and each list adapter is kept in tabAdapters by tab id. tabIndexMap maps a page
 * position to its tab id; the methods that take a tab id map it back with indexOfValue. Adapters
 * can be created before their page exists and are attached when instantiateItem builds the page.
 * invalidateAll sets needsRefresh so getItemPosition forces pages to be rebuilt until the next
 * instantiateItem clears it.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.fragment.MiaoShaListFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaTab;
import com.jd.lib.jdmiaosha.view.listener.RefreshListener;
import com.jd.lib.jdmiaosha.view.widget.BannerActionListener;

import java.util.List;

public final class MiaoShaTabPagerAdapter extends PagerAdapter implements RefreshListener {
    /**
     * Keyed by tab id, not by page position, so an adapter outlives its page view until removeTab
     * drops it.
     */
    public SparseArray<MiaoShaListAdapter> tabAdapters = new SparseArray<>();
    public int tabCount;
    public int selectedTab = 0;
    public String title;
    MiaoShaListFragment fragment;
    private int initialTab;
    private boolean needsRefresh;
    private SparseIntArray tabIndexMap = new SparseIntArray();

    /**
     * When initial products are given, page 0's adapter is built from them at once. listViews is
     * still empty at that point, so the adapter is only stored and gets attached in
     * instantiateItem.
     */
    public MiaoShaTabPagerAdapter(MiaoShaListFragment miaoShaListFragment, int i, List<MiaoShaProduct> list, SparseIntArray sparseIntArray, int initialTab, boolean discountEnabled) {
        this.fragment = miaoShaListFragment;
        this.tabCount = i;
        this.tabIndexMap = sparseIntArray;
        if (list != null) {
            loadTabProducts(0, sparseIntArray.get(0), list, discountEnabled);
        }
        this.initialTab = initialTab;
    }

    public final void refreshTab(int i) {
        // A position with no page view built yet is ignored.
        if (this.listViews == null || this.listViews.size() < i + 1 || this.listViews.get(i) == null) {
            return;
        }
        scrollTabToTop(i);
        this.listViews.get(i).setRefreshing();
    }

    public final void scrollTabToTop(int i) {
        if (this.listViews == null || this.listViews.size() < i + 1 || this.listViews.get(i) == null) {
            return;
        }
        this.listViews.get(i).getRefreshableView().setSelection(0);
    }

    public final void setTabMap(SparseIntArray sparseIntArray) {
        this.tabIndexMap = sparseIntArray;
    }

    /**
     * i is the page position and tabId the key into tabAdapters. A cached adapter is updated in
     * place rather than replaced, which keeps its scroll and view binding.
     */
    public final void loadTabProducts(int i, int tabId, List<MiaoShaProduct> list, boolean discountEnabled) {
        if (i >= 0 && this.listViews.indexOfKey(i) >= 0) {
            this.listViews.get(i).onRefreshComplete();
        }
        String concatStrings = MiaoShaHelper.concatStrings("list_", String.valueOf(tabId));
        if (this.tabAdapters.indexOfKey(tabId) < 0) {
            MiaoShaListAdapter miaoShaListAdapter = new MiaoShaListAdapter(list, this.fragment, tabId, concatStrings, discountEnabled);
            miaoShaListAdapter.currentIndex = i;
            miaoShaListAdapter.fragment = this.fragment;
            miaoShaListAdapter.styleType = this.selectedTab;
            this.tabAdapters.put(tabId, miaoShaListAdapter);
            // The new adapter is attached only if the page view already exists; otherwise
            // instantiateItem attaches it later.
            if (i >= 0 && this.listViews.indexOfKey(i) >= 0) {
                this.listViews.get(i).setAdapter(miaoShaListAdapter);
                return;
            }
            return;
        }
        MiaoShaListAdapter cachedAdapter = this.tabAdapters.get(tabId);
        cachedAdapter.currentIndex = i;
        cachedAdapter.fragment = this.fragment;
        cachedAdapter.discountEnabled = discountEnabled;
        cachedAdapter.styleType = this.selectedTab;
        cachedAdapter.setMiaoShaProducts(list, tabId, concatStrings);
        // A page that has not finished loading gets the adapter set again. A loaded page only gets
        // a data change notice plus a tab refresh, and any exception from that refresh is
        // swallowed.
        if (i >= 0 && this.listViews.indexOfKey(i) >= 0 && !this.listViews.get(i).isLoaded()) {
            this.listViews.get(i).setAdapter(cachedAdapter);
        } else {
            cachedAdapter.notifyDataSetChanged();
            try {
                MiaoShaTab tabAt = this.fragment.getTabAt(i);
                if (tabAt != null) {
                    this.listViews.get(i).setTab(tabAt);
                }
            } catch (Exception e) {
            }
        }
    }

    public final void clearTab(int i) {
        // The adapter is removed and the content cleared only for pages that have not loaded;
        // loaded pages only finish their refresh indicator.
        if (i < 0 || this.listViews.indexOfKey(i) < 0) {
            return;
        }
        this.listViews.get(i).onRefreshComplete();
        if (this.listViews.get(i).isLoaded()) {
            return;
        }
        this.listViews.get(i).setAdapter(null);
        this.listViews.get(i).clearContent();
    }

    public final void invalidateAll() {
        // Makes getItemPosition return POSITION_NONE, so the pager rebuilds its pages.
        this.needsRefresh = true;
        int size = this.listViews.size();
        for (int i = 0; i < size; i++) {
            if (this.listViews.valueAt(i) != null) {
                this.listViews.valueAt(i).reset();
            }
        }
    }

    @Override
    public final int getCount() {
        return this.tabCount;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final int getItemPosition(Object obj) {
        // -2 is POSITION_NONE and -1 is POSITION_UNCHANGED in PagerAdapter.
        return this.needsRefresh ? -2 : -1;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        BannerActionListener bannerActionListener = null;
        // An existing page view is reused, so its scroll and loaded state survive the pager
        // destroying and recreating the page.
        if (this.listViews.indexOfKey(i) >= 0) {
            bannerActionListener = this.listViews.get(i);
        }
        int tabId = this.tabIndexMap.get(i, -1);
        if (bannerActionListener == null) {
            bannerActionListener = new BannerActionListener(this.fragment);
            bannerActionListener.position = i;
        }
        // Tab ids of 0 or less, including the -1 used for unmapped positions, get an empty view
        // with no tab or adapter.
        if (tabId > 0) {
            MiaoShaTab tabAt = this.fragment.getTabAt(i);
            if (tabAt != null && !bannerActionListener.hasTab()) {
                bannerActionListener.setTab(tabAt);
            }
            bannerActionListener.setLastPage(i == getCount() - 1);
            if (this.tabAdapters.indexOfKey(tabId) >= 0 && !bannerActionListener.isLoaded()) {
                MiaoShaListAdapter miaoShaListAdapter = this.tabAdapters.get(tabId);
                miaoShaListAdapter.styleType = this.selectedTab;
                bannerActionListener.setAdapter(miaoShaListAdapter);
            }
        }
        viewGroup.addView(bannerActionListener);
        this.listViews.put(i, bannerActionListener);
        // The initial scroll happens once, on the first build of page 0, and then initialTab is
        // reset to 0.
        if (i == 0 && this.initialTab > 0) {
            scrollToListPosition(0, this.initialTab, false);
            this.initialTab = 0;
        }
        // needsRefresh only lasts until the next page is instantiated.
        if (this.needsRefresh) {
            this.needsRefresh = false;
        }
        return bannerActionListener;
    }

    public final void setItemIds(long[] itemIds, int i) {
        if (itemIds == null || this.listViews == null || this.listViews.indexOfKey(i) < 0) {
            return;
        }
        this.listViews.get(i).setItemIds(itemIds);
    }

    public final void removeTab(int i) {
        if (this.listViews.indexOfKey(i) >= 0) {
            this.listViews.get(i).reset();
        }
        // The tab id comes from tabIndexMap at this position; an unmapped position yields 0.
        if (this.tabAdapters.indexOfKey(this.tabIndexMap.get(i)) >= 0) {
            this.tabAdapters.remove(this.tabIndexMap.get(i));
        }
    }

    public final void scrollToListPosition(int i, int position, boolean scrollToTop) {
        ListView listView;
        int tabId = this.tabIndexMap.get(i, -1);
        if (this.listViews.indexOfKey(i) >= 0) {
            listView = this.listViews.get(i).getRefreshableView();
        } else {
            listView = null;
        }
        if (listView == null || tabId < 0) {
            return;
        }
        // A positive position scrolls through a posted runnable, since the list may not be laid
        // out yet. Otherwise the list jumps to the top only when scrollToTop is set.
        if (position > 0) {
            this.fragment.post(new ScrollToPositionRunnable(this, listView, position));
        } else if (scrollToTop) {
            listView.setSelectionFromTop(0, 0);
        }
    }

    public final void notifyAllTabs() {
        // Uses 0 to size - 1 as page positions, looking up each one's tab id in tabIndexMap.
        for (int i = 0; i < this.tabIndexMap.size(); i++) {
            if (this.tabAdapters.indexOfKey(this.tabIndexMap.get(i)) >= 0 && this.tabAdapters.get(this.tabIndexMap.get(i)) != null) {
                this.tabAdapters.get(this.tabIndexMap.get(i)).notifyDataSetChanged();
            }
        }
    }

    public final void setHeaderOffset(int i, int offset) {
        // i is a tab id here. Only the static BannerActionListener.headerOffset is set, so the
        // value is shared by all pages.
        if (this.listViews.get(this.tabIndexMap.indexOfValue(i)) != null) {
            this.listViews.get(this.tabIndexMap.indexOfValue(i));
            BannerActionListener.headerOffset = offset;
        }
    }

    /**
     * i is a tab id. The matching page's refresh indicator is finished and its refreshPending and
     * loadingMore flags are cleared.
     */
    public final void resetTabState(int i) {
        if (this.listViews.get(this.tabIndexMap.indexOfValue(i)) != null) {
            this.listViews.get(this.tabIndexMap.indexOfValue(i)).onRefreshComplete();
            this.listViews.get(this.tabIndexMap.indexOfValue(i)).refreshPending = false;
            this.listViews.get(this.tabIndexMap.indexOfValue(i)).loadingMore = false;
        }
    }

    public final void markTabStale(int i) {
        if (this.listViews.get(this.tabIndexMap.indexOfValue(i)) != null) {
            this.listViews.get(this.tabIndexMap.indexOfValue(i)).canLoadHistory = true;
        }
    }

    /**
     * Returns 0 when the page is missing or reading the offset throws.
     */
    public final int getTabScrollOffset(int i) {
        int offset = 0;
        try {
            if (this.listViews != null && this.listViews.get(i) != null) {
                offset = this.listViews.get(i).getScrollOffset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return offset;
    }

    /**
     * i is a tab id. It returns the page's isLoaded value, or false when no page exists.
     */
    public final boolean isTabRefreshing(int i) {
        if (this.listViews.get(this.tabIndexMap.indexOfValue(i)) != null) {
            return this.listViews.get(this.tabIndexMap.indexOfValue(i)).isLoaded();
        }
        return false;
    }

    @Override
    public final void refresh() {
        if (this.listViews != null) {
            for (int i = 0; i < this.listViews.size(); i++) {
                if (this.listViews.valueAt(i) != null) {
                    this.listViews.valueAt(i).refresh();
                }
            }
        }
    }

    /**
     * Page views keyed by page position; filled only by instantiateItem and never emptied by
     * destroyItem.
     */
    public SparseArray<BannerActionListener> listViews = new SparseArray<>();
}
