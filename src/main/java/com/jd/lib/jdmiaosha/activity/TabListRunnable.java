/*
 * Hands the parsed MiaoshaTabEntity list to the main activity's tabGroup; MiaoShaDataCallback
 * posts it after a successful parse.
 */
package com.jd.lib.jdmiaosha.activity;

import java.util.List;

final class TabListRunnable implements Runnable {
    final MiaoShaDataCallback parent;
    final List list;

    TabListRunnable(MiaoShaDataCallback parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public final void run() {
        this.parent.activity.tabGroup.setTabEntities(this.list);
    }
}
