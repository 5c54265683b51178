package com.jd.lib.jdmiaosha.activity;

/**
 * Posted when the tab request fails; shows the default tab.
 */
final class TabRequestErrorRunnable implements Runnable {
    final MiaoShaDataCallback parent;

    TabRequestErrorRunnable(MiaoShaDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.showDefaultTab();
    }
}
