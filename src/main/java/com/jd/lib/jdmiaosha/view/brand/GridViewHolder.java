/*
 * Groups the views of one promo grid card so a binder can fill them by slot index; every field is
 * public and none is assigned here, so whoever builds the holder must set them.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class GridViewHolder extends PromoViewHolder {

    public TextView[] tagTexts;

    public TextView oldPriceTexts[];

    public TextView moreText;

    public RelativeLayout[] itemLayouts;

    public TextView titleText;

    public SimpleDraweeView[] itemImages;

    public TextView[] nameTexts;

    public TextView[] priceTexts;

    public SimpleDraweeView[] tagImages;
}
