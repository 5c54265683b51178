/*
 * Handles the title bar's back tap: it records a click event tagged with the current tab code,
 * then calls onTitleBack on the hosting activity.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.activity.MiaoShaActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BackClickListener implements View.OnClickListener {

    final MiaoshaTitleView titleView;

    BackClickListener(MiaoshaTitleView view) {
        this.titleView = view;
    }

    @Override
    public final void onClick(View view) {
        // The event is sent first. The title view's context must be a BaseActivity, or the cast on
        // the next line throws ClassCastException.
        JDMtaUtils.onClickWithPageId(titleView.getContext(), "HandSeckill_Back", MiaoShaActivity.class.getSimpleName(), titleView.getTabCode(), "HandSeckill_Main");
        ((BaseActivity) titleView.getContext()).onTitleBack();
    }
}
