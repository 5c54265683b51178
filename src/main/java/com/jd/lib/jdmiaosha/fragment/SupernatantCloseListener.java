/*
 * Close button handler for the list fragment's overlay. It sends a close event, stores a flag for
 * this overlay in shared preferences and plays the fold animation with owner.animationDuration.
 * Any exception is swallowed, so a failure in an earlier step skips the later ones.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

//点击关闭弹层
final class SupernatantCloseListener implements View.OnClickListener
{
	final MiaoShaListFragment owner;//所属的外部类对象引用
	
	SupernatantCloseListener(MiaoShaListFragment fragment)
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
        		Log.d("MiaoShaListFragmentA1A1", "点击关闭");
        	}
        	
			//发送BI
        	JDMtaUtils.sendCommonData(
        			owner.thisActivity, 
        			"HandSeckill_CloseBottomFloat", 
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
        	
        	// The flag key joins the prefix and supernatantID, so ID 42 gives MIAOSHA_FUCENG_ID42;
        	// the flag is written before the fold starts.
        	owner.playSupernatantFoldAnimation(owner.animationDuration);
        	
        } 
        catch (Exception e)
        {
        	
        }
    }
}
