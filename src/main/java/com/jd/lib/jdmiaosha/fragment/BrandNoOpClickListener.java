/*
 * Click listener whose onClick does nothing; it stores a BrandTabItemFragment reference but never
 * reads it.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class BrandNoOpClickListener implements View.OnClickListener {
    final BrandTabItemFragment fragment;
    BrandNoOpClickListener(BrandTabItemFragment fragment) {
        this.fragment = fragment;
    }
    public final void onClick(View v) {}
}
