/*
 * Puts fetched categories into the tab page chosen by the listener's tabIndex. It wraps the list
 * in a MiaoShaListCategory inside a MiaoShaProduct and inserts that product into the tab's
 * adapter, tagged with the fragment's categoryTitle. The adapter, index and title are read from
 * the outer listener and fragment when run, not when built.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.lib.jdmiaosha.model.adapter.MiaoShaTabPagerAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListCategory;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;

import java.util.List;

final class MiaoShaListCategoryRunnable implements Runnable {
    /**
     * Source of the fragment and of the target tab index.
     */
    final MiaoShaListCategoryListener outer;

    /**
     * Referenced categories
     */
    final List categories;

    /**
     * ctor
     *
     * @param outer      outer listener
     * @param categories referenced categories
     */
    MiaoShaListCategoryRunnable(MiaoShaListCategoryListener outer, List categories) {
        super();
        this.outer = outer;
        this.categories = categories;
    }

    @Override
    public final void run() {
        final MiaoShaTabPagerAdapter adapter = outer.fragment.pagerAdapter;
        final int index = outer.tabIndex;
        final List categoryList = this.categories;
        final String gid = outer.fragment.categoryTitle;

        final List<MiaoshaCategoryEntity> miaoshaCategoryEntities = categoryList;
        // A null or empty list changes nothing, so the adapter title and the tab's sourceTag keep
        // their old values.
        if (null != miaoshaCategoryEntities && miaoshaCategoryEntities.size() > 0) {
            final MiaoShaProduct categoryProduct = new MiaoShaProduct();
            final MiaoShaListCategory category = new MiaoShaListCategory();
            category.miaoshaCategoryEntities = miaoshaCategoryEntities;
            categoryProduct.setCategory(category);
            adapter.title = gid;
            adapter.tabAdapters.get(index).sourceTag = gid;
            adapter.tabAdapters.get(index).insertProduct(categoryProduct, gid);
        }
    }

}
