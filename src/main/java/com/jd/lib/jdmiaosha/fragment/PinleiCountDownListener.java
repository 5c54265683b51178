/*
 * Reacts only to the countdown's end and ignores each tick. The timer, time and id arguments are
 * not read, and finish always returns false.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class PinleiCountDownListener implements JDMiaoShaUtil.CountDownListener {
   final MiaoShaPinleiItemFragment fragment;

   PinleiCountDownListener(MiaoShaPinleiItemFragment fragment) {
      this.fragment = fragment;
   }

   public final boolean finish(MyCountdownTimer timer, long time, int id) {
      // Shows the reload dialog, which the reload click hides.
      this.fragment.setDialogVisible(true);
      return false;
   }

   public final void changed(MyCountdownTimer timer, long time, long[] parts, int id) {
   }
}
