/*
 * Handles a category picked in MiaoshaCategoryAdapter for MiaoShaListAdapter. It reports the
 * category's sourceValue to JDMtaUtils, then opens MiaoShaCategoryInnerActivity.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.content.Intent;

import com.jd.lib.jdmiaosha.activity.MiaoShaCategoryInnerActivity;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CategorySelectListener implements MiaoshaCategoryAdapter.CategoryClickListener {
    private final MiaoShaListAdapter host;

    CategorySelectListener(final MiaoShaListAdapter host) {
        this.host = host;
    }

    @Override public void onCategoryClick(MiaoshaCategoryEntity entity) {
        JDMtaUtils.onClickWithPageId(host.activity, "HandSeckill_TagMiddle", host.activity.getClass().getSimpleName(), entity.sourceValue, "HandSeckill_Main");
        Intent intent = new Intent();
        intent.putExtra("id", entity.cateId);
        // The extra named categoryJson carries the host's sourceTag, while id carries the chosen
        // cateId.
        intent.putExtra("categoryJson", host.sourceTag);
        intent.setClass(host.activity, MiaoShaCategoryInnerActivity.class);
        host.activity.startActivity(intent);
    }
}
