/*
 * Fills the new-product card pager once the fragment's entity has loaded. It stops old countdowns,
 * copies the list and share data, builds a MiaoshaGroupPagerAdapter, and sets the page count text
 * and indicators. It then resets position to 0, posts a background-change event and sends an
 * exposure log for the first card. Any exception, such as reading item 0 of an empty list, sends
 * control to refreshData instead.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.adapter.MiaoshaGroupPagerAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaGroupNewProductEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class GroupNewProductSuccessTask implements Runnable {
    final GroupNewProductRequestListener host;
    GroupNewProductSuccessTask(GroupNewProductRequestListener host) {
        this.host = host;
    }

    public final void run() {
        try {
            // The adapter is replaced below, so the old one's countdowns are stopped first.
            if (this.host.fragment.adapter != null) {
                this.host.fragment.adapter.cancelCountdowns();
            }

            this.host.fragment.products = this.host.fragment.entity.getList();
            this.host.fragment.shareEntity = this.host.fragment.entity.getShare();
            this.host.fragment.adapter = new MiaoshaGroupPagerAdapter(this.host.fragment.thisActivity, this.host.fragment.products);
            // Keeps two pages on each side of the current one alive in the ViewPager.
            this.host.fragment.viewPager.setOffscreenPageLimit(2);
            this.host.fragment.pageNumText.setText("" +  this.host.fragment.entity.getList().size());
            this.host.fragment.bottomView.setVisibility(View.VISIBLE);
            this.host.fragment.setPageNumbers(this.host.fragment.entity.getList().size());
            this.host.fragment.viewPager.setAdapter( this.host.fragment.adapter);
            // The event carries index 0, which matches the position reset that follows.
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_CARD_CHANGE_BG", 0));
            this.host.fragment.position = 0;

            String _sourceValue = ((MiaoshaGroupNewProductEntity.ListEntity) this.host.fragment.entity.getList().get(0)).getData().getSourceValue();
            JDMtaUtils.sendCommonData(this.host.fragment.thisActivity, "NewProdSeckillMerge_CardExpo",  _sourceValue, "",  this.host.fragment, "", "", "", "NewProdSeckillMerge_Main", null);
        } catch (Exception e) {
            this.host.fragment.refreshData();
        }
    }
}
