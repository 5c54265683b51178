/*
 * Keeps the group new-product fragment in step with its card pager. When a page is selected it
 * records the position, sends slide and exposure analytics, posts a background-change event and
 * opens the card dialog if that product is finished. While the pager scrolls it moves the
 * fragment's scrollView in proportion.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.support.v4.view.ViewPager;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

final class GroupNewProductPageListener implements ViewPager.OnPageChangeListener {
    final MiaoshaGroupNewProductFragment fragment;
    GroupNewProductPageListener(MiaoshaGroupNewProductFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onPageScrollStateChanged(int state) {
    }
    @Override
    public final void onPageSelected(int position) {
        // position is stored first because the exposure event below and
        // GroupNewProductJumpListener both read it.
        this.fragment.position = position;
        // Analytics failures are ignored so that they cannot block the event post or the dialog
        // check.
        try {
            JDMtaUtils.sendCommonData(this.fragment.thisActivity, "NewProdSeckillMerge_CardSlide", "", "", this.fragment, "", "", "", "NewProdSeckillMerge_Main", null);
            JDMtaUtils.sendCommonData(this.fragment.thisActivity, "NewProdSeckillMerge_CardExpo", this.fragment.products.get(this.fragment.position).getData().getSourceValue(), "", this.fragment, "", "", "", "NewProdSeckillMerge_Main", null);
        } catch (Exception e) {
        }
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_CARD_CHANGE_BG", position));
        if (this.fragment.products.get(position).getData().isFinish()) {
            this.fragment.showCardDialog();
        }
    }
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offset grows by 20dp per page; for example, page 1 halfway to page 2 gives 1.5 ×
        // 20dp = 30dp, converted to pixels.
        int scrollStep = (int) ((((float) position) + positionOffset) * DPIUtil.dip2px(20.0f));
        this.fragment.scrollView.scrollTo(0, scrollStep);
    }
}
