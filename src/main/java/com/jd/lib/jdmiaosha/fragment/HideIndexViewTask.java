/*
 * Hides the position index container with INVISIBLE, not GONE, so it keeps its space and nearby
 * views do not shift.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.util.Log;
import android.view.View;

final class HideIndexViewTask implements Runnable {
    final MiaoShaListFragment fragment;

    HideIndexViewTask(MiaoShaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Log.d("MiaoShaListFragment", "mIndexView. hideIndexViewDelay");
        this.fragment.positionIndexContainer.setVisibility(View.INVISIBLE);
    }
}
