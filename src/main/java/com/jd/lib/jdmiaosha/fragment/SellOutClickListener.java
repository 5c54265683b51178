/*
 * Click handler that flags the sold-out fragment's next load as a first page and then reloads it.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class SellOutClickListener implements View.OnClickListener {
    final MiaoShaSellOutFragment fragment;
    SellOutClickListener(MiaoShaSellOutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        this.fragment.firstPage = true;
        this.fragment.reload();
    }
}
