/*
 * Starts a list refresh on pull, then schedules the end of the refresh animation.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PinleiRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
   final MiaoShaPinleiItemFragment fragment;

   PinleiRefreshListener(MiaoShaPinleiItemFragment fragment) {
      this.fragment = fragment;
   }

   public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
      this.fragment.refreshList();
      // The animation is ended 10000 ms (10 seconds) later, whether or not the refresh has
      // finished.
      this.fragment.post(new PinleiRefreshCompleteRunnable(this), 10000);
   }
}
