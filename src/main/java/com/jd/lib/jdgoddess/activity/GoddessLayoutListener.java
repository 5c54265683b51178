package com.jd.lib.jdgoddess.activity;

import android.view.ViewTreeObserver;

import com.jd.lib.jdgoddess.model.entity.GoddessEvent;

import de.greenrobot.event.EventBus;

/**
 * Tells the floors when the list's height changes (the tab floor fills that height); the event
 * carries the new height.
 */
final class GoddessLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GoddessStyleActivity activity;

    GoddessLayoutListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height = activity.recyclerView.getHeight();
        if (height != activity.recyclerHeight) {
            activity.recyclerHeight = height;
            EventBus.getDefault().post(new GoddessEvent(GoddessEvent.GODDESS_ONGLOBALLAYOUT, height));
        }
    }
}
