/*
 * Drives the item view's countdown drawable from timer ticks. changed shows either a day count
 * alone or hour, minute and second cells, and switches the image width when the mode changes.
 * finish zeroes those cells and switches the item to its end state.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.LinearLayout;

import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class CountdownChangeListener implements JDMiaoShaUtil.CountDownListener {

    final MiaoShaNewProductPageItemView itemView;

    CountdownChangeListener(MiaoShaNewProductPageItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final boolean finish(MyCountdownTimer view, long times, int id) {
        // Zeroes only the hour, minute and second cells; the day cell keeps its last text.
        itemView.countdownDrawable.setSecondText("00");
        itemView.countdownDrawable.setThirdText("00");
        itemView.countdownDrawable.setFourthText("00");
        itemView.countdownDrawable.invalidateSelf();
        itemView.showEndState();
        // The finish callback always reports false.
        return false;
    }

    @Override
    public final void changed(MyCountdownTimer view, long times, long[] formats, int id) {
        if(formats != null){
            try{
                // formats[0] holds total hours, so whole days are hours / 24: 50 hours gives 2
                // days, and 23 hours gives 0.
                long hourLong = formats[0]/24;
                String day = String.valueOf(hourLong);
                String hour = formats[0]+"";
                String min = formats[1]+"";
                String s = formats[2]+"";
                // At least one full day left: only the first cell shows, and it holds the day
                // count at the compact width.
                if(hourLong > 0){
                    // Comparing the current width stops every tick from reapplying layout params
                    // once the mode has switched. getWidth reflects the last layout, so the params
                    // may be set again until that layout happens.
                    if(itemView.countdownImage.getWidth() != MiaoShaNewProductPageItemView.compactWidth){
                        itemView.countdownDrawable.setFirstVisible(true);
                        itemView.countdownDrawable.setSecondVisible(false);
                        itemView.countdownDrawable.setThirdVisible(false);
                        itemView.countdownDrawable.setFourthVisible(false);
                        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(MiaoShaNewProductPageItemView.compactWidth, MiaoShaNewProductPageItemView.countdownHeight);
                        itemView.countdownImage.setLayoutParams(viewLayoutParams);
                    }
                    // Single digits get a leading zero: "2" becomes "02", while "12" is unchanged.
                    if (day.length() <= 1) {
                        day = "0" + day;
                    }
                    itemView.countdownDrawable.setFirstText(day);
                } else {
                    if(itemView.countdownImage.getWidth() != MiaoShaNewProductPageItemView.countdownWidth){
                        itemView.countdownDrawable.setFirstVisible(false);
                        itemView.countdownDrawable.setSecondVisible(true);
                        itemView.countdownDrawable.setThirdVisible(true);
                        itemView.countdownDrawable.setFourthVisible(true);
                        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(MiaoShaNewProductPageItemView.countdownWidth, MiaoShaNewProductPageItemView.countdownHeight);
                        itemView.countdownImage.setLayoutParams(viewLayoutParams);
                    }
                    // In this branch hours are below 24, so they fit in two digits after padding.
                    if (hour.length() <= 1) {
                        hour =  "0" + hour;
                    }
                    itemView.countdownDrawable.setSecondText(hour);

                    if (min.length() <= 1) {
                        min = "0" + min;
                    }
                    itemView.countdownDrawable.setThirdText(min);

                    if (s.length() <= 1) {
                        s = "0" + s;
                    }
                    itemView.countdownDrawable.setFourthText(s);
                }

                // Redraws the drawable so the new cell texts and visibility appear.
                itemView.countdownDrawable.invalidateSelf();
            }catch(Exception e){
                if(Log.D){
                    e.printStackTrace();
                }
            }
        }
    }
}
