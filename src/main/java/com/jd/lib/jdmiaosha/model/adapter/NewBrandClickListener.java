package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.fragment.MiaoShaNewBrandWithTabFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrand;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Tap on a brand card of the default new-brand layout: the brand's jump when it has one,
 * otherwise its brand page; then the click report, as for the other layout's card.
 */
final class NewBrandClickListener implements View.OnClickListener {
    final MiaoShaNewBrandAdapter owner;
    final MiaoShaNewBrand brand;
    final int position;

    NewBrandClickListener(MiaoShaNewBrandAdapter owner, MiaoShaNewBrand brand, int position) {
        this.owner = owner;
        this.brand = brand;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (brand.jump != null) {
            JumpUtil.execJump(owner.baseFragment.thisActivity, brand.jump, 0);
        } else {
            owner.openBrandPage(brand.id, brand.title);
        }
        // The position is reported 1-based with the brand's sourceValue, e.g. "1_a".
        JDMtaUtils.sendCommonData(owner.baseFragment.thisActivity, "NewBrandMerge_BannerPicture", owner.tabTitle, "",
                owner.baseFragment, (position + 1) + "_" + brand.sourceValue,
                MiaoShaNewBrandWithTabFragment.class.getName(), "", "NewBrandMerge_Main", "");
    }
}
