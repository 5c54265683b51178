/*
 * Handles a tap on a brand banner item by opening a target and then reporting the same click event
 * on every path. The target is the product's jump if it has one, else the brand's jump, else the
 * brand page opened through the owning adapter. Everything comes from the fields captured at
 * construction. The owner supplies the host fragment, its activity and the current tab title used
 * in the event label.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.fragment.MiaoShaNewBrandWithTabFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrand;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BannerClickListener implements View.OnClickListener {
    final MiaoShaNewBrandAdapter owner;
    final MiaoShaBrandProduct product;
    final String source;
    final String tag;
    final int position;
    final MiaoShaNewBrand brand;

    BannerClickListener(MiaoShaNewBrandAdapter owner, MiaoShaBrandProduct product, String source, String tag, int position, MiaoShaNewBrand brand) {
        this.owner = owner;
        this.product = product;
        this.source = source;
        this.tag = tag;
        this.position = position;
        this.brand = brand;
    }

    @Override
    public void onClick(View view) {
        // The product's own jump wins over anything set on the brand, so a product with a jump
        // never opens the brand page.
        if(product.jump != null) {
            JumpUtil.execJump(owner.baseFragment.thisActivity, product.jump, 0);
            // Example label: source "s", tab title "T" and tag "g" give "0_s_T_g"; position 2
            // gives the second value "3_" followed by the brand's sourceValue.
            String pro_tag = "0_" + source + "_";
            JDMtaUtils.sendCommonData(owner.baseFragment.thisActivity, "NewBrandMerge_BannerSku", pro_tag + owner.tabTitle + "_" +
                    tag, "", owner.baseFragment, (position+1)+"_"+brand.sourceValue,
                    MiaoShaNewBrandWithTabFragment.class.getName(), "", "NewBrandMerge_Main", "");
        } else{
            // With no product jump, the brand's jump is tried first and the adapter's
            // openBrandPage with the brand id and title is the last resort.
            if(brand.jump != null) {
                JumpUtil.execJump(owner.baseFragment.thisActivity, brand.jump, 0);
            }else
                owner.openBrandPage(brand.id, brand.title);
            String pro_tag = "0_" + source + "_";
            JDMtaUtils.sendCommonData(owner.baseFragment.thisActivity, "NewBrandMerge_BannerSku", pro_tag + owner.tabTitle + "_" +
                    tag, "", owner.baseFragment, (position+1)+"_"+brand.sourceValue,
                    MiaoShaNewBrandWithTabFragment.class.getName(), "", "NewBrandMerge_Main", "");
        }
    }
}
