/*
 * A pull-to-refresh RecyclerView whose isReadyForPullStart always returns false, so the start-edge
 * pull is never reported as ready. All other behavior comes from PullToRefreshRecyclerView.
 */
package com.jd.lib.jdgoddess.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SingleGoodDetailRecyclerView extends PullToRefreshRecyclerView{

    public SingleGoodDetailRecyclerView(Context context) {
        super(context);
    }

    public SingleGoodDetailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleGoodDetailRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public SingleGoodDetailRecyclerView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return false;
    }
}
