/*
 * Handles a click on a whole pintuan brand card: it reports the click with the card position and
 * the brand's source value, then lets the view holder route to a tab or to a jump target.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PintuanBrandClickListener implements View.OnClickListener {

    final PintuanBrandViewHolder viewHolder;
    final MiaoShaBrand miaoShaBrand;
    final int position;

    PintuanBrandClickListener(PintuanBrandViewHolder brandViewHolder2, int i, MiaoShaBrand miaoShaBrand2) {
        this.viewHolder = brandViewHolder2;
        this.position = i;
        this.miaoShaBrand = miaoShaBrand2;
    }

    @Override
    public final void onClick(View view) {
        // The reported value is position + 1, so position 0 is sent as "1".
        JDMtaUtils.sendCommonData(viewHolder.rootView.getContext(), "HandSeckill_SuperValueKill", (position + 1) + "", "", null, miaoShaBrand.sourceValue, "", "", "HandSeckill_Main");
        // Routes by the brand-level jump type and moreJump entity, while a product image uses its
        // own.
        viewHolder.handleFloorJump(this.miaoShaBrand.floorJumpType, this.miaoShaBrand.moreJump);
    }
}
