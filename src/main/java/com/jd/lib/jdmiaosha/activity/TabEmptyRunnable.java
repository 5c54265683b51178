package com.jd.lib.jdmiaosha.activity;

/**
 * Posted when the response has no JSON body; calls access$1300.
 */
final class TabEmptyRunnable implements Runnable {
    final MiaoShaDataCallback parent;

    TabEmptyRunnable(MiaoShaDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MiaoShaActivity.access$1300(this.parent.activity);
    }
}
