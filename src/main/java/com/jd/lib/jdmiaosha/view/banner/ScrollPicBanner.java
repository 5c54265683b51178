/*
 * Horizontally scrolling strip of image tiles, one per module entry, sized so three tiles fit
 * across the screen on the 720-px design scale. The strip needs at least four entries. Its
 * background comes from borderColor, or from bgImg when borderColor is empty, and a tile click
 * logs the click and runs that entry's jump.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.HorizontalScrollView;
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

public final class ScrollPicBanner extends BaseBannerView {

    public ScrollPicBanner(Context context, MiaoShaListBannerEntity entity, int index, int slot, BannerActionListener holder) {
        super(context, entity, index, slot, holder);
    }

    @Override
    protected final void bindEntity(MiaoShaListBannerEntity entity) {

        // A missing list or fewer than four entries leaves the view empty, without layout params.
        if (entity.moduleList == null || entity.moduleList.size() < 4) {
            return;
        }
        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(257));
        setLayoutParams(r);

        // borderColor takes precedence; bgImg is drawn as a full-size image only when borderColor
        // is empty.
        if (!TextUtils.isEmpty(entity.borderColor)) {
            setBackgroundColor(MiaoShaHelper.parseColorOr(entity.borderColor, 0xfff3f3f3));
        }else if(!TextUtils.isEmpty(entity.bgImg)){
            SimpleDraweeView bg = new SimpleDraweeView(getContext());
            bg.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(bg,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            JDImageUtils.displayImage(entity.bgImg, bg, null, false);
        }

        if (this.image != null && this.imageParams != null) {
            addView(this.image, this.imageParams);
        }

        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout container = new LinearLayout(getContext());
        // Padding is set on the left, top and bottom only; the last tile's right margin supplies
        // the trailing gap.
        container.setPadding(DPIUtil.getWidthByDesignValue720(10),DPIUtil.getWidthByDesignValue720(20),0,DPIUtil.getWidthByDesignValue720(20));
        container.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams fill = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollView.addView(container, fill);
        addView(scrollView, fill);

        // One params object is shared by every tile. Width subtracts 23 units plus four 10-unit
        // gaps and splits the rest in three; e.g. if design values map one-to-one on a 720-px
        // screen, (720 - 23 - 40) / 3 = 219, the same as the tile height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(23) - DPIUtil.getWidthByDesignValue720(10) * 4) / 3, DPIUtil.getWidthByDesignValue720(219));

        for (int i = 0; i < entity.moduleList.size(); i++) {
            lp.setMargins(0, 0, DPIUtil.getWidthByDesignValue720(10), 0);
            SimpleDraweeView img = new SimpleDraweeView(getContext());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Tiles are added before the null check, so child i always lines up with entry i, and
            // a null entry leaves a blank tile.
            container.addView(img, lp);
            MiaoShaListBannerImgEntity item = entity.moduleList.get(i);
            if (item != null) {
                JDImageUtils.displayImage(item.img, img, null,true);
            }
        }

        // A second pass attaches click listeners by index, skipping null entries.
        for (int i = 0; i < entity.moduleList.size(); i++) {
            MiaoShaListBannerImgEntity banner = entity.moduleList.get(i);
            if(container.getChildAt(i)!=null && banner!=null){
                container.getChildAt(i).setOnClickListener(new ScrollPicClickListener(this,banner));
            }
        }
    }

    @Override
    protected final void bindItem(MiaoShaListBannerImgEntity entity) {
        // Logs the srv when a jump exists, then calls execJump in every case.
        if (entity.jump != null) {
            JDMtaUtils.onClickWithPageId(getContext(), "HandSeckill_ActivityForm", "MiaoShaActivity", entity.jump.getSrv(), "HandSeckill_Main");
        }
        JumpUtil.execJump(getContext(), entity.jump, 0);
    }
}
