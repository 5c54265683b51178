/*
 * Moves the PinTuan pager to the checked tab. checkedId is used directly as the page index.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.widget.RadioGroup;

final class PinTuanRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
   final PinTuanSetupRunnable setup;

   PinTuanRadioGroupListener(PinTuanSetupRunnable setup) {
      this.setup = setup;
   }

   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // The pager is skipped when it is missing or already on that page.
      if(this.setup.fragment.viewPager != null && this.setup.fragment.viewPager.getCurrentItem() != checkedId) {
         this.setup.fragment.viewPager.setCurrentItem(checkedId);
      }

   }
}
