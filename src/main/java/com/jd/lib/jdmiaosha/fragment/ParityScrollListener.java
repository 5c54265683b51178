/*
 * Tracks scrolling of the parity list and drives a floating floor header. onScrollStateChanged
 * records the furthest position reached each time scrolling stops. While an adapter exists and the
 * pull-to-refresh state is RESET, onScroll shows suspendHeader with the floor text of the top
 * visible product. It slides the header up as the next floor row approaches and hides it in all
 * other cases.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.jdmiaosha.model.entity.Product;

final class ParityScrollListener implements AbsListView.OnScrollListener {
    final MiaoshaParityItemFragment fragment;
    ParityScrollListener(MiaoshaParityItemFragment fragment) {
        this.fragment = fragment;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrollState 0 is the idle state. maxScrollPosition only grows: a last visible position
        // of 12 records 10, using the same offset of 2 that onScroll uses between list rows and
        // adapter items.
        if (scrollState == 0 && this.fragment.maxScrollPosition < this.fragment.listView.getRefreshableView().getLastVisiblePosition() - 2) {
            this.fragment.maxScrollPosition = this.fragment.listView.getRefreshableView().getLastVisiblePosition() - 2;
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            this.fragment.listView.getRefreshableView().getLastVisiblePosition();
            if (this.fragment.adapter != null && this.fragment.listView.getState() == PullToRefreshBase.State.RESET) {
                // A firstVisibleItem below 2 means no product row is at the top, so the header is
                // hidden. For example, firstVisibleItem 5 reads adapter item 3.
                if (firstVisibleItem >= 2 && view.getChildCount() > 0) {
                    this.fragment.suspendHeader.setVisibility(View.VISIBLE);
                    Product product = (Product)this.fragment.adapter.getItem(firstVisibleItem - 2);
                    String floorText = product.pintuanFloorText;
                    if (TextUtils.isEmpty(floorText)) {
                        this.fragment.suspendHeader.setVisibility(View.GONE);
                    } else {
                        this.fragment.suspendText.setText(floorText);
                    }

                    // If the product after the top one has pintuanFloortype 0, the header is
                    // pushed up by the overlap: a header height of 60 and a second child top of 40
                    // give translationY -20.
                    if (this.fragment.adapter.getCount() > firstVisibleItem - 2 + 1 && firstVisibleItem - 2 + 1 >= 0 && ((Product)this.fragment.adapter.getItem(firstVisibleItem - 2 + 1)).pintuanFloortype == 0) {
                        View nextChild = view.getChildAt(1);
                        if (nextChild.getTop() < this.fragment.suspendHeader.getHeight()) {
                            this.fragment.suspendHeader.setTranslationY((float)((-this.fragment.suspendHeader.getHeight()) + nextChild.getTop()));
                        } else {
                            this.fragment.suspendHeader.setTranslationY(0.0F);
                        }
                    } else {
                        this.fragment.suspendHeader.setTranslationY(0.0F);
                    }
                } else {
                    this.fragment.suspendHeader.setVisibility(View.GONE);
                }
            } else {
                this.fragment.suspendHeader.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }
    }
}
