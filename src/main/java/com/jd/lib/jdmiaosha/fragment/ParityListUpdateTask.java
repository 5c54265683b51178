/*
 * Shows the parsed parity products. With no products it shows the error tips and stops. Otherwise
 * it reveals the list, ends the refresh, builds a new ProductFloorAdapter with mtaData and chooses
 * the footer from isLast. Finally it resets retryCount and shows the hot goods.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.lib.jdmiaosha.model.adapter.ProductFloorAdapter;

final class ParityListUpdateTask implements Runnable {
    final MiaoshaParityItemFragment fragment;
    ParityListUpdateTask(MiaoshaParityItemFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        try {
            if (fragment.products == null || fragment.products.size() == 0) {
                fragment.showErrorTips();
                return;
            }
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listView.onRefreshComplete();
            fragment.adapter = new ProductFloorAdapter(fragment.thisActivity, fragment.products, fragment.mtaData);
            fragment.listView.setAdapter(fragment.adapter);
            // Only the exact string "last" shows the last-page footer; any other value, null
            // included, calls setFooterState(false, true).
            if ("last".equals(fragment.isLast)) {
                fragment.listView.showLastPageFooter();
            } else {
                fragment.listView.setFooterState(false, true);
            }
            // Resetting to 0 means the next ParityPageLoadTask counts its retries from scratch.
            fragment.retryCount = 0;
            fragment.showHotGoods();
        } catch (Exception e) {
            e.printStackTrace();
            fragment.showLoadError();
        }
    }
}
