/*
 * Dispatches a tap on a row of the more menu. It first calls showOrClose on the more popup
 * anchored to rightIcon1, then calls the click listener at the same position in items.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;
import android.widget.AdapterView;

import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MiaoshaTitleView titleView;
    final List items;

    MenuItemClickListener(MiaoshaTitleView view, List list) {
        this.titleView = view;
        this.items = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            titleView.morePopup.showOrClose(titleView.rightIcon1, -DPIUtil.dip2px(0), DPIUtil.dip2px(0));
            // Rows past the end of the list are ignored. items must hold View.OnClickListener
            // objects; any other type throws ClassCastException, which the catch prints.
            if (items.size() > position) {
                ((View.OnClickListener) items.get(position)).onClick(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
