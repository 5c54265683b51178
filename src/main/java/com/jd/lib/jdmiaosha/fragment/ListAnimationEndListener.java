/*
 * When the list fragment's fold animation ends, this listener resets the sliding-out state and
 * starts the next slide-in at once if slideSkipPending is set.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

//收起动画结束监听
final class ListAnimationEndListener extends AnimatorListenerAdapter 
{
	//所属外部类对象引用
	final MiaoShaListFragment owner;
	
	ListAnimationEndListener(MiaoShaListFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
    public void onAnimationEnd(Animator animation) 
    {
    	 try 
         {
    		 //通知动画结束
    		 MiaoShaListFragment.clearSlidingOut(owner);
    		 
    		//如果有下一个要播放
         	if (owner.slideSkipPending)
         	{
         		// Runs after clearSlidingOut, so the slide-in starts with that state already
         		// reset.
         		owner.slideNewAccountIn();
         	}
         }
         catch (Exception e)
         {
             e.printStackTrace();
         }
    }
}
