/*
 * Recolors a card's countdown once its background image has loaded. For clock type 1 it sets the
 * drawable's stroke, label and caption text to white, replacing the colors bindView set. In
 * MiaoShaCardViewHolder only the type 2 branch attaches it, and its other callbacks do nothing.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class CardImageLoadListener implements JDImageLoadingListener {

	private final MiaoShaCardViewHolder owner;
	
	CardImageLoadListener(final MiaoShaCardViewHolder owner){
		this.owner = owner;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			JDFailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		try {
			// Other clock types keep the initial colors, and errors here are swallowed.
			if(owner.entity.getData().getClockType() == 1){
				//设置成白色
				owner.countdownDrawable.setStrokeColor(Color.parseColor("#FFFFFF"));

		        owner.countdownDrawable.setTextColor(Color.parseColor("#555066"));
		        owner.countdownDrawable.setLabelColor(Color.parseColor("#FFFFFF"));
		        
		        owner.countdownText.setTextColor(Color.parseColor("#FFFFFF"));
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}
