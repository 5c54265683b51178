/*
 * Animator listener that sets the list fragment's slideEnabled to true when its animation ends;
 * FloatingExpoAnimationEndListener sets the same flag to false.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

//动画结束时设置slideEnabled
final class FloatingAnimationStartListener extends AnimatorListenerAdapter 
{
	//所属外部类对象引用
	final MiaoShaListFragment owner;
	
	FloatingAnimationStartListener(MiaoShaListFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
    public void onAnimationEnd(Animator animation) 
    {
    	try
    	{
	    	owner.slideEnabled = true;
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }
}
