// Stand-in for the host's XViewCallBackAdapter: callbacks of an XView layer, all doing nothing by default.
package com.weltetia.common.XView;

public class XViewCallBackAdapter {
    /** The layer was attached and started loading its page. */
    public void onStart() {
    }

    /** The page finished loading; the layer can be displayed. */
    public void onXViewReady() {
    }

    /** The layer became visible. */
    public void onXViewDisplayed() {
    }

    /** The layer was closed. */
    public void onXVivewClosed() {
    }

    /** The page failed to load, with the WebView error code. */
    public void onError(int errorCode) {
    }
}
