package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class PinleiReloadClickListener implements View.OnClickListener {
   final MiaoShaPinleiItemFragment fragment;

   PinleiReloadClickListener(MiaoShaPinleiItemFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      // Refreshes the list, then hides the reload dialog that the countdown end shows.
      this.fragment.refreshList();
      this.fragment.setDialogVisible(false);
   }
}
