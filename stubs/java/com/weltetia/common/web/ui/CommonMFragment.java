// Stand-in for the host's CommonMFragment: a fragment showing a web page. It loads the "url" argument in a
// JDWebView; the host's other arguments (isTopBarGone, needCheckToNative, switch_immersive) change nothing here.
package com.weltetia.common.web.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.weltetia.cleanmvp.ui.BaseFragment;

public class CommonMFragment extends BaseFragment {
    private JDWebView webView;

    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        webView = new JDWebView(inflater.getContext());
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
