package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 秒杀结果商品点击事件
 */
final class ResultProductClickListener implements View.OnClickListener {

    final BannerInnerItemView presenter;
    final int position;

    ResultProductClickListener(final BannerInnerItemView presenter,final int position){
        this.presenter = presenter;
        this.position = position;
    }

    /**
     * openProductDetail runs first, so if it throws, the tracking call below is skipped. Any
     * failure is swallowed so the click never crashes.
     */
    @Override
    public final void onClick(View v) {
        try {
            presenter.openProductDetail();

            String mtaKeyWordSeckilled = position + "";
            // The source keyword is empty when there is no result or jump data.
            String mtaKeyWordSource = (presenter.product != null && presenter.product.goodsDetailJump != null) ? presenter.product.goodsDetailJump.srv : "";
            JDMtaUtils.sendCommonData(presenter.activity,"HandSeckill_Result_Product",mtaKeyWordSeckilled,"","",mtaKeyWordSource,"","","HandSeckill_Result",null);
        } catch (Exception e) {
        }
    }
}
