/*
 * When the floating layer's expand animation ends, this listener turns sliding off and starts the
 * fold animator if the new account view exists. It then calls updateNewAccountClickable(0) and
 * getOverflowVisibility, sends an exposure event and clears the overlay entity. The steps run in
 * order and stop at the first exception, so an earlier failure leaves supernatantEntity uncleared.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jd.lib.jdmiaosha.common.MiaoShaHelper;

//悬浮层展开动画结束
final class FloatingExpoAnimationEndListener extends AnimatorListenerAdapter 
{
	//所属外部类对象引用
	final MiaoShaListFragment owner;
	
	FloatingExpoAnimationEndListener(MiaoShaListFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
    public void onAnimationEnd(Animator animation) 
    {
    	try
    	{
	    	owner.slideEnabled = false;
	    	
	    	//如果悬浮层的view存在
    		if (owner.newAccountView != null)
    		{
    			//开始收起动画
    			owner.foldAnimatorSet.start();
    		}
    		
    		//更新悬浮层的可点击状态
    		owner.updateNewAccountClickable(0);
    		
    		MiaoShaListFragment.getOverflowVisibility(owner);
    		
	    	//发送BI
			MiaoShaHelper.sendExposure(
					owner.thisActivity,
					"HandSeckill_NewFloatingExpo",
					owner.newAccountSourceValue,
			        owner.thisActivity.getClass().getSimpleName(),
					"",
					"HandSeckill_Main");
			
	    	//重置弹层的数据
			owner.supernatantEntity.clear();
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }
}
