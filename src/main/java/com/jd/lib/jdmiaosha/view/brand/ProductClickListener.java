/*
 * Handles a tap on a whole price-comparison product row: it follows the product's jump, then sends
 * a click report keyed by row position and sku id.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ProductClickListener implements View.OnClickListener{

    final ProductHolder holder;
    final Product       product;
    final int           position;
    final String        sourceTag;

    ProductClickListener(ProductHolder holder, Product product, int position, String pageTag) {
        this.holder = holder;
        this.product = product;
        this.position = position;
        this.sourceTag = pageTag;
    }

    @Override
    public final void onClick(View v){
        //跳到秒杀详情
        JumpUtil.execJump(v.getContext(), product.jump, 0);

        //mta
        String appParam = position + "_" + product.getSkuId();
        // The report is sent after navigation, and any exception from it is caught here. Unlike
        // the brand reports, the position is used as passed: row 0 with sku 42 gives "0_42".
        try {
            JDMtaUtils.onClickWithPageId(v.getContext(), "SpecialPrice_Product", "MiaoShaParityFragment",
                    appParam, sourceTag, "SpecialPrice_Main");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
