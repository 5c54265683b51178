/*
 * Runnable that applies a parsed banner response to the activity's views. It sets the title,
 * starts the countdown, loads the header image and frame colour, shows the list, starts a coupon
 * load when an id is present, and binds the product list. It reads title, countdown, products and
 * request time from activity fields, so whoever posts it must fill those fields first.
 */
package com.jd.lib.jdmiaosha.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaListAdapter;
import com.jd.lib.jdmiaosha.model.bean.BannerInfo;
import com.weltetia.common.utils.JDImageUtils;

final class BannerUpdateRunnable implements Runnable {
    final BrandDataListener listener;
    final String imageUrl;
    final String frameColor;
    final String activityId;
    final String moduleId;

    BannerUpdateRunnable(BrandDataListener listener, String imageUrl, String frameColor, String activityId, String moduleId) {
        this.listener = listener;
        this.imageUrl = imageUrl;
        this.frameColor = frameColor;
        this.activityId = activityId;
        this.moduleId = moduleId;
    }

    @Override
    public final void run() {
        listener.activity.titleText.setText(listener.activity.pageTitle);
        listener.activity.startCountdown(listener.activity.countdownSeconds);

        if (!TextUtils.isEmpty(imageUrl)) {
            JDImageUtils.displayImage(imageUrl, listener.activity.headerBanner);
        }

        // The colour is applied only when isHexColor accepts the string; otherwise the current
        // background stays.
        if (MiaoShaHelper.isHexColor(frameColor)) {
            listener.activity.contentView.setBackgroundColor(Color.parseColor(frameColor));
        }

        if (listener.activity.refreshListView.getVisibility() != View.VISIBLE) {
            listener.activity.refreshListView.setVisibility(View.VISIBLE);
        }

        // Either id alone is enough; dataSource is replaced with a fresh BannerInfo before the
        // coupons are requested.
        if (!TextUtils.isEmpty(activityId) || !TextUtils.isEmpty(moduleId)) {
            listener.activity.dataSource = new BannerInfo();
            MiaoShaBannerInnerActivity.loadCoupons(listener.activity, activityId, moduleId);
        }

        // The first bind builds the adapter with a cache key derived from the products; later
        // binds reuse it and only swap the goods.
        if (listener.activity.presenter == null) {
            String cacheKey = MiaoShaHelper.buildStartTimeKey("miaosha_banner_", listener.activity.products);
            listener.activity.presenter = new MiaoShaListAdapter(listener.activity.products, listener.activity, listener.activity.requestTime, cacheKey);
            listener.activity.refreshListView.setAdapter(listener.activity.presenter);
        } else {
            listener.activity.presenter.setGoods(listener.activity.products);
            listener.activity.presenter.notifyDataSetChanged();
        }

        listener.activity.refreshListView.onRefreshComplete();
    }
}
