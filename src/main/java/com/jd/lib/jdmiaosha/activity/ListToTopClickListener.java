/*
 * Posts a scroll-to-top event on the EventBus, choosing the event name from the tab type currently
 * selected in the title view. The list behind that tab reacts only to its own event name.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;

import de.greenrobot.event.EventBus;

// 回到顶部按钮点击：按当前选中tab向列表发送回顶事件
final class ListToTopClickListener implements View.OnClickListener {

    final MiaoShaActivity activity;

    ListToTopClickListener(MiaoShaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Fragments are looked up by the tab type string. If no fragment is found, or it is not
        // visible, nothing is posted.
        BaseFragment fragment = (BaseFragment) activity.fragments.get(activity.titleView.getTabType());
        if (fragment != null && fragment.isVisible()) {
            // Each known tab type maps to its own event name. A tab type that is not listed here
            // posts nothing.
            if ("seckill".equals(activity.titleView.getTabType())) {
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_LIST_TOTOP"));
            } else if ("brand".equals(activity.titleView.getTabType())) {
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_BRAND_TOTOP"));
            } else if ("almost_soldout".equals(activity.titleView.getTabType())) {
                // almost_soldout 不发送回顶事件
            } else if ("new_brand".equals(activity.titleView.getTabType())) {
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_BRANDCATEGORY_TOTOP"));
            }
        }
    }
}
