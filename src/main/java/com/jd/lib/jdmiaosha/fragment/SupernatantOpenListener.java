/*
 * Click handler for the overlay's large image. It sends a click event, stores the same per-overlay
 * flag as the close button, folds the overlay and then navigates. Exceptions are swallowed, so a
 * failure before the navigation step cancels it.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

//点击弹层大图，跳转URL
final class SupernatantOpenListener implements View.OnClickListener
{
	final MiaoShaListFragment owner;//所属的外部类对象引用
	
	SupernatantOpenListener(MiaoShaListFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View v) 
    {
    	try 
        {
    		if (Log.D)
        	{
        		Log.d("MiaoShaListFragmentA1A1", "点击大图");
        	}
    		
    		//发送BI
    		JDMtaUtils.sendCommonData(
        			owner.thisActivity, 
        			"HandSeckill_BottomFloat", 
        			"", 
        			"", 
        			owner.thisActivity.getClass().getSimpleName(), 
        			"", 
        			"", 
        			"", 
        			"HandSeckill_Main", 
        			null);
    		
    		//设置点击标志
        	SharedPreferencesUtil.putString("MIAOSHA_FUCENG_ID" + owner.supernatantEntity.supernatantID, "1");
        	
        	// Passes 1 where the close button passes owner.animationDuration.
        	owner.playSupernatantFoldAnimation(1);
        	
        	// gotoXview takes priority over the jump entity and posts an EventBus event carrying
        	// xViewUrl; with neither set, the click only folds the overlay.
        	if (owner.supernatantEntity.gotoXview)
			{
				EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_XVIEW", owner.supernatantEntity.xViewUrl));
			}
			else if (owner.supernatantJumpEntity != null)
			{
				JumpUtil.execJump(owner.thisActivity, owner.supernatantJumpEntity, 0);
			}
        	
        } 
        catch (Exception e)
        {
        	
        }
    }
}
