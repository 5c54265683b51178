package com.jd.lib.jdgoddess.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.ShareInfo;

/**
 * Shows the detail data on the main thread: keeps the ids the bottom bar and the collect request
 * need, sets the collect star, the share button and the bottom bar, and fills the header.
 * Keys of the data object: productId, skuId, recommendTheme, subChannelId, contentId, position,
 * favoriteState ("1" collected), shareInfo, detailLink, extraInfo, showApp (tag sub position, -1 =
 * tags not clickable), authorPageJump, plus the header's own keys; picPrefix is read from the
 * answer's root.
 */
final class DetailBindRunnable implements Runnable {
    final SingleGoodDetailActivity activity;
    final JDJSONObject dataObject;
    final JDJSONObject responseObject;

    DetailBindRunnable(SingleGoodDetailActivity activity, JDJSONObject dataObject, JDJSONObject responseObject) {
        this.activity = activity;
        this.dataObject = dataObject;
        this.responseObject = responseObject;
    }

    @Override
    public void run() {
        activity.productId = dataObject.optString("productId");
        activity.cpsSubId = dataObject.optString("skuId");
        activity.cpsExtra = dataObject.optString("recommendTheme");
        activity.subChannelId = dataObject.optString("subChannelId");
        activity.contentId = dataObject.optString("contentId");
        activity.cpsPosition = dataObject.optInt("position");
        activity.favoriteState = "1".equals(dataObject.optString("favoriteState")) ? 1 : 0;
        activity.detailLink = dataObject.optString("detailLink");
        activity.extraInfo = dataObject.optString("extraInfo");
        JDJSONObject shareObject = dataObject.getJSONObject("shareInfo");
        activity.shareInfo = shareObject == null ? null : JDJSONObject.toJavaObject(shareObject, ShareInfo.class);

        CollectResultRunnable.showCollectState(activity);
        activity.shareButton.setVisibility(activity.shareInfo != null ? View.VISIBLE : View.GONE);
        activity.bottomBar.setVisibility(TextUtils.isEmpty(activity.productId) ? View.GONE : View.VISIBLE);

        String picPrefix = responseObject == null ? "" : responseObject.optString("picPrefix");
        activity.headerView.bindData(dataObject, dataObject.getJSONObject("authorPageJump"),
                dataObject.optInt("showApp", -1), picPrefix, activity.productId, activity.cpsSubId,
                activity.cpsExtra, activity.subChannelId, activity.contentId, activity.cpsPosition);
        activity.dataLoaded = true;
    }
}
