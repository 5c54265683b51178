/*
 * Ends a parity load attempt. Unless isFirst is set, it counts the attempt and adjusts the footer.
 * It then stops the refresh, clears loading and isFirst, and shows the error tips if no adapter
 * exists yet. Any exception is swallowed.
 */
package com.jd.lib.jdmiaosha.fragment;

final class ParityPageLoadTask implements Runnable {
    final MiaoshaParityItemFragment fragment;
    ParityPageLoadTask(MiaoshaParityItemFragment thisVal) {
        this.fragment = thisVal;
    }

    public final void run() {
        try {
            if (!this.fragment.isFirst) {
                this.fragment.retryCount++;
                // Starting from 0, the first counted run calls setFooterState(false, false). The
                // second and later runs choose the footer from isLast the same way
                // ParityListUpdateTask does.
                if (this.fragment.retryCount == 1) {
                    this.fragment.listView.setFooterState(false, false);
                }

                if (this.fragment.retryCount > 1) {
                    if ("last".equals(this.fragment.isLast)) {
                        this.fragment.listView.showLastPageFooter();
                    } else {
                        this.fragment.listView.setFooterState(false, true);
                    }
                }
            }

            this.fragment.listView.onRefreshComplete();
            this.fragment.loading = false;
            this.fragment.isFirst = false;
            if (this.fragment.adapter == null) {
                this.fragment.showErrorTips();
            }
        } catch (Exception e) {

        }
    }
}
