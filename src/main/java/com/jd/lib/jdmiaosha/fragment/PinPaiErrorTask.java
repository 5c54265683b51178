package com.jd.lib.jdmiaosha.fragment;

final class PinPaiErrorTask implements Runnable {
    final PinPaiHttpListener listener;
    PinPaiErrorTask(PinPaiHttpListener l) {
        this.listener = l;
    }
    /**
     * Network error path: the same access$300(true) as onEnd, then showEmptyState.
     */
    public final void run() {
        PinPaiPinLeiLuoDiFragment.access$300(this.listener.fragment, true);
        this.listener.fragment.showEmptyState();
    }
}
