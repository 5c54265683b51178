/*
 * Retry button handler. It hides the error tips, then calls loadTabs, which restarts the
 * PinTuanRequestListener flow.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class PinTuanRetryClickListener implements View.OnClickListener {
   final PinTuanErrorTipsRunnable owner;
   final View tipsView;

   PinTuanRetryClickListener(PinTuanErrorTipsRunnable owner, View tipsView) {
      this.owner = owner;
      this.tipsView = tipsView;
   }

   public final void onClick(View view) {
      this.tipsView.setVisibility(View.GONE);
      this.owner.fragment.loadTabs();
   }
}
