// Stand-in for the host's JDWebView: the host WebView, here a plain android.webkit.WebView with JavaScript and
// DOM storage on, and pages opened inside the view itself.
package com.weltetia.common.web.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class JDWebView extends WebView {
    /** Scroll distance in px over which a page's title bar fades from clear to opaque. */
    public static final int MAX_SCROLL_HEIGHT_ALPHA = 300;

    public JDWebView(Context context) {
        super(context);
        setUp();
    }

    public JDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUp() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
