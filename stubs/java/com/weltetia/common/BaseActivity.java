// Stand-in for the host SDK's BaseActivity: the base of every screen of the module. It gives a main-thread
// Handler and post(), one shared HttpGroup, the status-bar settings and height, the page id and title back.
package com.weltetia.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";

    /** When true, the page view is logged on resume; screens that send their own set it false. */
    public boolean isUseBasePV = true;
    /** When true, the window draws under a translucent status bar. */
    public boolean statusBarTransparentEnable = false;
    /** The host's default title style; kept for the screens that turn it off. */
    public boolean useDefaultTitleStyle = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpGroup httpGroup;
    private String pageId = "";

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Screens set statusBarTransparentEnable inside onCreate, so it is applied once onCreate is over.
        if (isStatusBarTintEnable()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUseBasePV) {
            Log.d(TAG, "page view: " + getClass().getSimpleName() + " pageId=" + pageId + " param=" + getPageParam());
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public BaseActivity getThisActivity() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** The screen's request queue; every request of the screen goes through it. */
    public synchronized HttpGroup getHttpGroupaAsynPool() {
        if (httpGroup == null) {
            httpGroup = new HttpGroup();
        }
        return httpGroup;
    }

    public void startActivityInFrame(Intent intent) {
        startActivity(intent);
    }

    public void onTitleBack() {
        finish();
    }

    public boolean isStatusBarTintEnable() {
        return statusBarTransparentEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Height of the system status bar in pixels. */
    public int getStatusHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return getResources().getDimensionPixelSize(id);
        }
        return DpiUtil.dip2px(this, 25);
    }

    public void setPageId(String pageId) {
        this.pageId = pageId == null ? "" : pageId;
    }

    public String getPageId() {
        return pageId;
    }

    /** Extra page-view parameter; screens override it. */
    public String getPageParam() {
        return "";
    }
}
