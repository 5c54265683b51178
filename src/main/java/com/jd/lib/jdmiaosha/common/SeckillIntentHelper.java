/*
 * Reads jump extras from the intent of the fragment's activity: a tab index, an inner index and an
 * inner link. Both methods do nothing when the fragment or its activity is null.
 */
package com.jd.lib.jdmiaosha.common;

import android.text.TextUtils;

import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class SeckillIntentHelper {
    /** 应用 Intent 中的跳转参数到 HTTP 请求 */
    public static void applyIntentParams(BaseFragment fragment,
                                         HttpSetting setting, String index) {
        // index is dereferenced, so it must not be null. Parameters are added only when index
        // equals the intent's tab extra.
        if (fragment == null || fragment.getActivity() == null
                || !index.equals(fragment.getActivity().getIntent()
                .getStringExtra("secKillKeyTabIndex")))
            return;
        // innerIndex is read as 1-based and sent as 0-based. A missing extra defaults to 100,
        // which gives 99 and means nothing is added, while innerIndex 3 sends index 2.
        int tmpIndex = fragment.getActivity().getIntent()
                .getIntExtra("innerIndex", 100) - 1;
        if (tmpIndex != 99) {
            String innerLink = fragment.getActivity().getIntent()
                    .getStringExtra("innerLink");
            // Both parameters are added together, and only when a link is present.
            if (!TextUtils.isEmpty(innerLink)) {
                setting.putJsonParam("index", tmpIndex);
                setting.putJsonParam("innerLink", innerLink);
            }
        }
    }

    /** 从 Intent 中获取内链（仅 tab 为 "4" 时） */
    public static String getInnerLink(BaseFragment fragment) {
        String innerLink = "";
        if (fragment != null && fragment.getActivity() != null) {
            // Only tab "4" yields a link. Any other tab, or an empty link, returns "" and never
            // null.
            if ("4".equals(fragment
                    .getActivity().getIntent()
                    .getStringExtra("secKillKeyTabIndex"))) {
                String tmpLink = fragment.getActivity().getIntent()
                        .getStringExtra("innerLink");
                if (!TextUtils.isEmpty(tmpLink)) {
                    innerLink = tmpLink;
                }
            }
        }
        return innerLink;
    }
}
