/*
 * Click listener for PinPaiPinLeiLuoDiFragment whose onClick does nothing; the stored fragment
 * reference is never read.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class PinPaiNoOpClickListener implements View.OnClickListener {
    final PinPaiPinLeiLuoDiFragment fragment;
    PinPaiNoOpClickListener(PinPaiPinLeiLuoDiFragment fragment) {
        this.fragment = fragment;
    }
    public final void onClick(View v) {
    }
}
