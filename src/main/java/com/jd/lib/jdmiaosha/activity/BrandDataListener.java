/*
 * Network callback for the banner request. On error, or on a response with a bad code or no data,
 * it resets loading and shows the error view. On success it parses the banner block into activity
 * fields (title, request time, countdown, hasBegun, products) and then posts a
 * BannerUpdateRunnable that reads them. An absent banner block or an available value of "0" shows
 * the over state. A sale that has begun and whose end has already passed goes straight to
 * onCountdownFinished.
 */
package com.jd.lib.jdmiaosha.activity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class BrandDataListener implements HttpGroup.OnAllListener {
    final MiaoShaBannerInnerActivity activity;
    final ExceptionReporter exceptionReporter;

    BrandDataListener(MiaoShaBannerInnerActivity activity, ExceptionReporter exceptionReporter) {
        this.activity = activity;
        this.exceptionReporter = exceptionReporter;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int progress, int total) {
    }

    @Override
    public final void onError(HttpError error) {
        MiaoShaBannerInnerActivity.resetLoading(activity);
        MiaoShaBannerInnerActivity.showLoadingError(activity);
        if (Log.D) {
            Log.d("MiaoShaBannerInnerActivity", " -->> onError loadBrandData()");
        }
    }

    @Override
    public final void onEnd(HttpResponse httpSettingResponse) {
        MiaoShaBannerInnerActivity.resetLoading(activity);
        // Recorded for every finished response, including ones that then fail the checks below.
        activity.refreshTime = System.currentTimeMillis();

        try {
            JDJSONObject rootJsonObject = httpSettingResponse.getFastJsonObject();
            // Any code other than "0" counts as a failure.
            if (!rootJsonObject.optString("code").equals("0")) {
                MiaoShaBannerInnerActivity.showLoadingError(activity);
                return;
            }

            JDJSONObject dataJsonObject = rootJsonObject.getJSONObject("data");
            if (dataJsonObject == null) {
                MiaoShaBannerInnerActivity.showLoadingError(activity);
                return;
            }

            JDJSONObject bannerJsonObject = dataJsonObject.getJSONObject("bannerActivityInfo");
            if (bannerJsonObject == null) {
                MiaoShaBannerInnerActivity.showBannerOver(activity);
                return;
            }

            String available = dataJsonObject.optString("available", "");
            // The title falls back to the limit_buy_title resource when activityName is absent,
            // and it is stored even if the banner then turns out to be unavailable.
            activity.pageTitle = bannerJsonObject.optString("activityName", activity.getString(R.string.limit_buy_title));
            if (bannerJsonObject == null || "0".equals(available)) {
                MiaoShaBannerInnerActivity.showBannerOver(activity);
                return;
            }

            activity.requestTime = bannerJsonObject.optLong("brandIdOld");
            long startTime = bannerJsonObject.optLong("startTimeRemain", 0);
            long endTimeRemain = bannerJsonObject.optLong("endTimeRemain", 0);
            // A positive startTimeRemain means the sale has not begun, so the countdown targets
            // the start; otherwise it targets the end. For example, start -5 and end 600 give a
            // countdown of 600 with hasBegun true, while start 0 also counts down 600 but leaves
            // hasBegun false.
            activity.countdownSeconds = startTime > 0 ? startTime : endTimeRemain;
            activity.hasBegun = startTime < 0;

            // Only a begun sale with a negative end finishes at once; with start 0, an expired end
            // still goes on to the update.
            if (activity.hasBegun && endTimeRemain < 0) {
                activity.onCountdownFinished();
                return;
            }

            String brandImg = bannerJsonObject.optString("brandImg", "");
            String frameColor = bannerJsonObject.optString("frameColor", "");
            JDJSONArray goodsArray = bannerJsonObject.optJSONArray("goodsList");
            // Every product receives the same start remaining; a null or empty list skips the
            // loop.
            activity.products = Product.toList(goodsArray, 33);

            if (activity.products != null && !activity.products.isEmpty()) {
                int size = activity.products.size();
                for (int i = 0; i < size; i++) {
                    (activity.products.get(i)).setStartTime(startTime);
                }
            }

            String activityId = bannerJsonObject.optString("activityId", "");
            String moduleId = bannerJsonObject.optString("moduleId", "");
            activity.post(new BannerUpdateRunnable(this, brandImg, frameColor, activityId, moduleId));
        } catch (Exception e) {
            e.printStackTrace();
            exceptionReporter.reportHttpBusinessException(httpSettingResponse);
            MiaoShaBannerInnerActivity.resetLoading(activity);
            MiaoShaBannerInnerActivity.showLoadingError(activity);
        }

        if (Log.D) {
            Log.d("MiaoShaBannerInnerActivity", " -->> onEnd loadBrandData(): " + httpSettingResponse.toString());
        }
    }
}
