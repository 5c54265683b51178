/*
 * Shows the loading-error tips with a retry button, but only before the PinTuan pager adapter
 * exists. It hides the content while the tips are showing.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;
import android.widget.Button;

import com.jd.lib.jdmiaosha.R;

final class PinTuanErrorTipsRunnable implements Runnable {
   final MiaoShaPinTuanFragment fragment;

   PinTuanErrorTipsRunnable(MiaoShaPinTuanFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      // A null adapter means the tabs never loaded, so an existing pager is never replaced by the
      // tips.
      if(this.fragment.adapter == null) {
         View tipsView = this.fragment.rootView.findViewById(R.id.id_miaosha_group_newproduct_loading_error_tips);
         Button retryButton = (Button)tipsView.findViewById(R.id.loading_error_but);
         tipsView.setVisibility(View.VISIBLE);
         // INVISIBLE hides the content but keeps its layout space.
         this.fragment.contentView.setVisibility(View.INVISIBLE);
         retryButton.setOnClickListener(new PinTuanRetryClickListener(this, tipsView));
      }

   }
}
