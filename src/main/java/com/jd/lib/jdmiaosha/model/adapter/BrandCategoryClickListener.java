/*
 * Handles a click on a brand entry shown by MiaoShaListAdapter. It navigates first and then
 * reports the click through JDMtaUtils. If the brand has a jump descriptor, navigation goes
 * through JumpUtil; otherwise it opens MiaoShaNewBrandCategoryInnerActivity with the brand id. The
 * host adapter supplies the activity and fragment for both steps.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.jdmiaosha.activity.MiaoShaNewBrandCategoryInnerActivity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandCategoryClickListener implements View.OnClickListener {
    private final MiaoShaListAdapter host;
    private final MiaoShaBrand brand;
    /**
     * Zero-based row index that is reported one-based, so position 2 is sent as "3".
     */
    private final int position;

    BrandCategoryClickListener(MiaoShaListAdapter host, MiaoShaBrand brand, int position) {
        this.host = host;
        this.brand = brand;
        this.position = position;
    }

    @Override public void onClick(View v) {
        if (brand.jump != null) {
            JumpUtil.execJump(host.activity, brand.jump, 0);
        } else {
            Intent intent = new Intent(host.activity, MiaoShaNewBrandCategoryInnerActivity.class);
            intent.putExtra("brand_id", brand.id);
            intent.putExtra("type", "1");
            host.activity.startActivity(intent);
        }
        // Reporting runs after navigation, and any Throwable it throws is swallowed, so a
        // reporting failure cannot block the jump; the trace prints only when Log.E is set.
        try {
            JDMtaUtils.sendCommonData(host.activity, "HandSeckill_BrandSecondKill", (position + 1) + "", "",
                    host.baseFragment,
                    brand.sourceValue, MiaoShaNewBrandCategoryInnerActivity.class.getName(), "",
                    "HandSeckill_Main", null);
        } catch (Throwable e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
    }
}
