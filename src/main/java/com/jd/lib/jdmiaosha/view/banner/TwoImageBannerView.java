/*
 * Builds a banner of two side-by-side images from a banner entity and opens an image's jump when
 * it is tapped. bindEntity sizes the view, paints a border color or background image, and adds the
 * inherited image when it is set. It then fills a padded horizontal strip with two equal-width
 * images and attaches a TwoImageClickListener to each non-null entry. bindItem, reached through
 * that listener, reports the click and runs the jump.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;
import com.jd.lib.jdmiaosha.view.widget.BannerActionListener;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 两张图片
 */
public final class TwoImageBannerView extends BaseBannerView {

    public TwoImageBannerView(Context context, MiaoShaListBannerEntity bannerEntity, int id, int position, BannerActionListener listener) {
        super(context, bannerEntity, id, position, listener);
    }


    @Override
    protected final void bindEntity(final MiaoShaListBannerEntity moduleEntity) {

        //一般来说,有2张小图片
        if (moduleEntity.moduleList == null || moduleEntity.moduleList.size() < 2) {
            // A null list or fewer than two entries builds nothing; entries after the second are
            // ignored.
            return;
        }

        // Height 260 design units: 18 top padding + 224 image + 18 bottom padding = 260.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(260)));


        //添加背景
        if (!TextUtils.isEmpty(moduleEntity.borderColor)) {

            // Border color takes precedence over the background image, with rgb(243, 243, 243)
            // passed as the alternative color.
            this.setBackgroundColor(MiaoShaHelper.parseColorOr(moduleEntity.borderColor, Color.rgb(243, 243, 243)));

        } else if (!TextUtils.isEmpty(moduleEntity.bgImg)) {

            SimpleDraweeView backImg = new SimpleDraweeView(getContext());
            backImg.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(backImg, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            JDImageUtils.displayImage(moduleEntity.bgImg, backImg, null, false);

        }

        if (image != null && imageParams != null) {
            addView(image,imageParams);
        }

        //添加容器
        LinearLayout bannerImageLayout = new LinearLayout(getContext());
        // Equal 17-unit side padding, matched by the 17 × 2 subtracted when sizing the images
        // below.
        bannerImageLayout.setPadding(DPIUtil.getWidthByDesignValue720(17), DPIUtil.getWidthByDesignValue720(18), DPIUtil.getWidthByDesignValue720(17),
                DPIUtil.getWidthByDesignValue720(18));
        bannerImageLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(bannerImageLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //添加各个图片
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(17) * 2 - DPIUtil.getWidthByDesignValue720(10)) / 2, DPIUtil.getWidthByDesignValue720(224));
        for (int i = 0; i < 2; i++) {
            // One params object is shared by both images, so each gets the same 10-unit right
            // margin, the second one included.
            layoutParams.setMargins(0, 0, DPIUtil.getWidthByDesignValue720(10), 0);
            SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
            draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
            bannerImageLayout.addView(draweeView, layoutParams);
            // A null entry still gets an empty image slot, so the other image keeps its position.
            if (moduleEntity.moduleList.get(i) != null) {
                JDImageUtils.displayImage(moduleEntity.moduleList.get(i).img, draweeView, null, true);
            }
        }


        for (int i = 0; i < 2; i++) {
            final MiaoShaListBannerImgEntity item = moduleEntity.moduleList.get(i);

            // Child i of the strip is image i because the strip holds only the images added above;
            // null entries get no listener.
            if (bannerImageLayout.getChildAt(i) != null && item !=null ){
                bannerImageLayout.getChildAt(i).setOnClickListener(new TwoImageClickListener(this,item));
            }

        }

    }

    /**
     * Reports the click only when a jump exists, then passes the jump, which may be null, to
     * JumpUtil.execJump.
     */
    @Override
    protected final void bindItem(MiaoShaListBannerImgEntity item) {

        if (item.jump != null) {
            JDMtaUtils.onClickWithPageId(getContext(), "HandSeckill_ActivityForm", "MiaoShaActivity", item.jump.getSrv(),
                    "HandSeckill_Main");
        }

        JumpUtil.execJump(getContext(), item.jump, 0);

    }

}
