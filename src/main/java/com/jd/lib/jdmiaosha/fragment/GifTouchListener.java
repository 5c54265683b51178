/*
 * Touch listener on the brand fragment's account image that displays the image URL again when the
 * finger lifts, but only for GIF URLs.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

//抬起手指时重新显示gif图片
final class GifTouchListener implements View.OnTouchListener 
{
	final MiaoShaNewBrandWithTabFragment owner;
	
	final String url;
	
	final JDDisplayImageOptions options;
	
	GifTouchListener(MiaoShaNewBrandWithTabFragment owner, String url, JDDisplayImageOptions options)
	{
		this.owner = owner;
		this.url = url;
		this.options = options;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_UP:
			{
				// The check is case-sensitive: a.gif is displayed again, a.GIF is not; url must be
				// non-null.
				if (url.endsWith(".gif"))
				{
					JDImageUtils.displayImage(url, owner.accountImage, options, false);
				}
			}
			break;
			default:
			{
				
			}
			break;
		}
		
		// Returning false leaves the touch unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
