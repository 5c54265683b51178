/*
 * Posted by ProductListCallback; it marks the position index as showing and writes
 * currentProductIndex and totalProductCount into positionIndexView, reading both when it runs.
 */
package com.jd.lib.jdmiaosha.fragment;

//在UI主线程中刷新位置提示的任务
final class ProductListRefreshTask implements Runnable 
{
	final ProductListCallback callback;
	
	ProductListRefreshTask(ProductListCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
    public void run() 
    {
		//设置位置提示为显示状态
		callback.owner.indexShowing = true;
		
		//显示当前位置和商品总数
		callback.owner.positionIndexView.setLabels(
"" + callback.owner.currentProductIndex, "" + callback.owner.totalProductCount);
    }
}
