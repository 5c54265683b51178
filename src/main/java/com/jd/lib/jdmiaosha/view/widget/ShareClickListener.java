/*
 * Opens the share panel with the tab's share settings, then records a share event carrying the
 * tab's share number.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.app.Activity;
import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaTabEntity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ShareClickListener implements View.OnClickListener {
    final MiaoshaTitleView titleView;
    final MiaoshaTabEntity.Extend extend;

    ShareClickListener(MiaoshaTitleView view, MiaoshaTabEntity.Extend extend) {
        this.titleView = view;
        this.extend = extend;
    }

    @Override
    public final void onClick(View view) {
        // Both extend and extend.share must be non-null; the last ShareInfo field is left as an
        // empty string.
        ShareInfo info = new ShareInfo(extend.share.shareUrl, extend.share.shareTitle, extend.share.shareContent, extend.share.shareAvatar, "");
        // The title view's context must be an Activity for this cast to succeed.
        ShareUtil.panel((Activity) titleView.getContext(), info);
        JDMtaUtils.sendCommonData(titleView.getContext(), "HandSeckill_Share", ""+titleView.tabEntity.getShareNumber(), "", titleView.getContext(), "", "", "", "HandSeckill_Main", null);
    }
}
