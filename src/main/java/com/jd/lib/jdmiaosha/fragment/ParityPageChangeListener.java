/*
 * Mirrors pager swipes into the parity tab bar and the fragment's currentIndex, then sends a tab
 * analytics event carrying the selected tab's srv value.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.support.v4.view.ViewPager;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ParityPageChangeListener implements ViewPager.OnPageChangeListener {
   final ParitySetupRunnable setup;

   ParityPageChangeListener(ParitySetupRunnable setup) {
      this.setup = setup;
   }

   public final void onPageScrollStateChanged(int state) {
   }

   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public final void onPageSelected(int position) {
      try {
         this.setup.fragment.currentIndex = position;
         // Only a different tab is selected. This stops the tab listener, which moves the pager,
         // from bouncing the same change back.
         if(this.setup.fragment.tabBar != null && this.setup.fragment.tabBar.getSelectedTab() != position) {
            this.setup.fragment.tabBar.selectTab(position);
         }

         // An index outside validTabs, or any other failure here, is swallowed, so the page change
         // still stands.
         JDMtaUtils.sendCommonData(this.setup.fragment.thisActivity, "SpecialPrice_Tab", "", "", this.setup.fragment.thisActivity, ((MiaoShaNewBrandPagerEntity)this.setup.fragment.validTabs.get(this.setup.fragment.currentIndex)).srv, "", "", this.setup.fragment.pageId, "");
      } catch (Exception e) {
      }

   }
}
