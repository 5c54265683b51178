/*
 * Binds one brand-pavilion card: background, logo, title with arrow, subtitle, three product
 * slots, and a time area. The time area shows either a tomorrow hint, a live countdown, or plain
 * text. The constructor looks up all child views once; bind is then called for each brand the card
 * displays and can run again on the same instance, so it overwrites state left by the previous
 * brand. Countdown timers are shared with the caller through countdownList, and bind takes this
 * card's previous timer out and cancels it before registering a new one. Click listeners on the
 * background and on each product picture are recreated on every bind and read holder fields back.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.CountdownDrawable;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaNewBrandAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrand;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 品牌馆--CardView
 *
 */
public final class BrandHolder{

    /**
     * These fields are package-private so that the click and countdown listeners in this package
     * can read them; brand and pageTag are overwritten on every bind.
     */
    Context  context;
    BaseFragment        fragment;
    MiaoShaNewBrandAdapter adapter;
    String pageTag; // 用于上报
    MiaoShaNewBrand     brand;
    /**
     * Created lazily on the first bind with a non-empty title, sized 11dp square, and reused
     * afterwards.
     */
    Drawable    arrowDrawable;

    /**
     * Created on the first bind that needs a countdown and kept as the background of
     * countTimerView for later binds.
     */
    private CountdownDrawable   countdownDrawable;
    /**
     * Timer of the latest countdown binding; after a bind without a countdown it still points to a
     * timer that has already been cancelled.
     */
    private JDMiaoShaUtil       countdownUtil;

    private SimpleDraweeView bgView;
    private SimpleDraweeView    logoView;
    private SimpleDraweeView    promoIconView;
    private TextView            titleView;
    private TextView            messageView;
    private TextView            timeView;
    private View                countTimerView;

    View skuLayout;

    private SimpleDraweeView sku1PicView;
    private TextView         sku1PriceView;
    private TextView         sku1JdPriceView;
    private TextView         sku1SoldOutView;
    private TextView         sku1TagView;
    private SimpleDraweeView         sku1PlusView;

    private SimpleDraweeView         sku2PicView;
    private TextView         sku2PriceView;
    private TextView         sku2JdPriceView;
    private TextView         sku2SoldOutView;
    private TextView         sku2TagView;
    private SimpleDraweeView         sku2PlusView;

    private SimpleDraweeView         sku3PicView;
    private TextView         sku3PriceView;
    private TextView         sku3JdPriceView;
    private TextView         sku3SoldOutView;
    private TextView         sku3TagView;
    private SimpleDraweeView         sku3PlusView;

    public BrandHolder(Context context, View rootView, MiaoShaNewBrandAdapter adapter2, BaseFragment fragment2) {
        adapter = adapter2;
        fragment = fragment2;
        this.context = context;
        bgView = (SimpleDraweeView) rootView.findViewById(R.id.brand_bg);
        logoView = (SimpleDraweeView) rootView.findViewById(R.id.brand_logo);
        promoIconView = (SimpleDraweeView) rootView.findViewById(R.id.promotion_icon);
        titleView = (TextView) rootView.findViewById(R.id.title);
        messageView = (TextView) rootView.findViewById(R.id.message);
        timeView = (TextView) rootView.findViewById(R.id.time_txt);
        countTimerView = rootView.findViewById(R.id.count_timer);

        skuLayout = rootView.findViewById(R.id.sku_layout);

        // All three slot layouts hold children with the same ids, so each lookup goes through its
        // slot view rather than rootView.
        View skuLayout2 = rootView.findViewById(R.id.sku_lauout1);
        sku1PicView = (SimpleDraweeView) skuLayout2.findViewById(R.id.sku_pic);
        sku1PriceView = (TextView) skuLayout2.findViewById(R.id.price);
        sku1JdPriceView = (TextView) skuLayout2.findViewById(R.id.jd_price);
        sku1SoldOutView = (TextView) skuLayout2.findViewById(R.id.sold_out);
        sku1TagView = (TextView) skuLayout2.findViewById(R.id.tag);
        sku1PlusView = (SimpleDraweeView) skuLayout2.findViewById(R.id.plus_tag);

        skuLayout2 = rootView.findViewById(R.id.sku_lauout2);
        sku2PicView = (SimpleDraweeView) skuLayout2.findViewById(R.id.sku_pic);
        sku2PriceView = (TextView) skuLayout2.findViewById(R.id.price);
        sku2JdPriceView = (TextView) skuLayout2.findViewById(R.id.jd_price);
        sku2SoldOutView = (TextView) skuLayout2.findViewById(R.id.sold_out);
        sku2TagView = (TextView) skuLayout2.findViewById(R.id.tag);
        sku2PlusView = (SimpleDraweeView) skuLayout2.findViewById(R.id.plus_tag);

        skuLayout2 = rootView.findViewById(R.id.sku_lauout3);
        sku3PicView = (SimpleDraweeView) skuLayout2.findViewById(R.id.sku_pic);
        sku3PriceView = (TextView) skuLayout2.findViewById(R.id.price);
        sku3JdPriceView = (TextView) skuLayout2.findViewById(R.id.jd_price);
        sku3SoldOutView = (TextView) skuLayout2.findViewById(R.id.sold_out);
        sku3TagView = (TextView) skuLayout2.findViewById(R.id.tag);
        sku3PlusView = (SimpleDraweeView) skuLayout2.findViewById(R.id.plus_tag);

        FontsUtil.changeTextFont(sku1PriceView);
        FontsUtil.changeTextFont(sku2PriceView);
        FontsUtil.changeTextFont(sku3PriceView);
        FontsUtil.changeTextFont(sku1JdPriceView, 4098);
        FontsUtil.changeTextFont(sku2JdPriceView, 4098);
        FontsUtil.changeTextFont(sku3JdPriceView, 4098);

        // Original prices are drawn struck through; setFlags replaces every paint flag, so
        // anti-aliasing has to be passed in again.
        sku1JdPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        sku2JdPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        sku3JdPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Texts and images are overwritten first, then the old countdown is removed before a new one
     * may start, and the click listeners are replaced last.
     */
    final public void bind(MiaoShaNewBrand brand2, ArrayList<JDMiaoShaUtil> countdownList, String pageTag2,
                           int position) {
        pageTag = pageTag2;
        brand = brand2;

        // 品牌背景
        JDImageUtils.displayImage(brand.backgroundImg, bgView, null, true);

        // 品牌名称Logo
        JDImageUtils.displayImage(brand.logoImg, logoView);

        // 品牌名称
        if (TextUtils.isEmpty(brand.title)) {
            // An empty or null title removes any arrow left by an earlier brand.
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            if (arrowDrawable == null) {
                arrowDrawable = context.getResources().getDrawable(
                        R.drawable.miaosha_brand_jiantou);
                arrowDrawable.setBounds(0, 0, DPIUtil.dip2px(11), DPIUtil.dip2px(11));
            }
            titleView.setCompoundDrawables(null, null, arrowDrawable, null);
        }
        titleView.setText(brand.title);

        // 副标题
        messageView.setText(brand.getSubTitle());

        // 商品
        int screenWidth = ScreenScale.getScreenSize().x;
        // Three slots share the screen width minus 44dp. On a 1080px screen where dip2px(44) gives
        // 132, each slot is (1080 - 132) / 3 = 316px and the container is 316px plus 22dp high.
        int itemWidth = (screenWidth - DPIUtil.dip2px(44)) / 3;
        ViewGroup.LayoutParams params = skuLayout.getLayoutParams();
        params.width = screenWidth;
        params.height = itemWidth + DPIUtil.dip2px(22);
        skuLayout.setLayoutParams(params);
        // With fewer than three goods, or none, the slots are left untouched and keep what they
        // showed for the previous brand.
        if (brand.goodsList!=null && brand.goodsList.size()>=3) {
        	bindSku(brand.goodsList.get(0), position, sku1PicView, sku1PriceView, sku1JdPriceView, sku1TagView, sku1SoldOutView, sku1PlusView);
        	bindSku(brand.goodsList.get(1), position, sku2PicView, sku2PriceView, sku2JdPriceView, sku2TagView, sku2SoldOutView, sku2PlusView);
        	bindSku(brand.goodsList.get(2), position, sku3PicView, sku3PriceView, sku3JdPriceView, sku3TagView, sku3SoldOutView, sku3PlusView);
        }

        // The previous binding's timer leaves the shared list and is cancelled, so it stops
        // writing into the drawable that this binding may reuse.
        if (countdownUtil != null) {
            countdownList.remove(countdownUtil);
            countdownUtil.countdownCancel();
        }
        // 显示倒计时、预热提示
        timeView.setCompoundDrawables(null, null, null, null);
        // Three exclusive cases. A brand that has not started shows the tomorrow icon with
        // startTimeShow. A brand ending within 18000 seconds (five hours; endTimeRemain is in
        // seconds, as the multiplication by 1000 below shows) shows a countdown. Anything else
        // shows textOverFiveHours.
        if (brand.startTimeRemain > 0) {
            countTimerView.setVisibility(View.GONE);
            // 设置明天预热的图标
            Drawable img = context.getResources().getDrawable(R.drawable.clock_brand_tomorrow);
            img.setBounds(0, 0, DPIUtil.dip2px(11), DPIUtil.dip2px(11));
            timeView.setCompoundDrawables(img, null, null, null);
            timeView.setText(brand.startTimeShow);
        } else if (brand.endTimeRemain <= 5 * 60 * 60) {
            // 绑定倒计时
            timeView.setText("最后疯抢");
            // Styling is applied only once; later binds change only the digits, through the
            // listener or the zero branch below.
            if (countdownDrawable == null) {
                countdownDrawable = new CountdownDrawable();
                countdownDrawable.setSeparatorColor(Color.WHITE);
                countdownDrawable.setBackgroundColor(Color.BLACK);
                countdownDrawable.setItemPadding(DPIUtil.dip2px(18));
                countdownDrawable.setItemHeight(DPIUtil.dip2px(15));
                countdownDrawable.setTextColor(Color.WHITE);
                countdownDrawable.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics()));
                countdownDrawable.setHourText("00");
                countdownDrawable.setMinuteText("00");
                countdownDrawable.setSecondText("00");
                countTimerView.setBackgroundDrawable(countdownDrawable);
            }
            countTimerView.setVisibility(View.VISIBLE);
            // A fresh timer is created for each bind in this branch and added to countdownList,
            // from which the next bind removes it.
            countdownUtil = new JDMiaoShaUtil();
            countdownList.add(countdownUtil);
            final JDMiaoShaUtil myCountdownTimer = countdownUtil;
            final CountdownDrawable myCountdownDrawable = countdownDrawable;

            try {
                long endTime = brand.endTimeRemain;
                // 修复活动结束时间小于0的情况
                if (endTime < 0) {
                    endTime = Math.abs(endTime);
                }

                long currentTime = System.currentTimeMillis();
                // Milliseconds between brand.timeMillis and now. With 3600 seconds remaining and
                // 10000 ms elapsed, fromTime is -10000 and toTime is 3590000.
                long time = currentTime - brand.timeMillis; // 时间差
                long fromTime = 0 - time;
                long toTime = (endTime * 1000) - time;

                // When both bounds are at or below zero the end has already passed, so zeros are
                // drawn directly and no timer is started.
                if (fromTime <= 0 && toTime <= 0) {
                    myCountdownDrawable.setHourText("00");
                    myCountdownDrawable.setMinuteText("00");
                    myCountdownDrawable.setSecondText("00");
                    myCountdownDrawable.invalidateSelf();
                } else {
                    // The listener writes each tick into the same drawable that backs
                    // countTimerView.
                    myCountdownTimer.setCountdown(fromTime, toTime, new BrandCountdownListener(this, myCountdownDrawable));
                }
            } catch (Exception e) {
                // A failure during setup leaves the drawable with its previous digits.
                e.printStackTrace();
            }
        } else {
            countTimerView.setVisibility(View.GONE);
            timeView.setText(brand.textOverFiveHours);
        }

        // Replaced on every bind so that a tap reports the current brand and position.
        bgView.setOnClickListener(new BrandCardClickListener(this, brand, pageTag2, position));
    }

    /**
     * Fills one product slot. The price is shown while the product is on sale or the whole brand
     * has not started yet; otherwise the slot shows the sold-out label and hides every price view.
     */
    private void bindSku(MiaoShaBrandProduct sku, int position, SimpleDraweeView picView, TextView priceView,
                         TextView jdPriceView, TextView tagView, TextView soldOutView, SimpleDraweeView plusView) {
        JDImageUtils.displayImage(sku.imageurl, picView, null, true);
        priceView.setVisibility(View.VISIBLE);
        if (sku.miaoSha || brand.startTimeRemain > 0) {
            soldOutView.setVisibility(View.GONE);
            String rmb = context.getResources().getString(com.weltetia.common.R.string.yangjiao);
            SpannableString sp = new SpannableString(rmb + sku.getMiaoShaPriceWithOutZero());
            // Only the first character, the currency symbol, is shrunk to 60%.
            sp.setSpan(new RelativeSizeSpan(0.6F), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.setText(sp);

            // Plus products show the plus badge in place of the struck-through original price.
            if (sku.isPlus) {
                plusView.setVisibility(View.VISIBLE);
                jdPriceView.setVisibility(View.GONE);
            } else {
                plusView.setVisibility(View.GONE);
                jdPriceView.setVisibility(View.VISIBLE);
                jdPriceView.setText(rmb + sku.jdPrice);
            }
        } else {
            soldOutView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);
            jdPriceView.setVisibility(View.GONE);
            plusView.setVisibility(View.GONE);
        }
        // The tag and the click listener are set in both cases, so a sold-out picture still reacts
        // to taps.
        MiaoShaHelper.setTagView(tagView, sku.tagType, sku.tagText);

        picView.setOnClickListener(new BrandCardSkuClickListener(this, sku, position));
    }

}
