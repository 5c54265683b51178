/*
 * Moves the brand pager to the tab the user checks. The checked view id is used as the page index,
 * so tab view ids must match their positions.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.widget.RadioGroup;

//tab栏的点击监听器
final class BrandRadioCheckListener implements RadioGroup.OnCheckedChangeListener 
{
	final BrandDataShowTask owner;
	
	//构造方法
	BrandRadioCheckListener(BrandDataShowTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
        //跟踪viewPager当前页
		if (owner.owner.viewPager != null)
        {
            // Equal pages are skipped, which avoids a second pager move when the check came from
            // BrandPageChangeListener selecting the tab.
            if (owner.owner.viewPager.getCurrentItem() != checkedId)
            {
                owner.owner.viewPager.setCurrentItem(checkedId);
            }
        }
	}
}
