/*
 * Runs from the owner's post queue and turns a parsed brand response into the tab screen: floor
 * image, visible content area, tab bar, and a pager adapter built from owner.validTabs and
 * owner.newBrandId. The tab bar and pager listeners it installs hold this task and reach the
 * fragment through its owner field, which keeps the two controls in step.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.lib.jdmiaosha.model.adapter.BrandPagerAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntityResponse;
import com.weltetia.jdsdk.utils.DPIUtil;

//UI主线程中去显示品牌tab列表数据
final class BrandDataShowTask implements Runnable
{
	final MiaoShaNewBrandWithTabFragment owner;
	
	final MiaoShaNewBrandPagerEntityResponse response;

	BrandDataShowTask(MiaoShaNewBrandWithTabFragment owner,
            MiaoShaNewBrandPagerEntityResponse response)
    {
        this.owner = owner;
        this.response = response;
    }
	
	@Override
	public void run() 
	{
		// The adapter is assigned last, after the page listener is added, and
		// BrandPageChangeListener reads owner.adapter; a failure at any step falls back to
		// showEmpty and leaves the later steps undone.
		try
		{
			//处理楼层数据
			owner.showAccountImage(response.floor);
			
			//显示tab内容区域
			owner.contentView.setVisibility(View.VISIBLE);
			
			//初始化tab栏
			owner.tabBar.setTabs(owner.validTabs, owner.tabContainer);
			
			//设置tab栏的尺寸
			owner.tabBar.setTabHeight(DPIUtil.dip2px(38.0F));
			
			//设置tab栏的点击监听器
			owner.tabBar.setOnTabCheckedListener(new BrandRadioCheckListener(this));
			
			//设置翻页监听器
			owner.viewPager.addOnPageChangeListener(new BrandPageChangeListener(this));
			
			//初始化适配器
			owner.adapter = new BrandPagerAdapter(owner.getChildFragmentManager(), owner, owner.validTabs, owner.newBrandId);
			
			//设置适配器
			owner.viewPager.setAdapter(owner.adapter);
		}
        catch (Exception e)
        {
        	owner.showEmpty();
        }
	}
}
