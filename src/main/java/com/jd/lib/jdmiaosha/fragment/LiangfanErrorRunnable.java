/*
 * Handles a failed or body-less tab request. If a pager adapter already exists, only the requested
 * tab position is refreshed; otherwise the whole fragment falls back to its empty view.
 */
package com.jd.lib.jdmiaosha.fragment;

final class LiangfanErrorRunnable implements Runnable {
   final LiangfanRequestListener request;

   LiangfanErrorRunnable(LiangfanRequestListener request) {
      this.request = request;
   }

   public final void run() {
      if(this.request.fragment.adapter != null) {
         this.request.fragment.adapter.refreshTab(this.request.position);
      } else {
         this.request.fragment.showEmpty();
      }

   }
}
