/*
 * Posted 10000 ms after a pull-to-refresh by ConcernRefreshListener to end the refresh indicator
 * on MyConcernFragment's list.
 */
package com.jd.lib.jdmiaosha.fragment;

final class ConcernRefreshCompleteTask implements Runnable {
    final ConcernRefreshListener listener;
    ConcernRefreshCompleteTask(ConcernRefreshListener listener) {
        this.listener = listener;
    }
    public final void run() {
        this.listener.fragment.listView.onRefreshComplete();
    }
}
