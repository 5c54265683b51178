/*
 * Shows the parity fragment's empty view after the tabs request reports a network error.
 */
package com.jd.lib.jdmiaosha.fragment;

final class ParityErrorRunnable implements Runnable {
   final ParityRequestListener request;

   ParityErrorRunnable(ParityRequestListener request) {
      this.request = request;
   }

   public final void run() {
      this.request.fragment.showEmpty();
   }
}
