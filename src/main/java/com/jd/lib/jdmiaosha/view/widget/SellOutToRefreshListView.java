/*
 * A pull-to-refresh list with a load-more footer that setHasMore builds on its first call. That
 * same call installs the touch listener that lets a pull at the list end trigger loading. Footer
 * height, visibility and reset are queued as posted tasks on the view rather than applied at once.
 * hasMore records whether more pages exist, and hideFooter drops the footer until setHasMore
 * builds it again.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

public class SellOutToRefreshListView extends PullToRefreshListView {

    protected View footerView;

    TextView footerText;

    TextView blankView;
    private JDProgressBar progressBar;

    /**
     * Height the footer is given while more data exists.
     */
    final int footerHeight = DPIUtil.dip2px(48f);

    boolean loadEnabled = true;

    boolean hasMore = true;

    public SellOutToRefreshListView(Context context) {
        super(context);
    }

    public SellOutToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SellOutToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public SellOutToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    /**
     * @param status 是否有更多
     */
    public final void setHasMore(boolean status) {
        this.hasMore = status;
        // The footer and the touch listener are created only once, together, so a list that never
        // receives setHasMore does not react to end pulls.
        if(footerView == null) {
            footerView = ImageUtil.inflate(getContext(), R.layout.miaosha_sell_out_footer_view, null);
            getRefreshableView().addFooterView(footerView);
            this.progressBar = (JDProgressBar)footerView.findViewById(R.id.id_miaosha_footer_progress);
            this.footerText = (TextView)footerView.findViewById(R.id.miaosha_list_footer_text);
            footerText.setClickable(true);
            this.blankView = (TextView)footerView.findViewById(R.id.miaosha_list_footer_blank);
            setFooterVisibility(-1);
            refreshFooter();
            getRefreshableView().setOnTouchListener(new SellOutPullTouchListener(this));
        }
        // With more data, the footer is shown at its full 48 dp; without it, the footer is set to
        // -1 and a reset is queued.
        if(status) {
            setFooterVisibility(View.VISIBLE);
            setFooterHeight(footerHeight);
        } else {
            setFooterVisibility(-1);
            refreshFooter();
        }
    }

    /**
     * No more pages: the footer leaves the list, so pulling at the end loads nothing. A later
     * setHasMore builds it again.
     */
    public final void hideFooter() {
        if(this.footerView != null) {
            getRefreshableView().removeFooterView(footerView);
            this.footerView = null;
        }
    }

    /**
     * Does nothing if there is no footer, for example after hideFooter; otherwise it marks more
     * data as available and queues a footer reset.
     */
    public final void reloadFooter() {
        if(this.footerView != null) {
            this.hasMore = true;
            refreshFooter();
        }
    }

    // 立即执行一次，200ms后再执行后续任务
    final void onPullReleased() {
        // Both tasks are posted, so the load task runs only after events already in the queue.
        post(new SellOutLoadMoreTask(this));
        postDelayed(new SellOutResetTask(this), 200L);
    }

    /**
     * The height change is queued, so the footer still shows its old height right after this call
     * returns.
     */
    void setFooterHeight(int height){
        post(new SellOutHeaderLayoutTask(this, height));
    }

    final void refreshFooter() {
        post(new SellOutHeaderHideTask(this));
    }

    final void setFooterVisibility(int vis) {
        post(new SellOutFooterTextTask(this, vis));
    }

}
