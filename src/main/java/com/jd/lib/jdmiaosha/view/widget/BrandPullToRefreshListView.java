package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Brand list of one new_brand tab: pull down to refresh and, once enableNextTab has added its
 * footer, pull up at the end of a fully loaded list to move on to the next tab. Every footer
 * change is posted to the view's message queue.
 */
public class BrandPullToRefreshListView extends PullToRefreshListView {

    View footerView;

    TextView footerText;

    TextView blankView;

    /**
     * The footer's full height in pixels (48dp): a pull this far and released moves on.
     */
    final int footerHeight = DPIUtil.dip2px(48f);

    /**
     * True while a pull on the footer may move on, i.e. after the last page has loaded.
     */
    boolean loadEnabled = false;

    public BrandPullToRefreshListView(Context context) {
        super(context);
    }

    public BrandPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the next-tab footer (once) and its touch handling.
     */
    public final void enableNextTab() {
        if (footerView == null) {
            footerView = ImageUtil.inflate(getContext(), R.layout.brand_next_tab_footer, null);
            getRefreshableView().addFooterView(footerView);
            footerText = (TextView) footerView.findViewById(R.id.miaosha_list_footer_text);
            blankView = (TextView) footerView.findViewById(R.id.miaosha_list_footer_blank);
            setFooterState(-1);
            // Collapsed to 1px until a pull at the end of the list opens it.
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            getRefreshableView().setOnTouchListener(new BrandTouchListener(this));
        }
    }

    /**
     * Allows (last page loaded) or stops (more pages to load) the pull to the next tab.
     */
    public final void setNextTabEnabled(boolean enabled) {
        loadEnabled = enabled;
        refreshFooter();
    }

    /**
     * Adapter position of the first row on screen (header rows give negative values).
     */
    public final int getFirstVisibleIndex() {
        ListView list = getRefreshableView();
        return list.getFirstVisiblePosition() - list.getHeaderViewsCount();
    }

    /**
     * Adapter position of the last row on screen (may be past the data when the footer shows).
     */
    public final int getLastVisibleIndex() {
        ListView list = getRefreshableView();
        return list.getLastVisiblePosition() - list.getHeaderViewsCount();
    }

    // 立即执行一次，200ms后再切到下一个tab
    final void onPullReleased() {
        post(new BrandPullReadyTask(this));
        postDelayed(new BrandNextTabTask(this), 200L);
    }

    final void setFooterHeight(int height) {
        post(new ListPaddingRunnable(this, height));
    }

    final void refreshFooter() {
        post(new EmptyViewLayoutRunnable(this));
    }

    final void setFooterState(int state) {
        post(new FooterTextRunnable(this, state));
    }
}
