package com.jd.lib.jdmiaosha.activity;

/**
 * Posted when the tab list fails to parse; shows the default tab.
 */
final class TabParseErrorRunnable implements Runnable {
    final MiaoShaDataCallback parent;

    TabParseErrorRunnable(MiaoShaDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.showDefaultTab();
    }
}
