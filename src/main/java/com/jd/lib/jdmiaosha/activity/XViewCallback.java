/*
 * Tracks the XView overlay state for the main activity. onXViewReady marks it shown and displays
 * it at once if a display was pending. An error clears the url, the shown flag and the pending
 * request. Closing clears the pending request and starts the XView again.
 */
package com.jd.lib.jdmiaosha.activity;

import com.weltetia.common.XView.XViewCallBackAdapter;

final class XViewCallback extends XViewCallBackAdapter {
    final MiaoShaActivity activity;

    XViewCallback(MiaoShaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onXViewReady() {
        this.activity.xViewShown = true;
        if(this.activity.xViewPending) {
            activity.xView.displayXView();
            this.activity.resetXViewPending();
        }
    }

    @Override
    public final void onXViewDisplayed() {
    }

    @Override
    public final void onError(int errorCode) {
        super.onError(errorCode);
        this.activity.currentXViewUrl = "";
        this.activity.xViewShown = false;
        this.activity.resetXViewPending();
    }

    @Override
    public final void onXVivewClosed() {
        super.onXVivewClosed();
        this.activity.resetXViewPending();
        this.activity.xView.startXView();
    }
}
