/*
 * Builds the parity UI once tabs are known. It shows the content, fills the tab bar from
 * validTabs, links the tab bar and pager in both directions, and attaches a new pager adapter. Any
 * failure shows the empty view.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;
import com.jd.lib.jdmiaosha.model.adapter.ParityPagerAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

final class ParitySetupRunnable implements Runnable {
   final MiaoShaParityFragment fragment;

   ParitySetupRunnable(MiaoShaParityFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      try {
         this.fragment.contentView.setVisibility(View.VISIBLE);
         this.fragment.tabBar.setTabs(this.fragment.validTabs, this.fragment.tabContainer);
         // The tab height is 38 dp, converted to pixels for the device's density.
         this.fragment.tabBar.setTabHeight(DPIUtil.dip2px(38.0F));
         this.fragment.tabBar.setOnTabCheckedListener(new ParityRadioGroupListener(this));
         this.fragment.viewPager.addOnPageChangeListener(new ParityPageChangeListener(this));
         // Once this field is set, ParityErrorTipsRunnable no longer shows its tips.
         this.fragment.adapter = new ParityPagerAdapter(this.fragment.getChildFragmentManager(), this.fragment, this.fragment.validTabs);
         this.fragment.viewPager.setAdapter(this.fragment.adapter);
      } catch (Exception e) {
         this.fragment.showEmpty();
      }

   }
}
