/*
 * Builds a four-cell channel navigation banner from a banner entity and handles taps on each cell.
 * bindEntity sizes the view, paints a background color or image, and adds the inherited image when
 * it is set. It then lays out four fixed-width cells in a rounded horizontal strip, each with a
 * label image, a caption and an icon. Every cell gets a FourLabelClickListener that hands its
 * entry back to bindItem, which posts a tab-switch event, runs a jump or does nothing, and then
 * reports the click.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;
import com.jd.lib.jdmiaosha.view.widget.BannerActionListener;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

/**
 * 频道导航banner
 */
public final class FourLabelBannerView extends BaseBannerView {

    public FourLabelBannerView(Context context, MiaoShaListBannerEntity bannerEntity, int id, int position, BannerActionListener listener) {
        super(context, bannerEntity, id, position, listener);
    }

    @Override
    protected final void bindEntity(final MiaoShaListBannerEntity bannerEntity) {

        // Any exception thrown while building is caught and dropped, so the banner keeps whatever
        // children were added before the failure.
        try {
            // Only a list of exactly four entries is drawn; a null, shorter or longer list returns
            // before any layout params or children are set.
            if (bannerEntity.moduleList == null || bannerEntity.moduleList.size() != 4) {
                return;
            }

            // Height is 232 design units; the four cells plus three separators take 4 × 173 + 3 ×
            // 1 = 695 units, and the strip's 12-unit side margins bring that to 719.
            setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(232)));


            //添加背景
            if (!TextUtils.isEmpty(bannerEntity.borderColor)) {

                // A border color wins over the background image; rgb(243, 243, 243) is passed as
                // the alternative color to use in its place.
                this.setBackgroundColor(MiaoShaHelper.parseColorOr(bannerEntity.borderColor, Color.rgb(243, 243, 243)));

            } else if (!TextUtils.isEmpty(bannerEntity.bgImg)){

                // The background image is added before the inherited image and the strip, so those
                // later children draw over it.
                SimpleDraweeView backImg = new SimpleDraweeView(getContext());
                backImg.setScaleType(ImageView.ScaleType.FIT_XY);
                addView(backImg, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                JDImageUtils.displayImage(bannerEntity.bgImg, backImg, null, false);
            }

            // Skipped unless both the inherited view and its params are set; added before the
            // strip so the strip draws on top.
            if (image != null && imageParams != null) {
                addView(image,imageParams);
            }


            //添加容器
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setPadding(0, DPIUtil.getWidthByDesignValue720(12), 0, DPIUtil.getWidthByDesignValue720(10));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // The strip is inset 12 units left and right and 20 units top and bottom, and its own
            // 12/10 vertical padding applies inside that.
            layoutParams.setMargins(DPIUtil.getWidthByDesignValue720(12), DPIUtil.getWidthByDesignValue720(20), DPIUtil.getWidthByDesignValue720(12), DPIUtil.getWidthByDesignValue720(20));
            addView(linearLayout, layoutParams);

            //圆角
            linearLayout.setBackgroundResource(R.drawable.background_4dp_radius);

            for (int i = 0; i < 4; i++) {

                // Each cell has a fixed 173-unit width and no weight, so cells do not stretch to
                // fill a wider strip.
                RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(173), LayoutParams.MATCH_PARENT);
                RelativeLayout parentLayout = new RelativeLayout(getContext());
                linearLayout.addView(parentLayout, parentLayoutParams);


                // Label image, 106 × 32 units, centered horizontally at the top of the cell.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(106), DPIUtil.getWidthByDesignValue720(32));
                SimpleDraweeView nightIconsDraweeView = new SimpleDraweeView(getContext());
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                parentLayout.addView(nightIconsDraweeView, params);
                JDImageUtils.displayImage(bannerEntity.moduleList.get(i).labelImg, nightIconsDraweeView, new JDDisplayImageOptions().setPlaceholder(19));

                RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                TextView subFilterTextView = new TextView(getContext());
                textViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The 36-unit top margin puts the caption just below the 32-unit label image.
                textViewLayoutParams.setMargins(0, DPIUtil.getWidthByDesignValue720(36), 0, 0);
                subFilterTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                // Text size is set in pixels from 21 scaled units, so it follows the same width
                // scaling as the layout rather than the user's font scale.
                subFilterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(21));
                subFilterTextView.setTextColor(Color.parseColor("#8B8B8B"));
                subFilterTextView.setSingleLine();
                parentLayout.addView(subFilterTextView, textViewLayoutParams);

                // With an empty or null operatorWord the caption is left blank.
                if (!TextUtils.isEmpty(bannerEntity.moduleList.get(i).operatorWord)) {
                    subFilterTextView.setText(bannerEntity.moduleList.get(i).operatorWord);
                }


                // Icon is 96 × 96 units, pinned to the cell bottom with a 2-unit gap and centered
                // horizontally.
                RelativeLayout.LayoutParams brandIconssDraweeViewParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(96), DPIUtil.getWidthByDesignValue720(96));
                SimpleDraweeView brandIconssDraweeView = new SimpleDraweeView(getContext());
                brandIconssDraweeViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                brandIconssDraweeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                brandIconssDraweeViewParams.setMargins(0, 0, 0, DPIUtil.getWidthByDesignValue720(2));
                parentLayout.addView(brandIconssDraweeView, brandIconssDraweeViewParams);
                JDImageUtils.displayImage(bannerEntity.moduleList.get(i).img, brandIconssDraweeView);

                // The entry is captured per cell so each listener carries its own item rather than
                // reading the loop index later.
                final MiaoShaListBannerImgEntity item = bannerEntity.moduleList.get(i);
                parentLayout.setOnClickListener(new FourLabelClickListener(this,item));

                LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(1), LayoutParams.MATCH_PARENT);
                separatorLayoutParams.setMargins(0, DPIUtil.getWidthByDesignValue720(10), 0, DPIUtil.getWidthByDesignValue720(10));

                View separator = new View(getContext());
                separator.setBackgroundColor(Color.parseColor("#ECECEC"));
                // Separators are added only after cells 0 to 2, giving three dividers between four
                // cells and none at the right edge.
                if (i != 3) {
                    linearLayout.addView(separator, separatorLayoutParams);
                }

            }


        } catch (Exception e) {
        }


    }

    /**
     * Maps jumpType to an action: "0" to "4" post a MiaoShaEvent on the default EventBus carrying
     * the tab name shown, "-1" runs the entry's jump, and any other value, including null,
     * navigates nowhere. Exceptions are caught and dropped.
     */
    @Override
    protected final void bindItem(MiaoShaListBannerImgEntity item) {
        try {

            Context context = getContext();
            String type = item.jumpType;
            JumpEntity jumpEntity = item.jump;
            if ("4".equals(type)) {
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_PINTUAN"));
            } else if ("0".equals(type)) {
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_LIST"));
            } else if ("1".equals(type)) {
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_BRAND"));
            } else if ("2".equals(type)) {
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_LIANGFAN"));
            } else if ("3".equals(type)) {
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_BRANDCATEGORY"));
            } else if ("-1".equals(type)) {
                JumpUtil.execJump(context, jumpEntity, 0);
            }

            // The click is reported whenever the entry has a jump, whatever its type, so tab
            // switches are logged too; entries without a jump are never reported.
            if (item.jump != null) {
                JDMtaUtils.onClickWithPageId(getContext(), "HandSeckill_ActivityForm", "MiaoShaActivity", item.jump.getSrv(),
                        "HandSeckill_Main");
            }


        } catch (Exception e) {
        }
    }

}
