package com.jd.lib.jdmiaosha.fragment;

final class SellOutLoadTask implements Runnable {
    final MiaoShaSellOutFragment fragment;
    SellOutLoadTask(MiaoShaSellOutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        try {
            // Only a later-page load advances pageIndex. Page 1 uses setHasMore(false);
            // pages beyond it use hideFooter.
            if (!this.fragment.firstPage) {
                this.fragment.pageIndex++;
                if (this.fragment.pageIndex == 1) {
                    this.fragment.listView.setHasMore(false);
                }
                if (this.fragment.pageIndex > 1) {
                    this.fragment.listView.hideFooter();
                }
            }
            this.fragment.listView.onRefreshComplete();
            this.fragment.loadingMore = false;
            // Clearing firstPage makes the next run count as a further page.
            this.fragment.firstPage = false;
            // The error view appears only before any list has been built. All exceptions here
            // are swallowed.
            if (this.fragment.adapter == null) {
                this.fragment.showErrorView();
            }
        } catch (Exception e) {
        }
    }
}
