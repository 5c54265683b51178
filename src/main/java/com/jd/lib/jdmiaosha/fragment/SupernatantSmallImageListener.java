/*
 * Image load listener for the overlay's small image. Success sets supernatantImgReady and, while
 * the overlay is not showing, calls the same showSupernatantIfReady check as the large image
 * listener. Start and failure only log when Log.D is on, and cancel does nothing.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.corelib.utils.Log;

//下载小图回调
final class SupernatantSmallImageListener implements JDImageLoadingListener
{
	final MiaoShaListFragment owner;//所属的外部类对象引用
	
	SupernatantSmallImageListener(MiaoShaListFragment fragment)
	{
		this.owner = fragment;
	}
	
	public void onLoadingStarted(String paramString, View paramView) 
    {
		if (Log.D)
    	{
    		Log.d("MiaoShaListFragmentA1A1", "小图开始加载");
    	}
	}
	
	public void onLoadingFailed(String paramString,
			View paramView,
			JDFailReason paramJDFailReason)
    {
		if (Log.D)
    	{
    		Log.d("MiaoShaListFragmentA1A1", "小图加载失败");
    	}
	}
	
	/**
	 * Only success reaches the check; if the overlay is already showing, the flag is set and
	 * nothing else happens.
	 */
	public void onLoadingComplete(String paramString,
			View paramView,
			Bitmap paramBitmap) 
    {
		if (Log.D)
    	{
    		Log.d("MiaoShaListFragmentA1A1", "小图加载成功");
    		
    	}
		
		//设置小图已下载完成
		owner.supernatantEntity.supernatantImgReady = true;
		
		//如果弹层还没展示
		if (!owner.supernatantEntity.isShowSupernatant)
		{
			//尝试显示弹层
			MiaoShaListFragment.showSupernatantIfReady(owner);
		}
	}
	
	public void onLoadingCancelled(String paramString, View paramView)
    {
		
	}
}
