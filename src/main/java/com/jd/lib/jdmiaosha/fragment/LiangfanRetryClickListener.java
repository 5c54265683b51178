package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

//点击重试
final class LiangfanRetryClickListener implements View.OnClickListener 
{
	//所属外部类实例的引用
	final MiaoShaNewLiangfanFragment owner;
	
	LiangfanRetryClickListener(MiaoShaNewLiangfanFragment fragment)
	{
		this.owner = fragment;
	}
	
	/**
	 * Retry asks again for the current category together with the category list.
	 */
	@Override
	public void onClick(View v) 
	{
		//重新加载当前分类
		owner.reloadCategory(owner.categoryId);
	}
}
