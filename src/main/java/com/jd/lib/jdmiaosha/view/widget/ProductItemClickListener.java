/*
 * Executes the jump of the item at a fixed position in the pager's item list, then records a click
 * event carrying that item's source value.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaNewGoodHeadItemEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ProductItemClickListener implements View.OnClickListener {

    final MiaoshaNewProductGoodViewPager pager;
    final int position;

    ProductItemClickListener(MiaoshaNewProductGoodViewPager pager, int i) {
        this.pager = pager;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        try {
            // position is fixed at construction, but items is read at click time. An out-of-range
            // index or any other failure is swallowed, and a failed jump also skips the event.
            JumpUtil.execJump(pager.context, ((MiaoshaNewGoodHeadItemEntity) pager.items.get(position)).jump, 0);
            JDMtaUtils.onClickWithPageId(pager.fragment.thisActivity,"HandSeckill_NewProdClick", "MiaoShaActivity",((MiaoshaNewGoodHeadItemEntity) pager.items.get(position)).sourceValue,"HandSeckill_Main");
        } catch (Exception e) {}
    }
}
