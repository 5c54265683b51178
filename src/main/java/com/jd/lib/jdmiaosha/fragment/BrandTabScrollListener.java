/*
 * Drives paging for a brand tab's pull-to-refresh list by reading and writing the owning
 * fragment's paging fields: loadedPage, loadedCount, isRequesting and hasLoadedPage. When the list
 * nears its end, onScroll asks for loadedPage + 1. When scrolling stops, onScrollStateChanged
 * reloads loadedPage if a request is still pending.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * Loads the next page when the list nears its end, and retries a pending
 * load once scrolling has stopped.
 */
final class BrandTabScrollListener implements AbsListView.OnScrollListener {
   final BrandTabItemFragment fragment;

   BrandTabScrollListener(BrandTabItemFragment fragment) {
      this.fragment = fragment;
   }

   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      // A scroll state of 0 is the idle state. The page is marked loaded and isRequesting is
      // cleared before loadPage runs, so a second idle event will not start the same load again.
      if(scrollState == 0 && !this.fragment.hasLoadedPage && this.fragment.isRequesting) {
         BrandTabItemFragment.markPageLoaded(this.fragment);
         this.fragment.isRequesting = false;
         this.fragment.footerContentView.setVisibility(View.VISIBLE);
         this.fragment.loadPage(this.fragment.tabId, this.fragment.loadedPage);
      }

   }

   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // This fires once the last visible row is within four rows of the end. For example, with
      // totalItemCount 20, a last visible position of 16 passes, because 16 >= 16.
      if((this.fragment.mPullRefreshListView.getRefreshableView().getLastVisiblePosition() >= totalItemCount - 4)) {
         // Each item count triggers only once, so repeated scroll events do not request the same
         // page again. An empty list (total 0) never triggers a load.
         if(totalItemCount > 0 && this.fragment.loadedCount != totalItemCount) {
            this.fragment.loadedCount = totalItemCount;
            if(!BrandTabItemFragment.isLastPage(this.fragment, this.fragment.loadedPage)) {
               this.fragment.footerContentView.setVisibility(View.VISIBLE);
               this.fragment.loadPage(this.fragment.tabId, this.fragment.loadedPage + 1);
               // Switching to the next tab stays disabled while more pages remain. It is
               // re-enabled only on the last page, where the footer is also hidden.
               this.fragment.mPullRefreshListView.setNextTabEnabled(false);
            } else {
               this.fragment.footerContentView.setVisibility(View.GONE);
               this.fragment.mPullRefreshListView.setNextTabEnabled(true);
            }
         }

      }
   }
}
