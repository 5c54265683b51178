/*
 * Holds the image views of a three-image promo row; the array is created with three null slots for
 * the caller to fill.
 */
package com.jd.lib.jdmiaosha.view.brand;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @description 图片三连
 */

public final class ImageGroupHolder extends PromoViewHolder {

    public SimpleDraweeView[] images = new SimpleDraweeView[3];
}
