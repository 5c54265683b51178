package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Checks from the top whether the whole list fits on one screen, and keeps the buy button tied to
 * the first row's top.
 */
final class PinsScrollListener implements AbsListView.OnScrollListener {

    final MiaoShaNewProductPageItemView itemView;
    /**
     * Set to false once the check settles the question, so clearRefreshOnAttach runs at most once per
     * listener.
     */
    boolean atTop;
    /**
     * The first row's top at the last buy-button update. ListView also calls onScroll after every
     * layout; updating (and so rebinding the buttons, which asks for another layout) only when the
     * top moved keeps that from repeating every frame.
     */
    int lastTop = Integer.MIN_VALUE;

    PinsScrollListener(MiaoShaNewProductPageItemView itemView) {
        this.itemView = itemView;
        atTop = true;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            if (firstVisibleItem == 0 && atTop) {
                View topChildView = itemView.listView.getChildAt(0);
                if (topChildView != null) {
                    int top = topChildView.getTop();
                    if(top == 0) {//顶部
                        int lastItem = firstVisibleItem + visibleItemCount;
                        // Stays true if everything is visible but the last row does not reach the
                        // bottom, so the check repeats.
                        if (lastItem == totalItemCount) {
                            View lastChildView = itemView.listView.getChildAt(itemView.listView.getChildCount() - 1);
                            if (lastChildView != null && lastChildView.getBottom() == itemView.listView.getHeight()) {//底部
                                // 列表内容在一屏内全部显示
                                MiaoShaNewProductPageItemView.clearRefreshOnAttach(itemView);
                                atTop = false;
                            }
                        } else {
                            atTop = false;
                        }
                    }
                }
            }
            // The buy button follows the first row's top only while position 0 is on screen.
            // Exceptions are swallowed.
            if (itemView.listView.getFirstVisiblePosition() == 0 && itemView.listView.getChildAt(0) != null) {
                int top = itemView.listView.getChildAt(0).getTop();
                if (top != lastTop) {
                    lastTop = top;
                    itemView.updateBuyButton(top);
                }
            }
        } catch (Exception e) {
        }
    }
}
