/*
 * Drives a LinerPagerCursor as a page indicator. bindCursor stores the cursor and applies colors
 * and sizes; the selection, scroll and count calls then forward to it, and each forward is skipped
 * while no cursor is bound.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.utils.DPIUtil;

public final class PagerIndicatorHelper
{
    private LinerPagerCursor cursor;
    private int selectedIndex;
    private int pageIndex;

    public PagerIndicatorHelper()
    {
        selectedIndex = 0;
        pageIndex = 0;
        selectedIndex = 0;
    }

    public final void bindCursor(LinerPagerCursor linerpagercursor)
    {
        cursor = linerpagercursor;
        cursor.setColors(-6710887, -6710887, -6710887);
        cursor.setSizes(24, 10, 16);
        // These sizes come from DPIUtil.getWidthByDesignValue750 for the design values 16, 7 and
        // 11, and they replace the sizes set on the line above.
        int i = DPIUtil.getWidthByDesignValue750(16);
        int j = DPIUtil.getWidthByDesignValue750(7);
        int k = DPIUtil.getWidthByDesignValue750(11);
        cursor.setSizes(i, j, k);
    }

    public final void setSelectedIndex(int i)
    {
        // The index is stored even when no cursor is bound yet.
        selectedIndex = i;
        if(cursor != null)
            cursor.setSelection(i);
    }

    public final void onPageScrolled(int i, float f)
    {
        if(cursor != null)
            cursor.onPageScrolled(i, f);
    }

    public final void updateCount(int i, ViewGroup viewgroup)
    {
        // A count of zero or less hides the container instead of updating the cursor, and a
        // positive count never sets it visible again here.
        if(i <= 0)
            viewgroup.setVisibility(View.GONE);
        else
        if(cursor != null)
            cursor.setCount(i);
    }
}
