/*
 * Single full-width image banner at a design height of 174 on the 720-px scale. It shows the first
 * module's image over a gray or configured background, with the shared title line when index is 0,
 * and a tap logs a fixed click event and runs the entry's jump.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;
import com.jd.lib.jdmiaosha.view.widget.BannerActionListener;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class SimpleBanner extends BaseBannerView {

    public SimpleBanner(Context context, MiaoShaListBannerEntity entity, int index, int slot, BannerActionListener holder) {
        super(context, entity, index, slot, holder);
    }

    @Override
    protected final void bindEntity(MiaoShaListBannerEntity entity) {
        // A missing or empty list leaves the view with no children and no layout params.
        if (entity.moduleList == null || entity.moduleList.size() <= 0) {
            return;
        }
        // The same params object sizes both the banner and its image child.
        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(174));
        setLayoutParams(r);

        if (this.image != null && this.imageParams != null) {
            addView(this.image, this.imageParams);
        }
        // Gray stays when borderColor is empty; otherwise parseColorOr receives the same gray as
        // its second argument.
        setBackgroundColor(0xfff3f3f3);

        if (!TextUtils.isEmpty(entity.borderColor)) {
            setBackgroundColor(MiaoShaHelper.parseColorOr(entity.borderColor, 0xfff3f3f3));
        }

        SimpleDraweeView img = new SimpleDraweeView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(img, r);

        // Only entry 0 is shown; if it is null the image stays blank and gets no click listener.
        MiaoShaListBannerImgEntity item = entity.moduleList.get(0);
        if (item != null) {
            JDImageUtils.displayImage(item.img, img, new JDDisplayImageOptions().setPlaceholder(4));
            img.setOnClickListener(new SimpleClickListener(this,item));
        }
    }

    @Override
    protected final void bindItem(MiaoShaListBannerImgEntity entity) {
        // Here the click is logged with empty page parameters and without the jump's srv, whether
        // or not a jump exists.
        JDMtaUtils.onClickWithPageId(getContext(), "HandSeckill_Form1", "", "", "HandSeckill_Main");
        JumpUtil.execJump(getContext(), entity.jump, 0);
    }
}
