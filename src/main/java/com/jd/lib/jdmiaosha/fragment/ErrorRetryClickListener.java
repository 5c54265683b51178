/*
 * Retry button handler: it hides the error view it was given and asks the fragment to request the
 * tabs again.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

//点击重试listener
final class ErrorRetryClickListener implements View.OnClickListener 
{
	final ErrorTipsShowTask task;
	
	final View view;
	
	ErrorRetryClickListener(ErrorTipsShowTask task, View view)
	{
		this.task = task;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) 
	{
		view.setVisibility(View.GONE);
		
		task.owner.requestTabs();
	}
}
