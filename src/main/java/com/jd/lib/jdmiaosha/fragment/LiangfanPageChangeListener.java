/*
 * Keeps the category tab strip and the fragment's selection state in step with the view pager, and
 * logs analytics on each page change. Only onPageSelected does anything, and only once
 * categoriesView exists.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.support.v4.view.ViewPager;

import com.jd.lib.jdmiaosha.model.entity.LiangfanTabEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class LiangfanPageChangeListener implements ViewPager.OnPageChangeListener {
   final MiaoShaNewLiangfanFragment fragment;

   LiangfanPageChangeListener(MiaoShaNewLiangfanFragment fragment) {
      this.fragment = fragment;
   }

   public final void onPageScrollStateChanged(int state) {
   }

   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public final void onPageSelected(int position) {
      if(this.fragment.categoriesView != null) {
         // This logs the scroll depth of the page being left. It must run before currentPosition
         // is overwritten below, or it would report the new page instead.
         JDMtaUtils.onClickWithPageId(this.fragment.thisActivity, "DiscountGroup_ScrollDepth", this.fragment.thisActivity.getClass().getSimpleName(), this.fragment.currentPosition + "_" + this.fragment.adapter.getScrollDepth(this.fragment.currentPosition), "DiscountGroup_Main");
         // The second argument is false, passed on each swipe-driven tab selection.
         this.fragment.categoriesView.selectTab(position, false);
         // tabIds is indexed by pager position, which converts the page index into the category id
         // used for reloads.
         this.fragment.categoryId = this.fragment.tabIds.get(position);
         this.fragment.currentPosition = position;
         // The label is category name, position and tab count joined by underscores. For example,
         // the third of five tabs gives "name_2_5".
         JDMtaUtils.onClickWithPageId(this.fragment.thisActivity, "DiscountGroup_TabSlide", "DiscountGroup_Main", ((LiangfanTabEntity)this.fragment.tabs.get(position)).getCategoryName() + "_" + position + "_" + this.fragment.tabs.size(), "DiscountGroup_Main");
      }

   }
}
