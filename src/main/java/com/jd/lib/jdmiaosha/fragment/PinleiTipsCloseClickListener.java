/*
 * Close handler for the loading tips. It hides them, then refreshes the list so the content loads
 * again.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class PinleiTipsCloseClickListener implements View.OnClickListener {
   final MiaoShaPinleiItemFragment fragment;

   PinleiTipsCloseClickListener(MiaoShaPinleiItemFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      this.fragment.loadingTips.setVisibility(View.GONE);
      this.fragment.refreshList();
   }
}
