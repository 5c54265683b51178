/*
 * Forwards a tap on a category name to the CategoryAdapter's listener with the bound category; the
 * listener is read at click time, not at bind time.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;

final class CategoryItemClickListener implements View.OnClickListener {
    private final CategoryAdapter adapter;
    private final MiaoshaCategoryEntity entity;

    CategoryItemClickListener(CategoryAdapter adapter, MiaoshaCategoryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onCategoryClick(entity);
    }

}
