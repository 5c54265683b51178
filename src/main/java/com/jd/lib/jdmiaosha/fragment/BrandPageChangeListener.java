/*
 * Reacts to brand pager page changes. It syncs the tab bar, keeps the current and previous page on
 * the fragment, posts an event for a move to an adjacent page and sends a tab switch event. It
 * reaches the fragment through the BrandDataShowTask that created it, and swallows every exception
 * from these steps.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.support.v4.view.ViewPager;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

//翻页监听器
final class BrandPageChangeListener implements ViewPager.OnPageChangeListener 
{
	final BrandDataShowTask owner;
	
	//构造方法
	BrandPageChangeListener(BrandDataShowTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
	}

	@Override
	public void onPageSelected(int index) 
	{
		try
		{
            if (owner.owner.tabBar != null)
            {
                // This check stops a loop with BrandRadioCheckListener, which moves the pager only
                // when it is not already on the checked page.
                if (owner.owner.tabBar.getSelectedTab() != index)
                {
                	owner.owner.tabBar.selectTab(index);
                }
            }
            
            owner.owner.currentIndex = index;
            
            // sortOrder still holds the previous page here: 2 to 3 or 3 to 2 posts the event, 0 to
            // 3 does not.
            if (owner.owner.currentIndex - owner.owner.sortOrder == 1 
            		|| owner.owner.currentIndex - owner.owner.sortOrder == -1 )
            {
				EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWBRAND_EXPO_CLK"));
            }
            
            // Records this page as the previous one for the next change.
            owner.owner.sortOrder = owner.owner.currentIndex;
            
			// The label joins tab text, index and page count, so a tab at index 2 of 5 pages gives
			// text_2_5; an index outside validTabs or a null adapter throws into the empty catch.
			JDMtaUtils.sendCommonData(
					owner.owner.thisActivity, 
					"NewBrandMerge_TabSwitch", 
					((MiaoShaNewBrandPagerEntity) owner.owner.validTabs.get(owner.owner.currentIndex)).tabText + "_" + index + "_" + owner.owner.adapter.getCount(), 
					"", 
					owner.owner.thisActivity, 
					"", 
					"", 
					"", 
					"NewBrandMerge_Main", 
					"");
        }
        catch (Exception e)
        {
        }
	}

	@Override
	public void onPageScrollStateChanged(int state) 
	{

	}
}
