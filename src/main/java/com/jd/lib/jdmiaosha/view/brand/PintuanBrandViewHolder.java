/*
 * Binds a brand card that has a background image, a logo and three product slots, and routes
 * clicks on it. The constructor looks up each per-slot view inside the three slot containers, so
 * index i in every array refers to the same slot. bindBrand loads the logo and, when at least
 * three goods exist, fills the first three slots and installs click listeners that call back into
 * handleFloorJump. handleFloorJump either posts a tab-switch event on the default EventBus or, for
 * any other jump type, performs the given jump.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import de.greenrobot.event.EventBus;

public final class PintuanBrandViewHolder extends PromoViewHolder {

    /**
     * Root card view; it receives the brand click listener and supplies the Context for jumps, and
     * both click listeners in this package read it directly.
     */
    View rootView;

    public PintuanBrandViewHolder(View view) {
        super();
        this.rootView = view;
        // Each array built below holds one entry per slot in the order pintuan1, pintuan2,
        // pintuan3; bindBrand indexes them with the same i it uses on goodsList.
        this.itemImages = new SimpleDraweeView[3];
        this.itemImages[0] = (SimpleDraweeView) view.findViewById(R.id.pintuan1).findViewById(R.id.item_img);
        this.itemImages[1] = (SimpleDraweeView) view.findViewById(R.id.pintuan2).findViewById(R.id.item_img);
        this.itemImages[2] = (SimpleDraweeView) view.findViewById(R.id.pintuan3).findViewById(R.id.item_img);
        this.tagImages = new SimpleDraweeView[3];
        this.tagImages[0] = (SimpleDraweeView) view.findViewById(R.id.pintuan1).findViewById(R.id.miaosha_pintuan_tag);
        this.tagImages[1] = (SimpleDraweeView) view.findViewById(R.id.pintuan2).findViewById(R.id.miaosha_pintuan_tag);
        this.tagImages[2] = (SimpleDraweeView) view.findViewById(R.id.pintuan3).findViewById(R.id.miaosha_pintuan_tag);
        this.soldOutViews = new View[3];
        this.soldOutViews[0] = view.findViewById(R.id.pintuan1).findViewById(R.id.sellout);
        this.soldOutViews[1] = view.findViewById(R.id.pintuan2).findViewById(R.id.sellout);
        this.soldOutViews[2] = view.findViewById(R.id.pintuan3).findViewById(R.id.sellout);
        this.priceBeforeViews = new TextView[3];
        this.priceBeforeViews[0] = (TextView) view.findViewById(R.id.pintuan1).findViewById(R.id.price_before);
        this.priceBeforeViews[1] = (TextView) view.findViewById(R.id.pintuan2).findViewById(R.id.price_before);
        this.priceBeforeViews[2] = (TextView) view.findViewById(R.id.pintuan3).findViewById(R.id.price_before);
        this.priceAfterViews = new TextView[3];
        this.priceAfterViews[0] = (TextView) view.findViewById(R.id.pintuan1).findViewById(R.id.price_after);
        this.priceAfterViews[1] = (TextView) view.findViewById(R.id.pintuan2).findViewById(R.id.price_after);
        this.priceAfterViews[2] = (TextView) view.findViewById(R.id.pintuan3).findViewById(R.id.price_after);
        // The background image goes into the inherited imageView field rather than into a field
        // declared in this class.
        this.imageView = (SimpleDraweeView) view.findViewById(R.id.bgImg);
        this.logoView = (SimpleDraweeView) view.findViewById(R.id.logoImg);
    }

    private SimpleDraweeView logoView;
    private SimpleDraweeView[] itemImages;
    private SimpleDraweeView[] tagImages;
    private View[] soldOutViews;
    private TextView[] priceBeforeViews;
    private TextView[] priceAfterViews;
    /**
     * A null brand changes nothing, so every view keeps what it showed before.
     */
    public final void bindBrand(MiaoShaBrand miaoShaBrand, int position) {
        if (miaoShaBrand != null) {
            // With no logo URL the logo view is left as it was.
            if (!TextUtils.isEmpty(miaoShaBrand.logoImg)) {
                JDImageUtils.displayImage(miaoShaBrand.logoImg, this.logoView, new JDDisplayImageOptions().setPlaceholder(4));
            }
            // The listener is replaced on every bind, so it always carries the current brand and
            // position.
            rootView.setOnClickListener(new PintuanBrandClickListener(this, position, miaoShaBrand));
            // Fewer than three goods skips all slot binding, leaving the slots' images, prices and
            // listeners as they were; goods after the third are never shown.
            if (miaoShaBrand.goodsList != null && miaoShaBrand.goodsList.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    MiaoShaBrandProduct miaoShaBrandProduct = miaoShaBrand.goodsList.get(i);
                    JDImageUtils.displayImage(miaoShaBrandProduct.imageurl, this.itemImages[i]);
                    // Each product image gets its own listener, so a tap on an image routes by
                    // that product's jump type instead of the brand's.
                    this.itemImages[i].setOnClickListener(new PintuanProductClickListener(this, position, miaoShaBrand, miaoShaBrandProduct));
                    // A product whose miaoSha flag is false shows the sold-out mask; any other
                    // product hides it.
                    if (!miaoShaBrandProduct.miaoSha) {
                        soldOutViews[i].setVisibility(View.VISIBLE);
                    } else {
                        soldOutViews[i].setVisibility(View.GONE);
                    }
                    FontsUtil.changeTextFont(priceBeforeViews[i]);
                    priceBeforeViews[i].setText("\uFFE5" + miaoShaBrandProduct.getJdPriceWithOutZero());
                    SpannableString format = new SpannableString("\uFFE5" + miaoShaBrandProduct.getMiaoShaPriceWithOutZero());
                    // The span covers only index 0, the currency sign, sizing it to 10dp converted
                    // to pixels while the digits keep the view's own text size.
                    format.setSpan(new AbsoluteSizeSpan(DPIUtil.dip2px(10)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceAfterViews[i].setText(format);
                    FontsUtil.changeTextFont(priceAfterViews[i]);
                    // Only specialKill equal to the string "2" shows the tag; null or any other
                    // value hides it, and INVISIBLE keeps its layout space so the slot does not
                    // shift.
                    if ("2".equals(miaoShaBrandProduct.specialKill)) {
                        // A slot layout without the tag view yields null from findViewById, so the
                        // tag step is skipped for it.
                        if (tagImages[i] != null) {
                            tagImages[i].setVisibility(View.VISIBLE);
                        }
                    } else if (tagImages[i] != null) {
                        tagImages[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Maps jump types "0" to "4" to tab-switch events and then skips the jump; any other value,
     * including null, goes to JumpUtil.execJump with the given entity. For example "1" posts
     * MIAOSHA_TOTAB_BRAND and jumps nowhere, while "5" performs the jump.
     */
    public final void handleFloorJump(String floorJumpType, JumpEntity jumpEntity) {
        // Stays true only when no tab event was posted.
        boolean needsJump = true;
        if ("4".equals(floorJumpType)) {
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_PINTUAN"));
            needsJump = false;
        } else if ("0".equals(floorJumpType)) {
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_LIST"));
            needsJump = false;
        } else if ("1".equals(floorJumpType)) {
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_BRAND"));
            needsJump = false;
        } else if ("2".equals(floorJumpType)) {
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_LIANGFAN"));
            needsJump = false;
        } else if ("3".equals(floorJumpType)) {
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_BRANDCATEGORY"));
            needsJump = false;
        }
        if (needsJump) {
            JumpUtil.execJump(rootView.getContext(), jumpEntity, 0);
        }
    }
}
