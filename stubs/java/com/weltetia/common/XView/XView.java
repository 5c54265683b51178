// Stand-in for the host's XView: an H5 layer over a screen. It is a FrameLayout holding a WebView that loads
// the entity's url; startXView() attaches it hidden to its root and loads the page, the callback hears
// onXViewReady() when the page has finished, displayXView() shows it, and a close button or closeXView() removes it.
package com.weltetia.common.XView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XView extends FrameLayout {
    private final WebView webView;
    private ViewGroup root;
    private XViewEntity entity;
    private XViewCallBackAdapter callback;
    private boolean ready;

    public XView(Context context) {
        super(context);
        setVisibility(GONE);
        webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onPageReady();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (callback != null && request.isForMainFrame()) {
                    callback.onError(error.getErrorCode());
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeXView();
            }
        });
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
    }

    /** Sets where the layer goes, what it shows and who hears about it (a null callback silences it). */
    public void configXView(ViewGroup root, XViewEntity entity, XViewCallBackAdapter callback) {
        this.root = root;
        this.entity = entity;
        this.callback = callback;
        setClickable(entity != null && entity.isIntercepted);
    }

    /** Attaches the layer hidden to its root and loads its page. */
    public void startXView() {
        if (root == null || entity == null) {
            return;
        }
        ready = false;
        setVisibility(GONE);
        if (getParent() == null) {
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (callback != null) {
            callback.onStart();
        }
        webView.loadUrl(entity.url);
    }

    private void onPageReady() {
        if (ready) {
            return;
        }
        ready = true;
        if (callback != null) {
            callback.onXViewReady();
        }
        if (entity != null && entity.needAutoDisplay) {
            displayXView();
        }
    }

    /** Shows the layer over the screen. */
    public void displayXView() {
        if (getParent() == null || getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        bringToFront();
        if (callback != null) {
            callback.onXViewDisplayed();
        }
    }

    /** Hides the layer and takes it off the screen. */
    public void closeXView() {
        setVisibility(GONE);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (callback != null) {
            callback.onXVivewClosed();
        }
    }

    /** Takes the layer off the screen for good and frees its WebView; no callback is called. */
    public void destroyXView() {
        callback = null;
        setVisibility(GONE);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        webView.destroy();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onStop() {
        webView.onPause();
    }
}
