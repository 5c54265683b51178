/*
 * Handles a failed list request once the pager adapter exists. It clears the page of the
 * requesting tab and, when that tab is the first one, resets its header offset and empties
 * productList.
 */
package com.jd.lib.jdmiaosha.fragment;

final class HandleErrorTask implements Runnable {
    final MiaoShaListHttpListener listener;

    HandleErrorTask(MiaoShaListHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A tabIndex of -1 clears page 0; any other value is used as a gid and mapped to its page.
        if (this.listener.tabIndex == -1) {
            this.listener.fragment.pagerAdapter.clearTab(0);
        } else {
            this.listener.fragment.pagerAdapter.clearTab(this.listener.fragment.gidToIndex.get(this.listener.tabIndex));
        }
        if (this.listener.tabIndex == this.listener.fragment.indexToGid.get(0)) {
            this.listener.fragment.pagerAdapter.setHeaderOffset(this.listener.tabIndex, -1);
            if (this.listener.fragment.productList != null) {
                this.listener.fragment.productList.clear();
            }
        }
    }
}
