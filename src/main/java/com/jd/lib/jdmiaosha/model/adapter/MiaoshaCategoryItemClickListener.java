/*
 * Forwards a tap on a category name to the adapter's clickListener, passing the entity captured
 * when the row was bound.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;

final class MiaoshaCategoryItemClickListener implements View.OnClickListener {

    final MiaoshaCategoryEntity entity;
    final MiaoshaCategoryAdapter adapter;

    MiaoshaCategoryItemClickListener(MiaoshaCategoryAdapter adapter, MiaoshaCategoryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        adapter.clickListener.onCategoryClick(entity);
    }
}
