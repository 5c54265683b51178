/*
 * Handles a tap on one carousel product image. It opens the product's jump target through the jump
 * utility, then reports a click event carrying the product's mySrv tag, which the carousel builds
 * from the product's list index and ware id.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.HotGoodsEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class GoodsClickListener implements View.OnClickListener {
    final HotGoodsCarouselView carousel;
    final HotGoodsEntity.HotGoodEntity goods;

    GoodsClickListener(HotGoodsCarouselView carousel, HotGoodsEntity.HotGoodEntity goodsInfo) {
        this.carousel = carousel;
        this.goods = goodsInfo;
    }

    @Override
    public final void onClick(View v) {
        JumpUtil.execJump(carousel.getContext(), this.goods.jump, 0);
        // 埋点
        JDMtaUtils.sendCommonData(carousel.getContext(), "SpecialPrice_Explosion", this.goods.mySrv, "", "", "", "", "", "SpecialPrice_Main", "");
    }
}
