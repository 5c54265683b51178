/*
 * Runnable that makes the search result screen's empty_view visible; it only shows the view and
 * never hides it.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;
import com.jd.lib.jdmiaosha.R;

final class EmptyViewShowRunnable implements Runnable {
    final MiaoShaSearchResultActivity activity;

    EmptyViewShowRunnable(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }
}
