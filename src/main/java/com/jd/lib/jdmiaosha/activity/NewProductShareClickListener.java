/*
 * Opens the share panel for the product on the page the ViewPager is showing, after reporting the
 * click. The product's share field holds a JSON string whose avatar, content, title and url keys
 * fill a ShareInfo.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import org.json.JSONObject;

// 分享按钮点击：解析分享信息并唤起分享面板、上报分享MTA
final class NewProductShareClickListener implements View.OnClickListener {

    final MiaoShaNewProductActivity activity;

    NewProductShareClickListener(MiaoShaNewProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The page index is used directly as an index into productList. A product with no
            // share string leaves the click with no effect.
            if (activity.productList.get(activity.viewPager.getCurrentItem()) == null ||
                    activity.productList.get(activity.viewPager.getCurrentItem()).share == null) {
                return;
            }
            JDMtaUtils.onClickWithPageId(activity, "NewProdSeckill_Share", "MiaoShaNewProductActivity",
                    activity.productList.get(activity.viewPager.getCurrentItem()).name + "_"
                            + activity.productList.get(activity.viewPager.getCurrentItem()).id,
                    "NewProdSeckill_Main");

            // Missing keys become empty strings through optString. Any exception, such as
            // malformed share JSON, is printed, and the panel is not opened.
            JSONObject jsonObject = new JSONObject(activity.productList.get(activity.viewPager.getCurrentItem()).share);
            String avatar = jsonObject.optString("avatar", "");
            String content = jsonObject.optString("content", "");
            String title = jsonObject.optString("title", "");
            String url = jsonObject.optString("url", "");

            ShareInfo info = new ShareInfo(url, title, content, avatar, "");
            ShareUtil.panel(activity, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
