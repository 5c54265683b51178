/*
 * Drives a card's countdown drawable from timer callbacks. MiaoShaCardViewHolder.bindView creates
 * one per card and hands it to JDMiaoShaUtil.setCountdown. Each tick rewrites the drawable's
 * columns and resizes the countdown image between day-only and full layouts. The finish callback
 * zeroes the display, flags the product as finished and posts the card index. It works directly on
 * the holder's countdownDrawable, countdownImage and entity, which bindView assigns before
 * starting the timer.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.LinearLayout;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

import de.greenrobot.event.EventBus;

final class CardCountdownListener implements JDMiaoShaUtil.CountDownListener {

	private final MiaoShaCardViewHolder owner;
	/**
	 * Card position sent with the finish event, fixed when the listener is built.
	 */
	final int index;
	
	CardCountdownListener(MiaoShaCardViewHolder viewHolder, int index) {
		this.owner = viewHolder;
		this.index = index;
	}

	@Override
	public boolean finish(MyCountdownTimer countdownTimer, long finishTime,
			int countdownId) {
		try {
			owner.countdownDrawable.setSecondText("00");
	        owner.countdownDrawable.setThirdText("00");
	        owner.countdownDrawable.setFourthText("00");
	        owner.countdownDrawable.invalidateSelf();
	        
	        // The product is flagged before the event is posted; any exception in this method is
	        // dropped without logging.
	        owner.entity.getData().setFinish(true);
	        
	        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SHOW_CARD_DAILOG", index));
	        	
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public void changed(MyCountdownTimer countdownTimer, long leftTime,
			long[] finishTime, int countdownId) {
		try {
			if (finishTime != null) {
	            // finishTime[0] is read as total hours, then minutes and seconds. For example,
	            // {30, 5, 7} gives one day and shows only "01", while {5, 7, 9} shows "05", "07"
	            // and "09".
	            long sDay = finishTime[0]/24;
	            String day = String.valueOf(sDay);
	            String hour = finishTime[0] + "";
	            String minute = finishTime[1] + "";
	            String second = finishTime[2] + "";
	            if (sDay > 0) {
	            	//resize倒计时
		            if (owner.countdownImage.getWidth() != MiaoShaCardViewHolder.dayCountdownWidth) {
			            owner.countdownDrawable.setFirstVisible(true);
			            owner.countdownDrawable.setSecondVisible(false);
			            owner.countdownDrawable.setThirdVisible(false);
			            owner.countdownDrawable.setFourthVisible(false);
			            LinearLayout.LayoutParams countdownParams = new LinearLayout.LayoutParams(MiaoShaCardViewHolder.dayCountdownWidth, MiaoShaCardViewHolder.countdownHeight);
		                owner.countdownImage.setLayoutParams(countdownParams);
		            }
	                owner.countdownDrawable.setFirstText(day.length() <= 1 ? "0" + day : day);
	            } else {
	            	if (owner.countdownImage.getWidth() != MiaoShaCardViewHolder.fullCountdownWidth) {
			            owner.countdownDrawable.setFirstVisible(false);
			            owner.countdownDrawable.setSecondVisible(true);
			            owner.countdownDrawable.setThirdVisible(true);
			            owner.countdownDrawable.setFourthVisible(true);
			            LinearLayout.LayoutParams countdownParams = new LinearLayout.LayoutParams(MiaoShaCardViewHolder.fullCountdownWidth, MiaoShaCardViewHolder.countdownHeight);
		                owner.countdownImage.setLayoutParams(countdownParams);
		            }
	                owner.countdownDrawable.setSecondText(hour.length() <= 1 ? "0" + hour : hour);
	                owner.countdownDrawable.setThirdText(minute.length() <= 1 ? "0" + minute : minute);
	                owner.countdownDrawable.setFourthText(second.length() <= 1 ? "0" + second : second);

	            }
	            // A single invalidate per tick redraws every column updated above.
	            owner.countdownDrawable.invalidateSelf();
	        }
		} catch (Exception e) {
			if (Log.D)
				e.printStackTrace();
		}
		
	}
	
}
