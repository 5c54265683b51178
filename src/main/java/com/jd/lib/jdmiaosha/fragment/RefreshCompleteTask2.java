package com.jd.lib.jdmiaosha.fragment;

final class RefreshCompleteTask2 implements Runnable {
    final ParityRefreshListener listener;
    RefreshCompleteTask2(ParityRefreshListener l) {
        this.listener = l;
    }

    /**
     * Posted with a 10000 ms delay to stop the refresh indicator.
     */
    public final void run() {
        this.listener.fragment.listView.onRefreshComplete();
    }
}
