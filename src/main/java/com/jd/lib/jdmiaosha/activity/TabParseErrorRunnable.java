package com.jd.lib.jdmiaosha.activity;

/**
 * Posted when the tab list fails to parse; calls access$1300.
 */
final class TabParseErrorRunnable implements Runnable {
    final MiaoShaDataCallback parent;

    TabParseErrorRunnable(MiaoShaDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MiaoShaActivity.access$1300(this.parent.activity);
    }
}
