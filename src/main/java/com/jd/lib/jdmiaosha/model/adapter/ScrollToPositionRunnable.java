/*
 * Posted by MiaoShaTabPagerAdapter.scrollToListPosition to scroll a tab's list to a product after
 * layout, placing that row relative to the fragment's list height.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.widget.ListView;

import com.weltetia.jdsdk.utils.DPIUtil;

final class ScrollToPositionRunnable implements Runnable {
    final ListView listView;
    final int position;
    final MiaoShaTabPagerAdapter owner;

    ScrollToPositionRunnable(MiaoShaTabPagerAdapter miaoShaTabPagerAdapter, ListView listView, int i) {
        this.owner = miaoShaTabPagerAdapter;
        this.listView = listView;
        this.position = i;
    }

    @Override
    public final void run() {
        // The row index is position + 2, and its top sits at list height minus 127dp in pixels.
        // For position 5 that is row 7; with a list height of 1600px and 127dp equal to 381px, the
        // row's top lands at 1219px.
        this.listView.setSelectionFromTop(this.position + 2, this.owner.fragment.getListHeight() - DPIUtil.dip2px(127.0f));
    }
}
