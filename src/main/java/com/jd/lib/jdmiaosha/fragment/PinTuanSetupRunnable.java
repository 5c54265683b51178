/*
 * Builds the PinTuan UI from the loaded tabs. It shows the content, fills the tab view, links the
 * tab view and pager in both directions, and sets a new pager adapter. Any failure shows the empty
 * view.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;
import com.jd.lib.jdmiaosha.model.adapter.PintuanPagerAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

final class PinTuanSetupRunnable implements Runnable {
   final MiaoShaPinTuanFragment fragment;

   PinTuanSetupRunnable(MiaoShaPinTuanFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      try {
         this.fragment.contentView.setVisibility(View.VISIBLE);
         this.fragment.tabView.setTabs(this.fragment.tabs, this.fragment.tabContainer);
         // The tab height is 38 dp, converted to pixels for the device's density.
         this.fragment.tabView.setTabHeight(DPIUtil.dip2px(38.0F));
         this.fragment.tabView.setOnTabCheckedListener(new PinTuanRadioGroupListener(this));
         this.fragment.viewPager.addOnPageChangeListener(new PinTuanPageChangeListener(this));
         // Once this field is set, PinTuanErrorTipsRunnable no longer shows its tips.
         this.fragment.adapter = new PintuanPagerAdapter(this.fragment.getChildFragmentManager(), this.fragment, this.fragment.tabs);
         this.fragment.viewPager.setAdapter(this.fragment.adapter);
      } catch (Exception e) {
         this.fragment.showEmpty();
      }

   }
}
