/*
 * Shows the tab bar and styles its background from the tabGroup object of the tab response. An
 * image URL in tabBgImage wins and loads through TabImageLoadingListener; without one,
 * tabBackground is applied only if MiaoShaHelper.isHexColor accepts it. No tabGroup leaves the
 * background alone.
 */
package com.jd.lib.jdmiaosha.activity;

import android.graphics.Color;
import android.text.TextUtils;

import android.view.View;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.weltetia.common.utils.JDImageUtils;

final class TabLayoutRunnable implements Runnable {
    final MiaoShaDataCallback parent;
    final JDJSONObject json;

    TabLayoutRunnable(MiaoShaDataCallback parent, JDJSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public final void run() {
        this.parent.activity.findViewById(R.id.tab_group_layout).setVisibility(View.VISIBLE);
        JDJSONObject tabGroup = this.json.optJSONObject("tabGroup");
        if(tabGroup != null) {
            String tabBgUrl = tabGroup.optString("tabBgImage");
            // The literal string "null" counts as no URL, so that case falls through to the color.
            if(!TextUtils.isEmpty(tabBgUrl) && !"null".equals(tabBgUrl)) {
                JDImageUtils.loadImage(tabBgUrl, new TabImageLoadingListener(this));
            } else {
                String color = tabGroup.optString("tabBackground");
                if(MiaoShaHelper.isHexColor(color)) {
                    this.parent.activity.tabGroup.setBackgroundColor(Color.parseColor(color));
                }
            }
        }

    }
}
