/*
 * Image-loading callback tied to one tab entity. When the image finishes loading, it asks
 * MiaoShaActivity to resize the title image view for that entity. Start, failure and cancel
 * callbacks are ignored, so on those outcomes the view keeps its previous size.
 */
package com.jd.lib.jdmiaosha.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaTabEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * 加载图片的监听
 */
final class MiaoShaImageLoadListener implements JDImageLoadingListener {
    final MiaoShaActivity activity;
    final MiaoshaTabEntity entity;

    MiaoShaImageLoadListener(MiaoShaActivity activity, MiaoshaTabEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, JDFailReason reason) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        // 加载完图片后，需要重新设置View的尺寸
        activity.ajustHBTitleImageSize(entity);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
