/*
 * The product and view are captured when the listener is built, but product.jump is read only at
 * tap time, so it follows whatever jump the product holds then; any exception from the jump is
 * caught and printed.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.jump.JumpUtil;

/**
 * Button of a sold-out seckill product that has a jump: follows that jump.
 */
final class GoodsJumpClickListener implements View.OnClickListener {
    final AbstractProductView<?> productView;
    final Product product;

    GoodsJumpClickListener(AbstractProductView<?> productView, Product product) {
        this.productView = productView;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        try {
            // The last argument is 1 here, while the brand listeners pass 0 to the same call.
            JumpUtil.execJump(productView.activity, product.jump, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
