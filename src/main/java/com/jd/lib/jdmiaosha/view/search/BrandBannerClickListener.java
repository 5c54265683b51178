/*
 * Opens the bound brand's jump target when the banner is tapped, then reports a
 * HandSeckill_Result_Banner event carrying that target's srv value.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandBannerClickListener implements View.OnClickListener {
    final BrandHeader owner;

    BrandBannerClickListener(BrandHeader bandHeader) {
        owner = bandHeader;
    }
    @Override
    public final void onClick(View view) {
        try {
            // Reads owner.brand at tap time, so a later BrandHeader.bind redirects the tap; any
            // exception is swallowed.
            if (owner.brand.jump != null) {
                JumpUtil.execJump(owner.context, owner.brand.jump, 1);
                String srv = owner.brand.jump.srv;
                JDMtaUtils.sendCommonData(owner.context, "HandSeckill_Result_Banner", "", "", "", srv, "", "", "HandSeckill_Result", null);
            }
        } catch (Exception ignored) {
        }
    }
}
