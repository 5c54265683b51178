/*
 * Shows the PinTuan fragment's empty view after the tabs request reports a network error.
 */
package com.jd.lib.jdmiaosha.fragment;

final class PinTuanErrorRunnable implements Runnable {
   final PinTuanRequestListener request;

   PinTuanErrorRunnable(PinTuanRequestListener request) {
      this.request = request;
   }

   public final void run() {
      this.request.fragment.showEmpty();
   }
}
