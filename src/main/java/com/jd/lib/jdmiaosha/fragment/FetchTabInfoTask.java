/*
 * Shows an XView for a tab id and default flag through XViewLauncher, and stores the returned view
 * in the fragment's xView field.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.lib.jdmiaosha.common.XViewLauncher;

final class FetchTabInfoTask implements Runnable {
    final String tabId;
    final String isDefault;
    final MiaoShaListFragment fragment;

    FetchTabInfoTask(MiaoShaListFragment fragment, String tabId, String isDefault) {
        this.fragment = fragment;
        this.tabId = tabId;
        this.isDefault = isDefault;
    }

    @Override
    public void run() {
        this.fragment.xView = XViewLauncher.showXView(this.fragment.thisActivity, this.tabId, this.isDefault);
    }
}
