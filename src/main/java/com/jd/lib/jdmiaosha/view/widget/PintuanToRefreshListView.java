/*
 * A pull-to-refresh list with no divider, fading edge or scrolling cache, plus a lazily built
 * footer for loading more pages. setFooterState creates the footer and its touch listener on first
 * use and records whether more data exists. Every footer change is posted to the view's message
 * queue as a task object, so changes run on the UI thread in the order they were posted. The two
 * event-name fields are changed by applyTabType and read by those task and listener classes.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 拼团用的下拉刷新
 */
public class PintuanToRefreshListView extends PullToRefreshListView {
    protected View footerView;
    /**
     * This is 48dp converted to pixels once, when the view is constructed, and is passed to
     * postScrollTo when more data exists.
     */
    final int footerHeight = DPIUtil.dip2px(48f);
    TextView footerText;
    private JDProgressBar footerProgress;
    /**
     * The load-more name stays the same for every tab type; only the next-tab name changes for
     * parity.
     */
    String loadMoreEventName = "MIAOSHA_PINTUAN_LOAD_MORE";
    String nextTabEventName = "MIAOSHA_PITNAUN_TO_NEXT_TAB";
    boolean enableLoadMore = true;
    boolean hasMoreData = true;
    boolean footerEmpty = false;
    TextView footerBlankView;

    public PintuanToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListView();
    }

    public PintuanToRefreshListView(Context context) {
        super(context);
        setupListView();
    }

    public PintuanToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        setupListView();
    }

    public PintuanToRefreshListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        setupListView();
    }

    public final void applyTabType(String tabType) {
        // Only "parity" changes the names. Any other value leaves both names as they are,
        // including values set by an earlier parity call.
        if("parity".equals(tabType)) {
            loadMoreEventName = "MIAOSHA_PINTUAN_LOAD_MORE";
            nextTabEventName = "MIAOSHA_PARITY_TO_NEXT_TAB";
        }
    }

    /*
     * 关闭listview的滚动缓存、绘制缓存、分割线和渐变边缘
     */
    private void setupListView(){
        // These settings are applied to the inner ListView returned by getRefreshableView, not to
        // the pull-to-refresh wrapper.
        getRefreshableView().setScrollingCacheEnabled(false);
        getRefreshableView().setDividerHeight(0);
        getRefreshableView().setDrawingCacheEnabled(false);
        getRefreshableView().setFadingEdgeLength(0);
        getRefreshableView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    /**
     * 设置脚部状态
     *
     * @param hasMoreData 是否有更多数据
     * @param footerEmpty 是否空的footer
     */
    public final void setFooterState(boolean hasMoreData, boolean footerEmpty) {
        this.hasMoreData = hasMoreData;
        if (footerView == null) {
            // The footer is built and added only once. showLastPageFooter resets it to null, so
            // the next call to this method builds it again.
            footerView = ImageUtil.inflate(getContext(), R.layout.miaosha_sell_out_footer_view, null);
            getRefreshableView().addFooterView(footerView);
            footerProgress = (JDProgressBar) footerView.findViewById(R.id.id_miaosha_footer_progress);
            footerText = (TextView) footerView.findViewById(R.id.miaosha_list_footer_text);
            footerText.setClickable(true);
            footerBlankView = (TextView) footerView.findViewById(R.id.miaosha_list_footer_blank);
            setFooterVisibility(-1);
            refreshFooter();
            getRefreshableView().setOnTouchListener(new PintuanPullTouchListener(this));
        }
        // Both branches store footerEmpty. With more data, the footer gets state 0 and a padding
        // task for footerHeight is posted; without more data, it gets state -1 and a height reset
        // is posted.
        if (hasMoreData) {
            this.footerEmpty = footerEmpty;
            setFooterVisibility(0);
            postScrollTo(footerHeight);
        } else {
            this.footerEmpty = footerEmpty;
            setFooterVisibility(-1);
            refreshFooter();
        }
    }

    /**
     * 标记还有更多数据
     */
    public final void markHasMoreData() {
        // This does nothing until setFooterState has created the footer.
        if (footerView != null) {
            hasMoreData = true;
            refreshFooter();
        }
    }

    /**
     * The last tab has nothing after it: the footer leaves the list, so pulling at the end does
     * nothing. A later setFooterState builds it again.
     */
    public final void showLastPageFooter() {
        if (footerView != null) {
            getRefreshableView().removeFooterView(footerView);
            footerView = null;
        }
    }

    // 立即执行一个任务, 200毫秒后再执行另一个任务
    void postPendingActions() {
        // Posted tasks run in posting order, so the state event task runs on the next loop pass
        // and the header reset about 200 ms later.
        post(new PintuanStateEventTask(this));
        postDelayed(new PintuanHeaderResetTask(this), 200L);
    }

    void postScrollTo(final int height) {
        post(new PintuanPaddingRunnable(this, height));
    }

    final void refreshFooter() {
        post(new PintuanHeightResetRunnable(this));
    }

    final void setFooterVisibility(int state) {
        post(new PintuanFooterTextUpdater(this, state));
    }
}
