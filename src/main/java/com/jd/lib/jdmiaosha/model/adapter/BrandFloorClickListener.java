package com.jd.lib.jdmiaosha.model.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.jdmiaosha.activity.MiaoShaNewBrandCategoryInnerActivity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.weltetia.common.jump.JumpUtil;

/**
 * Tap on a brand card (product null) or on one of its products: the product's jump first, then
 * the brand's jump, else the brand's category page (brand_id, type "1").
 */
final class BrandFloorClickListener implements View.OnClickListener {
    final BrandListAdapter adapter;
    final MiaoShaBrand brand;
    final MiaoShaBrandProduct product;

    BrandFloorClickListener(BrandListAdapter adapter, MiaoShaBrand brand, MiaoShaBrandProduct product) {
        this.adapter = adapter;
        this.brand = brand;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (product != null && product.jump != null) {
            JumpUtil.execJump(adapter.fragment.thisActivity, product.jump, 0);
        } else if (brand.jump != null) {
            JumpUtil.execJump(adapter.fragment.thisActivity, brand.jump, 0);
        } else {
            Intent intent = new Intent(adapter.fragment.thisActivity, MiaoShaNewBrandCategoryInnerActivity.class);
            intent.putExtra("brand_id", brand.id);
            intent.putExtra("type", "1");
            adapter.fragment.thisActivity.startActivity(intent);
        }
    }
}
