/*
 * Sends a brand item click to the brand's jump target through JumpUtil, then records the click
 * with JDMtaUtils using the host adapter's activity.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandItemClickListener implements View.OnClickListener {
    private final MiaoShaListAdapter host;
    private final MiaoShaBrand brand;

    BrandItemClickListener(final MiaoShaListAdapter host, final MiaoShaBrand brand) {
        this.host = host;
        this.brand = brand;
    }

    @Override public void onClick(View v) {
        // Both calls share one try, so if the jump throws, the report is skipped and the Exception
        // is discarded.
        try {
            JumpUtil.execJump(host.activity, brand.jump, 0);
            JDMtaUtils.onClickWithPageId(host.activity, "HandSeckill_FlashBuyFloor", "MiaoShaActivity",
                    brand.sourceValue, "HandSeckill_Main");
        } catch (Exception e) {

        }
    }
}
