/*
 * Click handler that works like SellOutClickListener: it sets firstPage so the result rebuilds the
 * list, then reloads.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class SellOutReloadClickListener implements View.OnClickListener {
    final MiaoShaSellOutFragment fragment;
    SellOutReloadClickListener(MiaoShaSellOutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        this.fragment.firstPage = true;
        this.fragment.reload();
    }
}
