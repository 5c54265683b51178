package com.jd.lib.jdmiaosha.fragment;

final class ConcernLoadTask implements Runnable {
    final MyConcernFragment fragment;
    ConcernLoadTask(MyConcernFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Runnable form of loadConcernList, so the load can be posted or delayed.
     */
    public final void run() {
        this.fragment.loadConcernList();
    }
}
