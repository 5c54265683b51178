/*
 * Reports a back click from the search page, then finishes the search activity.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SearchBackClickListener implements View.OnClickListener {

    final MiaoShaSearchActivity activity;

    SearchBackClickListener(MiaoShaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        JDMtaUtils.sendCommonData(activity, "HandSeckill_Search_Back", "", "", "", "", "", "", "HandSeckill_Search", null);
        activity.finish();
    }
}
