/*
 * Opens product detail when a sold-out list row's button is tapped. It builds a bundle from the
 * product captured at bind time and starts the detail screen with the adapter's activity. It then
 * logs a click event that carries the row position and the product's source value.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaSelloutProduct;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SelloutClickListener implements View.OnClickListener {

    final MiaoShaSelloutProduct product;
    final int position;
    final MiaoshaSelloutAdapter adapter;

    SelloutClickListener(MiaoshaSelloutAdapter adapter, MiaoShaSelloutProduct product, int position) {
        this.adapter = adapter;
        this.product = product;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Taps on rows that have no product or an empty ware id do nothing.
            if (product != null && !TextUtils.isEmpty(product.getWareId())) {
                // Long.valueOf throws a NumberFormatException for a non-numeric ware id. The catch
                // below turns that into a printed stack trace, and no screen opens.
                Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(Long.valueOf(product.getWareId())).
                        sourceEntity(new SourceEntity("indexMiaoShaArea", product.getSourceValue()))
                        .imageTitlePrice(product.getImageUrl(),product.getName(),product.getJdPrice())
                        .personas()
                        .build();
                DeeplinkProductDetailHelper.startProductDetail(adapter.activity, bundle);
				// The event value joins the position and the source value with an underscore, for
				// example "3_abc". It is logged only if starting product detail did not throw.
				JDMtaUtils.onClickWithPageId(adapter.activity,"WillSoldOut_Product","MiaoShaSellOutFragment",position+"_"+product.getSourceValue(),"WillSoldOut_Main");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
