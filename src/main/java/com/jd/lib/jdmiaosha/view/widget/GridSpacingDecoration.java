/*
 * Item decoration that spaces grid cells: outer row edges get outerSpacing, gaps between
 * single-span cells get half of innerSpacing from each side, and single-span cells get
 * bottomSpacing below.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int  spanCount     = 0; // 列数
    private int  bottomSpacing = 0; // item底部空隙
    private int  outerSpacing  = 0; // item左右外边空隙
    private int  innerSpacing  = 0; // item之间的间距

    /**
     * @param spanCount     列数目
     * @param innerSpacing  item之间的间距
     * @param outerSpacing  item左右外边空隙
     * @param bottomSpacing item底部空隙
     */
    public GridSpacingDecoration(int spanCount, int innerSpacing, int outerSpacing, int bottomSpacing) {
        this.spanCount = spanCount;
        this.innerSpacing = innerSpacing;
        this.outerSpacing = outerSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parentRecycle, RecyclerView.State state) {
        // Without a GridLayoutManager, every item counts as column 0 with span 1.
        int position = parentRecycle.getChildPosition(view);
        int colIndex = 0;
        int spanSize = 1;
        if (parentRecycle.getLayoutManager() instanceof GridLayoutManager) {
            spanSize = ((GridLayoutManager) parentRecycle.getLayoutManager()).getSpanSizeLookup().getSpanSize(position);
            colIndex = ((GridLayoutManager) parentRecycle.getLayoutManager()).getSpanSizeLookup().getSpanIndex(position, spanCount);
        }

        // With spanCount 3, innerSpacing 10 and outerSpacing 16, column 0 gets left 16 and right
        // 5, column 1 gets 5 and 5, and column 2 gets 5 and 16, so each inner gap totals 10; a
        // multi-span item gets outerSpacing on both sides and no bottom.
        outRect.left = (colIndex != 0 && spanSize == 1) ? innerSpacing / 2 : outerSpacing;
        outRect.right = (colIndex != spanCount - 1 && spanSize == 1) ? innerSpacing / 2 : outerSpacing;
        outRect.top = 0;
        outRect.bottom = spanSize == 1 ? bottomSpacing : 0;
    }
}
