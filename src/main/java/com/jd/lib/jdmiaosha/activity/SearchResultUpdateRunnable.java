/*
 * Applies a parsed page of search results to the list. products is treated as the page just
 * received: page 1 builds a fresh ProductAdapter, later pages append to it. scrollOffset counts
 * consecutive empty pages; an empty page requests the next one, and after three in a row, or with
 * no pages left, the end footer or empty state shows. Any exception falls back to postSearchFail.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.jd.lib.jdmiaosha.view.search.BrandHeader;
import com.jd.lib.jdmiaosha.view.search.ProductAdapter;

final class SearchResultUpdateRunnable implements Runnable {
    final MiaoShaSearchResultActivity activity;
    final int pageIndex;

    SearchResultUpdateRunnable(MiaoShaSearchResultActivity activity, int page) {
        this.activity = activity;
        this.pageIndex = page;
    }

    @Override
    public final void run() {
        try {
            if(this.pageIndex == 1) {
                this.activity.pageLoader = new ProductAdapter(this.activity, this.activity.products, "");
                // An empty first page counts toward scrollOffset and, with pages remaining, skips
                // straight to the next page; the adapter then reaches the list only when a later
                // non-empty page arrives.
                if(activity.products.size() == 0) {
                    activity.scrollOffset++;
                    if(this.activity.pageCount - this.activity.currentPage > 0) {
                        this.activity.requestSearch(this.activity.keyWord, this.activity.currentPage + 1, this.activity.sortType);
                        return;
                    }

                    this.activity.postSearchEmpty();
                    return;
                }

                this.activity.resetScrollOffset();
                this.activity.listView.setVisibility(View.VISIBLE);
                this.activity.listView.getRefreshableView().setAdapter(this.activity.pageLoader);
                // A brand header is bound only when brandHead data exists; otherwise its view, if
                // present, is hidden.
                if(activity.brandHead != null) {
                    this.activity.searchPanel = new BrandHeader();
                    this.activity.searchPanel.bind(this.activity, activity.brandHead, activity.brandHeadView);
                } else if(activity.brandHeadView != null) {
                    this.activity.brandHeadView.setVisibility(View.GONE);
                }
            }

            // Reached here only for later pages. scrollOffset counts empty pages, and at 3
            // fetching stops. With nothing loaded that goes to postSearchEmpty, otherwise the footer
            // gets state 1.
            if(this.activity.products.size() == 0) {
                activity.scrollOffset++;
                // Example: pages 2, 3 and 4 all empty raise scrollOffset from 0 to 3; with earlier
                // items loaded the footer gets state 1, otherwise postSearchEmpty runs.
                if(this.activity.scrollOffset == 3 && this.activity.pageLoader.getCount() == 0) {
                    this.activity.postSearchEmpty();
                } else if(this.activity.scrollOffset == 3 && this.activity.pageLoader.getCount() > 0) {
                    this.activity.showFooter(1);
                } else if(this.activity.pageCount - this.activity.currentPage > 0 && this.activity.scrollOffset < 3) {
                    this.activity.requestSearch(this.activity.keyWord, this.activity.currentPage + 1, this.activity.sortType);
                    this.activity.showFooter(0);
                } else if(this.activity.pageLoader != null && this.activity.pageLoader.getCount() == 0) {
                    this.activity.postSearchEmpty();
                } else {
                    this.activity.showFooter(1);
                }
            } else {
                // The pageIndex check keeps page 1 from being added twice, since its adapter was
                // already built from products.
                if(this.pageIndex > 1 && this.activity.pageLoader != null) {
                    this.activity.pageLoader.addProducts(this.activity.products);
                    if(this.activity.listView.getRefreshableView().getAdapter() == null) {
                        this.activity.listView.getRefreshableView().setAdapter(this.activity.pageLoader);
                    } else {
                        this.activity.pageLoader.notifyDataSetChanged();
                    }
                }

                // A non-empty page ends the empty-page streak; the footer then gets state 1 on the
                // last page and 0 while more remain.
                this.activity.resetScrollOffset();
                if(this.activity.currentPage == this.activity.pageCount) {
                    this.activity.showFooter(1);
                } else {
                    this.activity.showFooter(0);
                }
            }

        } catch (Exception e) {
            this.activity.postSearchFail();
        }
    }
}
