/*
 * Posted by BrandDataCallback.onError; it calls showEmpty on the callback's fragment from the post
 * queue.
 */
package com.jd.lib.jdmiaosha.fragment;

//UI主线程中处理数据载入失败
final class BrandLoadFailedTask implements Runnable
{
	final BrandDataCallback callback;
	
	BrandLoadFailedTask(BrandDataCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run() 
	{
		callback.owner.showEmpty();
	}
}
