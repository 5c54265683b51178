/*
 * Handles a tap on a brand card's background. When the brand carries a jump it follows that jump;
 * otherwise it asks the adapter to open the brand page by id and title. After either path it sends
 * one click report. BrandHolder.bind creates a new instance for each bind, so the captured brand,
 * tag and position match the card as it was last bound.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;

import com.jd.lib.jdmiaosha.fragment.MiaoShaNewBrandWithTabFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrand;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandCardClickListener implements View.OnClickListener{

    final BrandHolder      holder;
    final MiaoShaNewBrand  brand;
    final String sourceTag;
    final int    position;

    BrandCardClickListener(BrandHolder bowl, MiaoShaNewBrand brand2,
                              String pageTag, int index) {
        this.holder = bowl;
        this.brand = brand2;
        this.sourceTag = pageTag;
        position = index;
    }

    /**
     * position + 1 is added as integers before the string is joined, so position 2 with
     * sourceValue "x" reports "3_x", not "21_x".
     */
    @Override
    public final void onClick(View brandView){
        if (brand.jump!=null) {
            JumpUtil.execJump(holder.fragment.thisActivity, brand.jump, 0);
        } else {
            holder.adapter.openBrandPage(brand.id, brand.title);
        }
        // ctp
        String appParam2 = position + 1 + "_" + brand.sourceValue;
        // SPM
        JDMtaUtils.sendCommonData(holder.fragment.thisActivity,
                "NewBrandMerge_BannerPicture",
                sourceTag,
                "",
                holder.fragment,
                appParam2,
                MiaoShaNewBrandWithTabFragment.class.getName(),
                "",
                "NewBrandMerge_Main",
                "");
    }

}
