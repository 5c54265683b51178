/*
 * Handles a tap on an entry of the more-menu popup. It calls showOrClose with the same anchor and
 * offsets that opened the popup, which closes it, and then passes the tapped dropdown item to the
 * activity.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaTitleDorpdownItemEntity;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.jdsdk.utils.DPIUtil;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MoreMenuClickListener parent;
    final JDPopupWindow window;

    MenuItemClickListener(MoreMenuClickListener parent, JDPopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long index) {
        try {
            this.window.showOrClose(this.parent.activity.moreIcon, -DPIUtil.dip2px(100.0F), DPIUtil.dip2px(8.0F));
            // position indexes dropdownItems directly, matching the order the popup modules were
            // built in; any exception, including a bad index or cast, is ignored.
            this.parent.activity.onDropdownItemClick((MiaoShaTitleDorpdownItemEntity) this.parent.activity.dropdownItems.get(position));
        } catch (Exception e) {
        }

    }
}
