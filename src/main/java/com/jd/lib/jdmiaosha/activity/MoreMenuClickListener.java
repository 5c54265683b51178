/*
 * Opens the title bar's more menu. Each click logs a tracking event, builds a fresh JDPopupWindow
 * listing every dropdown item by icon resource and name, attaches a MenuItemClickListener that
 * maps a tapped position back to the same list, and shows the popup anchored to moreIcon.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaTitleDorpdownItemEntity;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.common.widget.popupwindow.ListPopupWindowMoudle;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

final class MoreMenuClickListener implements View.OnClickListener {
    final MiaoShaWithCommonTitleActivity activity;

    MoreMenuClickListener(MiaoShaWithCommonTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        JDMtaUtils.onClickWithPageId(this.activity.context, "HandSeckill_TopRightMore", this.activity.context.getClass().getSimpleName(), "HandSeckill_Main");

        // Any failure while building or showing the popup is swallowed, so the click then does
        // nothing beyond the tracking event.
        try {
            JDPopupWindow window = new JDPopupWindow(this.activity);
            ArrayList<ListPopupWindowMoudle> modules = new ArrayList<ListPopupWindowMoudle>();

            // Modules are added in dropdownItems order, so popup position i corresponds to
            // dropdownItems.get(i).
            for(int i = 0; i < this.activity.dropdownItems.size(); ++i) {
                ListPopupWindowMoudle listModule = new ListPopupWindowMoudle(((MiaoShaTitleDorpdownItemEntity) this.activity.dropdownItems.get(i)).res, ((MiaoShaTitleDorpdownItemEntity) this.activity.dropdownItems.get(i)).name, false, 0);
                modules.add(listModule);
            }

            window.addContent(modules);
            window.setListViewItemClickListener(new MenuItemClickListener(this, window));
            window.showOrClose(this.activity.moreIcon, -DPIUtil.dip2px(100.0F), DPIUtil.dip2px(8.0F));
        } catch (Exception e) {
        }

    }
}
