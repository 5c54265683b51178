package com.jd.lib.jdmiaosha.fragment;

//刷新完成任务
final class RefreshCompleteTask implements Runnable 
{
	
	final BrandTabRefreshListener owner;
	
	RefreshCompleteTask(BrandTabRefreshListener owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Only ends the list's refresh state. It loads nothing.
	 */
	@Override
	public void run() 
	{
		//刷新完成
		owner.fragment.mPullRefreshListView.onRefreshComplete();
	}
}
