/*
 * Records a tap on the top-right more button, then shows or closes the more popup anchored to
 * rightIcon1 with zero offsets.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.utils.DPIUtil;

final class MoreClickListener implements View.OnClickListener {

    final MiaoshaTitleView titleView;

    MoreClickListener(MiaoshaTitleView view) {
        this.titleView = view;
    }

    @Override
    public final void onClick(View view) {
        JDMtaUtils.onClickWithPageId(titleView.getContext(), "HandSeckill_TopRightMore", titleView.getContext().getClass().getSimpleName(), titleView.getTabCode(), "HandSeckill_Main");
        // MenuItemClickListener makes this same call before dispatching a row tap.
        titleView.morePopup.showOrClose(titleView.rightIcon1, -DPIUtil.dip2px(0), DPIUtil.dip2px(0));
    }
}
