/*
 * Handles a tap on one of the three product pictures inside a brand card. When the product carries
 * its own jump it follows it; otherwise it opens the brand page of the card. Either way it sends
 * the same click report, built from the product id, the page tag, the promotion type and the card
 * position. Brand, page tag and fragment are read from the holder at click time, and
 * BrandHolder.bind replaces them together with the listeners.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;

import com.jd.lib.jdmiaosha.fragment.MiaoShaNewBrandWithTabFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandCardSkuClickListener implements View.OnClickListener{

    final BrandHolder      holder;
    final MiaoShaBrandProduct  product;
    final int    position;

    BrandCardSkuClickListener(BrandHolder brandHolder, MiaoShaBrandProduct product2, int index) {
        this.holder = brandHolder;
        this.product = product2;
        position = index;
    }

    @Override
    public final void onClick(View skuView){
        String skuId = product.wareId;
        String promotionType = product.promoType;
        if (product.jump!=null) {
            // JUMP
            JumpUtil.execJump(holder.context, product.jump, 0);

            // Event parameter: for wareId "123", pageTag "t" and promoType "p" the joined value is
            // "0_123_t_p".
            String appParam = "0_" + skuId +"_";
            // SPM
            String appParam2 = position + 1 + "_" + holder.brand.sourceValue;
            // The second parameter is the card's 1-based position and the brand's sourceValue, as
            // in BrandCardClickListener.
            JDMtaUtils.sendCommonData(holder.context,
                    "NewBrandMerge_BannerSku",
                    appParam + holder.pageTag + "_" + promotionType,
                    "",
                    holder.fragment,
                    appParam2,
                    MiaoShaNewBrandWithTabFragment.class.getName(),
                    "",
                    "NewBrandMerge_Main",
                    "");
        } else {
            // OPEN 品牌
            holder.adapter.openBrandPage(holder.brand.id, holder.brand.title);
            // Same parameters as the jump branch, so the report does not depend on which
            // navigation took place.
            String appParam = "0_" + skuId +"_";
            // SPM
            String appParam2 = position + 1 + "_" + holder.brand.sourceValue;
            JDMtaUtils.sendCommonData(holder.context,
                    "NewBrandMerge_BannerSku",
                    appParam + holder.pageTag + "_" + promotionType,
                    "",
                    holder.fragment,
                    appParam2,
                    MiaoShaNewBrandWithTabFragment.class.getName(),
                    "",
                    "NewBrandMerge_Main",
                    "");
        }
    }

}
