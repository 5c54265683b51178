package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

/**
 * Hides the error tips and requests the tabs again. view is the tips layout, not the clicked
 * button.
 */
final class PinleiJuheRetryClickListener implements View.OnClickListener {
    final PinleiJuheErrorViewTask parent;
    final View view;
    PinleiJuheRetryClickListener(PinleiJuheErrorViewTask parent, View view) {
        this.parent = parent;
        this.view = view;
    }
    @Override
    public final void onClick(View view) {
        this.view.setVisibility(View.GONE);
        this.parent.fragment.loadTabs();
    }
}
