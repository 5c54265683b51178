/*
 * Shows the loading error view with a retry button on the brand fragment and hides the content
 * area. It acts only while owner.adapter is null, so a failure after the tabs were shown leaves
 * the existing pages in place.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;
import android.widget.Button;

import com.jd.lib.jdmiaosha.R;

//显示加载错误提示
final class ErrorTipsShowTask implements Runnable 
{
	final MiaoShaNewBrandWithTabFragment owner;
	
	ErrorTipsShowTask(MiaoShaNewBrandWithTabFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() 
	{
		//如果适配器还未创建
		if (owner.adapter == null)
		{
			//获取加载错误提示组件
			View loadingErrorView = owner.rootView.findViewById(R.id.id_miaosha_group_newproduct_loading_error_tips);
			
			// Each run sets a new ErrorRetryClickListener, which replaces any earlier listener on
			// the button.
			Button retryBut = (Button) loadingErrorView.findViewById(R.id.loading_error_but);
			
			//显示错误界面
			loadingErrorView.setVisibility(View.VISIBLE);
			
			//隐藏正常界面
			owner.contentView.setVisibility(View.INVISIBLE);
			
			//设置重试按钮监听器
			retryBut.setOnClickListener(new ErrorRetryClickListener(this, loadingErrorView));
		}
	}
}
