/*
 * Pages new-product entries, each shown as a MiaoShaNewProductPageItemView holding a list of
 * related products. Views and their RelatedProductAdapter are cached by position and are not
 * removed in destroyItem, so returning to a page reuses both. destroyItem saves the view's scroll
 * before detaching it, and instantiateItem restores it when the cached adapter is found.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductPageEntity;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaNewProductPageItemView;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class ProductPagerAdapter extends PagerAdapter {
    private SparseArray<RelatedProductAdapter> adapterCache = new SparseArray<>();
    private BaseActivity activity;
    private ArrayList<MiaoShaNewProductPageEntity> pages = new ArrayList<>();
    private SparseArray<MiaoShaNewProductPageItemView> viewCache = new SparseArray<>();

    public ProductPagerAdapter(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * Appends only; a null or empty list is ignored. The pager is not notified here.
     */
    public final void addPages(List<MiaoShaNewProductPageEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.pages.addAll(list);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        MiaoShaNewProductPageEntity miaoShaNewProductPageEntity = this.pages.get(i);
        MiaoShaNewProductPageItemView miaoShaNewProductPageItemView = this.viewCache.indexOfKey(i) >= 0 ? this.viewCache.get(i) : null;
        if (miaoShaNewProductPageItemView == null) {
            miaoShaNewProductPageItemView = new MiaoShaNewProductPageItemView(this.activity);
            // The first page is marked selected and the last page marked pager-ready. This happens
            // only when the view is first created, so with one page both marks go on the same
            // view.
            if (i == 0) {
                miaoShaNewProductPageItemView.markSelected();
            }
            if (i == getCount() - 1) {
                miaoShaNewProductPageItemView.markPagerReady();
            }
        }
        RelatedProductAdapter relatedProductAdapter = this.adapterCache.indexOfKey(i) >= 0 ? this.adapterCache.get(i) : null;
        // On the first build, the adapter is filled from relatedList and the view is bound to the
        // entity. A null entity leaves the view unbound and stores a null adapter, so the same
        // path runs again next time.
        if (relatedProductAdapter == null && miaoShaNewProductPageEntity != null) {
            relatedProductAdapter = new RelatedProductAdapter(this.activity);
            relatedProductAdapter.addProducts(miaoShaNewProductPageEntity.relatedList);
            miaoShaNewProductPageItemView.bind(miaoShaNewProductPageEntity);
            miaoShaNewProductPageItemView.bindRelatedAdapter(relatedProductAdapter);
        } else if (relatedProductAdapter != null) {
            miaoShaNewProductPageItemView.restoreScroll();
            relatedProductAdapter.notifyDataSetChanged();
        }
        // The tag holds the page position, for code that looks views up by tag.
        miaoShaNewProductPageItemView.setTag(Integer.valueOf(i));
        viewGroup.addView(miaoShaNewProductPageItemView);
        this.viewCache.put(i, miaoShaNewProductPageItemView);
        this.adapterCache.put(i, relatedProductAdapter);
        return miaoShaNewProductPageItemView;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        try {
            // Scroll is saved before removal; any failure is printed and the view is still
            // removed.
            if (obj instanceof MiaoShaNewProductPageItemView) {
                ((MiaoShaNewProductPageItemView) obj).saveScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewGroup.removeView((View) obj);
    }
}
