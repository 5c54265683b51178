/*
 * Keeps the fragment, the second tab and the tab view in step with the view pager's selected page;
 * BrandAdapter registers this listener only when there is more than one page. The scroll callbacks
 * do nothing.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.support.v4.view.ViewPager;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandPageListener implements ViewPager.OnPageChangeListener {
    final BrandAdapter adapter;
    final BrandAdapter.PagerHolder pagerHolder;

    BrandPageListener(BrandAdapter adapter, BrandAdapter.PagerHolder pagerHolder1) {
        this.adapter = adapter;
        this.pagerHolder = pagerHolder1;
    }

    public void onPageScrolled(int i, float v, int i1) {

    }

    public void onPageSelected(int i) {
        try {
            if(adapter.fragment != null){
                adapter.fragment.selectedIndex = i ;

                // Each page selection sends a tab-switch tracking event with the fragment's source
                // value and page parameter.
                JDMtaUtils.sendCommonData(adapter.context, "SpecialMain_TabSwitch",adapter.fragment.getSourceValue(),"","", adapter.fragment.pageParam,"","","HandSeckill_Special_Main",null);
            }

            if(pagerHolder != null && pagerHolder.pagerAdapter != null && pagerHolder.pagerAdapter.secondTab != null){
                // The second tab slides back in before it takes the sort state of the new page.
                pagerHolder.pagerAdapter.secondTab.animateIn();
                pagerHolder.pagerAdapter.secondTab.setSortMode(pagerHolder.pagerAdapter.pageSource.getItemSpan(i));
            }

            if(pagerHolder.pagerAdapter.tabView != null){
                // The tab view is changed only when it shows a different index, so a selection
                // that already matches is not set again.
                if(pagerHolder.pagerAdapter.tabView.getSelectedIndex() != i){
                    pagerHolder.pagerAdapter.tabView.setSelectedIndex(i);
                }
            }


        } catch (Exception e) {
        }
    }

    public void onPageScrollStateChanged(int i) {
    }
}
