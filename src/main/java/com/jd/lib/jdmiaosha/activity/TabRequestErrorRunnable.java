package com.jd.lib.jdmiaosha.activity;

/**
 * Posted when the tab request fails; calls access$1300.
 */
final class TabRequestErrorRunnable implements Runnable {
    final MiaoShaDataCallback parent;

    TabRequestErrorRunnable(MiaoShaDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MiaoShaActivity.access$1300(this.parent.activity);
    }
}
