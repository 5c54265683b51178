package com.jd.lib.jdmiaosha.fragment;

final class PinPaiErrorTask implements Runnable {
    final PinPaiHttpListener listener;
    PinPaiErrorTask(PinPaiHttpListener listener) {
        this.listener = listener;
    }
    /**
     * Network error path: the same postRefresh(true) as onEnd, then showEmptyState.
     */
    public final void run() {
        this.listener.fragment.postRefresh(true);
        this.listener.fragment.showEmptyState();
    }
}
