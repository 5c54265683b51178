package com.jd.lib.jdmiaosha.view.widget;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.fragment.MiaoShaListFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaTab;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * One page of the seckill tab's pager: the product list of one time slot. A header shows whether
 * the slot is on sale and counts down to its end or start; a pull down reloads the slot
 * (MIAOSHA_LIST_GET_DATA with the slot's gid), and a failed load shows the retry footer. Reaching
 * the end of the list runs LoadMoreTask (history of the first slot, or the next slot).
 */
public final class BannerActionListener extends BaseMiaoshaListView {

    /** The event the pull-to-refresh and the retry button post; the fragment reloads the slot. */
    private static final String GET_DATA_EVENT = "MIAOSHA_LIST_GET_DATA";

    /**
     * State of the first slot's history part, shared by all pages: 0 while it loads, 1 once
     * loaded, -1 when there is none.
     */
    public static int headerOffset = 0;

    /** Page position in the pager. */
    public int position;
    /** A pull-to-refresh asked for data that has not arrived yet. */
    public boolean refreshPending;
    /** LoadMoreTask is queued or running. */
    public boolean loadingMore;
    /** The history of this page's slot has been requested, so the end of the list appends it. */
    public boolean canLoadHistory;
    /** The history has been appended once. */
    public boolean loadingHistory;
    /** Message of the append-history event: the gid of the page's slot. */
    public String historyData;

    /** Title line of a banner header and its fade animator, when a banner header is shown. */
    public View titleLine;
    public ObjectAnimator titleLineAnimator;
    /** Whether the banner title line starts visible. */
    public HeadState headState = new HeadState();

    final MiaoShaListFragment fragment;
    private MiaoShaTab tab;
    private boolean loaded;
    private final TextView statusText;
    private final TextView countdownText;
    private final TextView footerHint;

    public BannerActionListener(MiaoShaListFragment fragment) {
        super(fragment.thisActivity, DPIUtil.dip2px(120));
        this.fragment = fragment;
        ListView listView = getRefreshableView();

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.WHITE);
        int padding = DPIUtil.dip2px(10);
        header.setPadding(padding, padding, padding, padding);
        statusText = new TextView(getContext());
        statusText.setTextColor(0xFF262626);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        header.addView(statusText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        countdownText = new TextView(getContext());
        countdownText.setTextColor(0xFFF02B2B);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        header.addView(countdownText);
        listView.addHeaderView(header, null, false);

        footerHint = new TextView(getContext());
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setTextColor(0xFF999999);
        footerHint.setPadding(0, padding, 0, padding);
        footerHint.setText(R.string.miaosha_list_page_next);
        listView.addFooterView(footerHint, null, false);
    }

    /** Binds the page to its slot; done once per page. */
    public void setTab(MiaoShaTab tab) {
        this.tab = tab;
        this.historyData = String.valueOf(tab.gid);
        setupListView(GET_DATA_EVENT, tab.gid, null);
        showError(GET_DATA_EVENT, tab.gid);
        showNoData();
        getRefreshableView().setOnScrollListener(new ListPageScrollListener(this));
        statusText.setText(tab.timeRemain > 0 ? R.string.miaosha_list_page_in : R.string.miaosha_list_page_soon);
        setItemIds(new long[] {Math.abs(tab.timeRemain) / 3600, (Math.abs(tab.timeRemain) / 60) % 60, Math.abs(tab.timeRemain) % 60});
    }

    public boolean hasTab() {
        return tab != null;
    }

    /** The last slot has no next slot to move to, so its footer says the list ends there. */
    public void setLastPage(boolean lastPage) {
        footerHint.setText(lastPage ? R.string.miaosha_list_page_last : R.string.miaosha_list_page_next);
    }

    /** Shows the time left, {hours, minutes, seconds}, to the slot's end or start. */
    public void setItemIds(long[] hms) {
        if (hms == null || hms.length < 3 || tab == null) {
            return;
        }
        countdownText.setText(getResources().getString(tab.timeRemain > 0 ? R.string.miaosha_list_page_to_end
                : R.string.miaosha_list_page_to_start, hms[0], hms[1], hms[2]));
    }

    /** A page is loaded once it shows a product adapter; the error footer goes away then. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        loaded = adapter != null;
        if (loaded) {
            refreshPending = false;
            if (currentFooter != null) {
                getRefreshableView().removeFooterView(currentFooter);
                currentFooter = null;
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A failed load of a page without products: the retry footer takes the list's place. */
    public void clearContent() {
        refreshPending = false;
        if (errorView != null) {
            showErrorFooter();
        }
    }

    public boolean isLoading() {
        return isRefreshing() || refreshPending;
    }

    public boolean isErrorShown() {
        return currentFooter != null && currentFooter == errorView && loadState == 1;
    }

    /** Forgets the loaded state, so the next data for the slot is attached anew. */
    public void reset() {
        loaded = false;
        refreshPending = false;
        loadingMore = false;
        canLoadHistory = false;
        loadingHistory = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public int getHeaderCount() {
        return getRefreshableView().getHeaderViewsCount();
    }

    /** The farthest list position the user has seen. */
    public int getScrollOffset() {
        return openMyConcern();
    }

    /** Redraws the rows, e.g. after a configuration change. */
    public void refresh() {
        ListAdapter adapter = getRefreshableView().getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    public void destroy() {
        getRefreshableView().setOnScrollListener(null);
        setOnRefreshListener(null);
        super.setAdapter(null);
        loaded = false;
    }

    @Override
    public int openMyConcern() {
        return maxPosition < getSecondMeasure() ? getSecondMeasure() : maxPosition;
    }

    @Override
    public int getSecondMeasure() {
        int last = getRefreshableView().getLastVisiblePosition() - getHeaderCount();
        return last < 0 ? 0 : last;
    }

    /** Scroll state of the list: at the end of the list a LoadMoreTask runs once per rest. */
    void onScrollSettled(AbsListView view) {
        if (maxPosition < getSecondMeasure()) {
            maxPosition = getSecondMeasure();
        }
        if (!loadingMore && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
            loadingMore = true;
            post(new LoadMoreTask(this));
        }
    }

    /** Whether the banner title line shows when the banner is attached. */
    public static final class HeadState {
        public boolean entity;
    }
}
