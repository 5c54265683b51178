/*
 * Opens the detail page when a product card is tapped, through the owning ProductItemView. It then
 * posts a click-tracking event tagged with the product's source value, and any failure while
 * tracking is swallowed.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

final class ProductClickListener implements View.OnClickListener {

    final ProductItemView owner;

    ProductClickListener(final ProductItemView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        owner.openProductDetail();

        try {
            MiaoShaEvent miaoShaEvent = new MiaoShaEvent("MIAOSHA_PP_MTA_PRODUCT_CLICK");
            miaoShaEvent.setLink(owner.product.getSourceValue());
            EventBus.getDefault().post(miaoShaEvent);
        } catch (Exception e) {
        }
    }
}
