/*
 * Mirrors pager swipes into the PinTuan tab view and the fragment's currentTab, then sends a
 * tab-switch analytics event with the selected tab's srv value.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.support.v4.view.ViewPager;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PinTuanPageChangeListener implements ViewPager.OnPageChangeListener {
   final PinTuanSetupRunnable setup;

   PinTuanPageChangeListener(PinTuanSetupRunnable setup) {
      this.setup = setup;
   }

   public final void onPageScrollStateChanged(int state) {
   }

   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public final void onPageSelected(int position) {
      try {
         this.setup.fragment.currentTab = position;
         // Only a different tab is selected. This stops the tab listener, which moves the pager,
         // from echoing the same change back.
         if(this.setup.fragment.tabView != null && this.setup.fragment.tabView.getSelectedTab() != position) {
            this.setup.fragment.tabView.selectTab(position);
         }

         // An index outside tabs, or any other failure here, is swallowed, and the page change
         // still stands.
         JDMtaUtils.sendCommonData(this.setup.fragment.thisActivity, "SuperValue_TabSwitch", ((MiaoShaNewBrandPagerEntity)this.setup.fragment.tabs.get(this.setup.fragment.currentTab)).srv, "", this.setup.fragment.thisActivity, "", "", "", "SuperValue_Main", "");
      } catch (Exception e) {
      }

   }
}
