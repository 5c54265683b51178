/*
 * Item decoration that adds a fixed gap to the right of every item in a RecyclerView; the gap is
 * 8dp unless a pixel value is passed in.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 水平item间距
 */

public final class CouponItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The default is converted from dp to pixels once, at construction.
     */
    private int spacing = DPIUtil.dip2px(8.0F);

    public CouponItemDecoration() {
    }

    /**
     * The value is used as pixels directly, with no dp conversion.
     */
    public CouponItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right inset is set, so the last item also gets a trailing gap.
        rect.right = spacing;
    }
}
