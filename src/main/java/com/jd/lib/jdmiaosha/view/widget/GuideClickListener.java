/*
 * Opens the guide URL from the tab's extended data through a URL jump, then records a click event;
 * only the event step is guarded.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaTabEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.CommonBridge;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class GuideClickListener implements View.OnClickListener {

    final MiaoshaTitleView titleView;
    final MiaoshaTabEntity.Extend extend;

    GuideClickListener(MiaoshaTitleView view, MiaoshaTabEntity.Extend extend) {
        this.titleView = view;
        this.extend = extend;
    }

    @Override
    public final void onClick(View v) {
        // The context must be a BaseActivity. extend must be non-null, and its guideUrl is passed
        // on unchanged.
        CommonBridge.goToMWithUrl((BaseActivity) titleView.getContext(), extend.guideUrl);
        try {
            JDMtaUtils.sendCommonData(titleView.getContext(), "HandSeckill_SeckillCheats", titleView.getTabCode(), "", titleView.getContext().getClass().getSimpleName(), "", "WebActivity", "", "HandSeckill_Main", null);
        } catch (Throwable e) {
            // Any Throwable from sending the event is caught here and printed only when Log.E is
            // set, so the jump above always stands.
            if (Log.E) {
                e.printStackTrace();
            }
        }
    }
}
