/*
 * When a product item is tapped, logs a click event with the sku, sale status, name and id joined
 * by underscores, then opens that entity's product detail page.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ProductClickListener implements View.OnClickListener {
    final MiaoShaNewProductPageItemView itemView;

    ProductClickListener(MiaoShaNewProductPageItemView view) {
        this.itemView = view;
    }

    public void onClick(View v) {
        // A tap before pageEntity is set does nothing.
        if (this.itemView.pageEntity != null) {
            JDMtaUtils.onClickWithPageId(itemView.getContext(), "NewProdSeckill_NewProduct", "MiaoShaNewProductActivity", this.itemView.pageEntity.skuId + "_" + this.itemView.pageEntity.saleStatus + "_" + this.itemView.pageEntity.name + "_" + this.itemView.pageEntity.id, "NewProdSeckill_Main");
            MiaoShaHelper.openNewProductDetail(this.itemView.getContext(), this.itemView.pageEntity);
        }
    }
}
