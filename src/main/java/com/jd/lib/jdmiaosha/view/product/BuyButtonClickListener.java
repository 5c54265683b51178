package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.Product;

/**
 * Buy button of a product that has not started: sets or cancels its reminder.
 */
final class BuyButtonClickListener implements View.OnClickListener {
    final AbstractProductView<?> productView;
    final int position;
    final Product product;

    BuyButtonClickListener(AbstractProductView<?> productView, int position, Product product) {
        this.productView = productView;
        this.position = position;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        AbstractProductView.onRemindButtonClick(productView, position, v, product, productView.sourceId);
    }
}
