/*
 * Ends the pull-to-refresh animation on the fragment's list view when it runs.
 */
package com.jd.lib.jdmiaosha.fragment;

final class PinleiRefreshCompleteRunnable implements Runnable {
   final PinleiRefreshListener refresh;

   PinleiRefreshCompleteRunnable(PinleiRefreshListener refresh) {
      this.refresh = refresh;
   }

   public final void run() {
      this.refresh.fragment.listView.onRefreshComplete();
   }
}
