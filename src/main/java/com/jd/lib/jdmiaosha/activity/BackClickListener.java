/*
 * Back-button click handler for the search result screen: each click first sends a tracking event
 * through JDMtaUtils, then finishes the activity it holds.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BackClickListener implements View.OnClickListener {
    final MiaoShaSearchResultActivity activity;

    BackClickListener(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.sendCommonData(this.activity, "HandSeckill_Result_Back", "", "", "", "", "", "", "HandSeckill_Result", null);
        this.activity.finish();
    }
}
