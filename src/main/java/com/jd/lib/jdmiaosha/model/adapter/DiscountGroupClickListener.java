/*
 * On a click, posts a MiaoShaEvent on the default EventBus for subscribers to act on, then reports
 * the click through JDMtaUtils with the host adapter's activity and fragment.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class DiscountGroupClickListener implements View.OnClickListener {
    private final MiaoShaListAdapter host;

    DiscountGroupClickListener(final MiaoShaListAdapter host) {
        this.host = host;
    }

    @Override public void onClick(View v) {
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_LIANGFAN"));
        JDMtaUtils.sendCommonData(host.activity, "HandSeckill_DiscountGroup", "", "", host.baseFragment, "", "", "", "HandSeckill_Main");
    }
}
