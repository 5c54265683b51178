/*
 * Handles a click on one product image of a pintuan brand card: it sends the same report as the
 * brand listener, keyed by the card position and the brand source value, then routes by the
 * product's own jump type and jump entity.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PintuanProductClickListener implements View.OnClickListener {

    final PintuanBrandViewHolder viewHolder;
    final int position;
    final MiaoShaBrand miaoShaBrand;
    final MiaoShaBrandProduct miaoShaBrandProduct;

    PintuanProductClickListener(PintuanBrandViewHolder brandViewHolder2, int i, MiaoShaBrand miaoShaBrand2, MiaoShaBrandProduct miaoShaBrandProduct2) {
        this.viewHolder = brandViewHolder2;
        this.position = i;
        this.miaoShaBrand = miaoShaBrand2;
        this.miaoShaBrandProduct = miaoShaBrandProduct2;
    }

    @Override
    public final void onClick(View view) {
        // The slot index is not part of the report, so all three images of a card send identical
        // data.
        JDMtaUtils.sendCommonData(viewHolder.rootView.getContext(), "HandSeckill_SuperValueKill", (position + 1) + "", "", null, miaoShaBrand.sourceValue, "", "", "HandSeckill_Main");
        this.viewHolder.handleFloorJump(this.miaoShaBrandProduct.floorJumpType, this.miaoShaBrandProduct.jump);
    }
}
