/*
 * Posted 10000 ms after a pull-to-refresh by ParityRefreshListener to end the list's refresh
 * indicator, whatever the load outcome.
 */
package com.jd.lib.jdmiaosha.fragment;

final class ParityRefreshCompleteTask implements Runnable {
    final ParityRefreshListener listener;
    ParityRefreshCompleteTask(ParityRefreshListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.fragment.listView.onRefreshComplete();
    }
}
