package com.jd.lib.jdmiaosha.fragment;

final class ParityLoadTask implements Runnable {
    final MiaoshaParityItemFragment fragment;
    ParityLoadTask(MiaoshaParityItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runnable form of requestParityGoods, so the call can be posted or delayed.
     */
    public final void run() {
        this.fragment.requestParityGoods();
    }
}
