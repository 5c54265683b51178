/*
 * Binds one SearchBrandHead to an inflated banner view: it finds the child views, gives the main
 * image full width and a scaled height of 288, loads three images and two texts, and attaches a
 * BrandBannerClickListener. The context and brand are kept in package fields because that listener
 * reads them back when tapped. bind may be called again to rebind, and any exception is swallowed,
 * which can leave the banner partly filled.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.model.entity.SearchBrandHead;
import com.weltetia.common.utils.JDImageUtils;

public final class BrandHeader {
    Context context;
    private SimpleDraweeView brandImage;
    private SimpleDraweeView titleImage;
    private SimpleDraweeView clockImage;
    private TextView titleText;
    private TextView subtitleText;
    private View rootView;
    SearchBrandHead brand;

    public final void bind(Context context, SearchBrandHead brand, View bannerView) {
        this.brand = brand;
        this.rootView = bannerView;
        this.context = context;
        try {
            if (rootView != null) {
                this.brandImage = rootView.findViewById(R.id.miaosha_brand_brandImage);
                rootView.getContext();
                brandImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenScale.getScaledSize(288)));
                this.titleImage = rootView.findViewById(R.id.miaosha_brand_title_image);
                this.clockImage = rootView.findViewById(R.id.miaosha_brand_time_clock);
                this.titleText = rootView.findViewById(R.id.miaosha_brand_title);
                this.subtitleText = rootView.findViewById(R.id.miaosha_brand_subtitle);
            }
            rootView.setVisibility(View.VISIBLE);
            // Each image slot takes a different entity field: brandImgNew goes to the large image,
            // newBrandLogo to the clock view and logImg to the title image.
            JDImageUtils.displayImage(brand.brandImgNew, brandImage);
            JDImageUtils.displayImage(this.brand.newBrandLogo, clockImage);
            JDImageUtils.displayImage(this.brand.logImg, titleImage);
            this.titleText.setText(brand.title);
            subtitleText.setText(brand.subTitle);
            // click jump
            rootView.setOnClickListener(new BrandBannerClickListener(this));
        } catch (Exception ignored) {
        }
    }
}
