package com.jd.lib.jdmiaosha.activity;

/**
 * Posted when the response has no JSON body; shows the default tab.
 */
final class TabEmptyRunnable implements Runnable {
    final MiaoShaDataCallback parent;

    TabEmptyRunnable(MiaoShaDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.showDefaultTab();
    }
}
