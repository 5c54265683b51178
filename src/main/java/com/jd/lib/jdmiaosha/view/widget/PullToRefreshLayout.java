/*
 * A pull-to-refresh container whose content is a plain LinearLayout and which only pulls
 * vertically. A pull from the start is allowed only when the linked ViewPager's current page is a
 * MiaoShaNewProductPageItemView that reports it is at the top. A pull from the end is never
 * allowed. Until setViewPager is given a pager with an adapter, a pull from the start is never
 * ready.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshLayout extends PullToRefreshBase<LinearLayout> {

    private ViewPager viewPager;

    @Override
    protected LinearLayout createRefreshableView(Context context, AttributeSet attrs) {
        LinearLayout webView = new LinearLayout(context);
        return webView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        boolean ret = false;
        if (viewPager != null && viewPager.getAdapter() != null) {
            if (viewPager.getAdapter() != null) {
                // The page is found by a tag equal to the boxed current index, so pages must be
                // tagged with their Integer position; any other page type leaves the result false.
                View cur = viewPager.findViewWithTag(viewPager.getCurrentItem());
                if (cur instanceof MiaoShaNewProductPageItemView) {
                    MiaoShaNewProductPageItemView itemView = (MiaoShaNewProductPageItemView) cur;
                    ret = itemView.isAtTop();
                }
            }
        }
        return ret;
    }

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public final void setViewPager(ViewPager vp) {
        viewPager = vp;
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }
}
