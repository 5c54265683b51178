// Stand-in for the host MVP library's BaseFragment: a support Fragment that builds its view through
// onCreateViews(), knows its BaseActivity (thisActivity), posts Runnables on the main thread and logs its page
// view on resume unless isUseBasePV is turned off.
package com.weltetia.cleanmvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.BaseActivity;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";

    /** The activity the fragment is attached to; set in onAttach. */
    public BaseActivity thisActivity;
    /** When true, the page view is logged on resume; fragments that send their own set it false. */
    public boolean isUseBasePV = true;
    public String page_id = "";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            thisActivity = (BaseActivity) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViews(inflater, savedInstanceState);
    }

    /** Builds the fragment's view; subclasses override it. */
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUseBasePV && getUserVisibleHint()) {
            Log.d(TAG, "page view: " + getClass().getSimpleName() + " pageId=" + page_id + " param=" + getPageParam());
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Key events the activity hands on; true when consumed. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void setPageId(String pageId) {
        page_id = pageId == null ? "" : pageId;
    }

    /** Extra page-view parameter; fragments override it. */
    public String getPageParam() {
        return "";
    }
}
