/*
 * Runnable that resizes the owning list's error view and pads its blank footer for a target
 * height. It reads the owner's fields when it runs, not when it is built, so a posted task sees
 * whatever state exists at execution time.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.AbsListView;

final class AdjustHeaderTask implements Runnable {

    final BaseMiaoshaListView owner;
    final int targetHeight;

    AdjustHeaderTask(BaseMiaoshaListView owner, int targetHeight) {
        this.owner = owner;
        this.targetHeight = targetHeight;
    }


    @Override
    public final void run() {
        // Restores wrap-content height when the error view is shorter than the trigger distance
        // and the target exceeds 1 pixel, reversing the 1-pixel height that CollapseSpacerTask
        // sets.
        if (owner.errorView != null && owner.pullEnabled && owner.errorView.getHeight() < owner.triggerDistance && targetHeight > 1) {
            final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            owner.errorView.setLayoutParams(params);
        }

        if (owner.errorView != null && owner.pullEnabled && targetHeight > owner.triggerDistance) {
            // Only the excess over triggerDistance becomes bottom padding: a targetHeight of 500
            // with a triggerDistance of 120 pads 380.
            owner.footerBlank.setPadding(0, 0, 0, targetHeight - owner.triggerDistance);
        }
    }
}
