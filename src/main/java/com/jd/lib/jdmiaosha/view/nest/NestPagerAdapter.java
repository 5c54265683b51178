/*
 * Pager adapter whose pages are NestContainerView instances, one per entity, created lazily and
 * cached by position for the adapter's lifetime. The cache lets the owner push products, errors
 * and scroll mode to pages by tab index, and lets the nested scrolling parent ask a page whether
 * it is at its top, which RecyclerView it scrolls and what span it uses. destroyItem only detaches
 * a page; the same cached instance is added again the next time that position is instantiated.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.jdmiaosha.fragment.PinPaiPinLeiLuoDiFragment;
import com.jd.lib.jdmiaosha.model.entity.PinPaiPinLeiPagerEntity;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.widget.SecondTabLayout;

import java.util.ArrayList;
import java.util.List;

public final class NestPagerAdapter extends PagerAdapter implements NestedPageProvider {
    private ArrayList<PinPaiPinLeiPagerEntity> entities;
    private SparseArray<NestContainerView> pageViews;
    private Context context;
    private SecondTabLayout tabLayout;
    private PinPaiPinLeiLuoDiFragment fragment;

    public NestPagerAdapter(Context context, SecondTabLayout tabLayout, PinPaiPinLeiLuoDiFragment fragment, List<PinPaiPinLeiPagerEntity> entities) {
        this.context = context;
        this.tabLayout = tabLayout;
        this.fragment = fragment;

        pageViews = new SparseArray<>();
        // Entities are copied into a new list, so later changes to the caller's list do not change
        // the page count; null gives zero pages.
        this.entities = new ArrayList<>();
        if (entities != null) {
            this.entities.addAll(entities);
        }
    }

    @Override
    public final int getCount() {
        return entities.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        NestContainerView v;
        // Reuses the cached page for this position, so it keeps the products and state it was
        // given.
        if (pageViews.indexOfKey(position) >= 0) {
            v = pageViews.get(position);
        } else {
            v = new NestContainerView(context);
            // A page is bound only once, when it is created, with its position as its tab index.
            v.bind(fragment, tabLayout, position);
            pageViews.put(position, v);
        }
        container.addView(v);
        return v;
    }

    public final void updateProducts(int tabIndexOfTab, ArrayList<Product> list, boolean append) {
        // Pages that were never created ignore updates; the products are dropped, not queued.
        if (pageViews.indexOfKey(tabIndexOfTab) >= 0) {
            NestContainerView v = pageViews.get(tabIndexOfTab);
            v.setProducts(list, append);
        }
    }

    public final void setScrollBlocked(boolean blocked) {
        // An exception from any page ends the loop, so the pages after it keep their previous
        // mode.
        try {
            for (int i = 0; i < pageViews.size(); i++) {
                int key = pageViews.keyAt(i);
                NestContainerView view = pageViews.get(key);
                view.applyLayoutMode(blocked);
            }
        } catch (Exception e) {
        }
    }

    public final void resetPageScroll(int tabIndexOfTab) {
        if (pageViews.indexOfKey(tabIndexOfTab) >= 0) {
            NestContainerView v = pageViews.get(tabIndexOfTab);
            // Shows the loading-error state on the cached page; a position without a page is
            // ignored.
            v.showLoadingError();
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isItemAtTop(int position) {
        // A position without a page counts as at its top; otherwise at top means the page cannot
        // scroll up (direction -1).
        return pageViews.get(position) == null ? true : !ViewCompat.canScrollVertically(pageViews.get(position), -1);
    }

    @Override
    public final RecyclerView getRecyclerView(int position) {
        // Requires the page to exist: an unknown position gets null from the cache and the field
        // access throws NullPointerException.
        return pageViews.get(position).recyclerView;
    }

    @Override
    public final int getItemSpan(int position) {
        // Falls back to a span of 1 while the page has not been created; otherwise it returns the
        // page's tabState.
        return pageViews.indexOfKey(position) >= 0 ? pageViews.get(position).tabState : 1;
    }
}
