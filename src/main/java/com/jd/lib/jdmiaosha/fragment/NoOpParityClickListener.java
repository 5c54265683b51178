/*
 * Click listener for MiaoshaParityItemFragment whose onClick does nothing; the fragment reference
 * is stored but unused.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class NoOpParityClickListener implements View.OnClickListener {
    final MiaoshaParityItemFragment fragment;
    NoOpParityClickListener(MiaoshaParityItemFragment fragment) {
        this.fragment = fragment;
    }
    public final void onClick(View view) {
    }
}
