/*
 * Retry button handler. It hides the error tips, then requests the parity tabs again, which
 * restarts the ParityRequestListener flow.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ParityRetryClickListener implements View.OnClickListener {
   final ParityErrorTipsRunnable owner;
   final View tipsView;

   ParityRetryClickListener(ParityErrorTipsRunnable owner, View tipsView) {
      this.owner = owner;
      this.tipsView = tipsView;
   }

   public final void onClick(View view) {
      this.tipsView.setVisibility(View.GONE);
      this.owner.fragment.requestTabs();
   }
}
