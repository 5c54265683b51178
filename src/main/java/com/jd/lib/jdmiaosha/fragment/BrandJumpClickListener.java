/*
 * Click handler for an entry view on the brand fragment: it runs the stored JumpEntity in the
 * owner's activity, then sends a click event tagged with the owner's pageId.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

//入口点击事件
final class BrandJumpClickListener implements View.OnClickListener
{
	final MiaoShaNewBrandWithTabFragment owner;
	
	final JumpEntity entity;
	
	BrandJumpClickListener(MiaoShaNewBrandWithTabFragment owner, JumpEntity entity)
	{
		this.owner = owner;
		this.entity = entity;
	}
	
	/**
	 * The jump runs first, so a jump that throws also skips the event.
	 */
	@Override
	public void onClick(View v) 
	{
		//执行跳转
		JumpUtil.execJump(owner.thisActivity, entity, 0);
		
		//发送BI
		JDMtaUtils.onClickWithPageId(
				owner.thisActivity, 
				"NewBrandMerge_SuperQA", 
				"MiaoShaActivity", 
				"",
				owner.pageId);
	}
}
