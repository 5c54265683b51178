package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaHelper;

/**
 * Row and buy-button tap of a seckill product: products with a jump of their own (specialKill 2 to
 * 4 with a goods detail jump) follow it; the others open the product detail page.
 */
final class ProductDetailClickListener implements View.OnClickListener {
    final AbstractProductView<?> itemView;
    final int position;

    ProductDetailClickListener(AbstractProductView<?> itemView, int position) {
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (MiaoShaHelper.isSpecialKillWithJump(itemView.product) && MiaoShaHelper.hasDetailJump(itemView.product.goodsDetailJump)) {
            itemView.execGoodsDetailJump();
        } else {
            itemView.openProductDetail();
        }
        itemView.sendMta(itemView.layoutType == 8 ? "SuperValue_Product" : "HandSeckill_Product",
                String.valueOf(position), itemView.product.getSourceValue(), "");
    }
}
