/*
 * Image-load callback that MyConcernAdapter gives each product image. Only a completed load does
 * anything: it turns the product image grey when MiaoShaHelper.isNotMiaoSha is true for the
 * product and its start time is negative. The failure, cancel and start callbacks are empty.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;

final class ProductImageLoadingListener implements JDImageLoadingListener {
    final MyConcernAdapter adapter;
    final Product product;

    ProductImageLoadingListener(MyConcernAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    public void onLoadingFailed(String url, View view, JDFailReason failReason) {
    }

    public void onLoadingCancelled(String url, View view) {

    }

    public void onLoadingStarted(String url, View view) {
    }

    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        // The ImageView is found by id from the loaded view, so that view must be or contain
        // limit_buy_product_item_image; otherwise the gray call gets null.
        if (MiaoShaHelper.isNotMiaoSha(this.product) && (this.product.getStartTime() < 0))
            JDImageUtils.imageToGray((ImageView) view.findViewById(R.id.limit_buy_product_item_image));
    }
}
