/*
 * Opens MiaoShaMyConcernInnerActivity from the title view's context, then records a click event
 * tagged with the current tab code and the main activity's simple class name.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Intent;
import android.view.View;

import com.jd.lib.jdmiaosha.activity.MiaoShaActivity;
import com.jd.lib.jdmiaosha.activity.MiaoShaMyConcernInnerActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ConcernClickListener implements View.OnClickListener {

    final MiaoshaTitleView titleView;

    ConcernClickListener(MiaoshaTitleView view) {
        this.titleView = view;
    }

    @Override
    public final void onClick(View view) {
        // A plain explicit intent with no extras or flags. It matches the one built in the
        // showType 2 branch of TitleActionListener.
        Intent intent = new Intent();
        intent.setClass(titleView.getContext(), MiaoShaMyConcernInnerActivity.class);
        titleView.getContext().startActivity(intent);
        JDMtaUtils.onClickWithPageId(titleView.getContext(), "HandSeckill_MyFollow", MiaoShaActivity.class.getSimpleName(), titleView.getTabCode(), "HandSeckill_Main");
    }

}
