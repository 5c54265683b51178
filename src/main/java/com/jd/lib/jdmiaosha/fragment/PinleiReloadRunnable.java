/*
 * Runnable that calls the fragment's loadBrands when it executes.
 */
package com.jd.lib.jdmiaosha.fragment;

final class PinleiReloadRunnable implements Runnable {
   final MiaoShaPinleiItemFragment fragment;

   PinleiReloadRunnable(MiaoShaPinleiItemFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      this.fragment.loadBrands();
   }
}
