/*
 * Keeps public references to the views of a single promo product row, such as image, prices, tag,
 * stock and sales labels, mask and button; none is set here.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemViewHolder extends PromoViewHolder {

    public View badgeView2;

    public TextView stockText;

    public SimpleDraweeView imageView2;

    public TextView salesText;

    public View maskView;

    public View buttonView;

    public TextView oldPriceText;

    public TextView priceText;

    public TextView tagText;

    public TextView titleText;
}
