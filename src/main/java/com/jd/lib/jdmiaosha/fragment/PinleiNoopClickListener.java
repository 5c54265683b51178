/*
 * Click listener whose onClick does nothing. It keeps a fragment reference that it never reads.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class PinleiNoopClickListener implements View.OnClickListener {
   final MiaoShaPinleiItemFragment fragment;

   PinleiNoopClickListener(MiaoShaPinleiItemFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
   }
}
