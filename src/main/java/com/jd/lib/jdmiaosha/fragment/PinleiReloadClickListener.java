package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class PinleiReloadClickListener implements View.OnClickListener {
   final MiaoShaPinleiItemFragment fragment;

   PinleiReloadClickListener(MiaoShaPinleiItemFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      // Refreshes the list, then passes false to updateTimeState, where the countdown end passes
      // true.
      this.fragment.refreshList();
      MiaoShaPinleiItemFragment.updateTimeState(this.fragment, false);
   }
}
