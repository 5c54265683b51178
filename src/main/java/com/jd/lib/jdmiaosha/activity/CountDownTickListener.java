/*
 * Feeds countdown timer ticks into a CountdownDrawable for the banner activity. changed writes the
 * remaining hours, minutes and seconds as two-digit text and redraws. finish zeroes all three
 * fields, redraws, then tells the activity the countdown is over.
 */
package com.jd.lib.jdmiaosha.activity;

import com.jd.lib.jdmiaosha.common.CountdownDrawable;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class CountDownTickListener implements JDMiaoShaUtil.CountDownListener {
    final MiaoShaBannerInnerActivity activity;
    final CountdownDrawable drawable;

    CountDownTickListener(MiaoShaBannerInnerActivity activity, CountdownDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public final boolean finish(MyCountdownTimer countDownTimer, long kickTimeInterval, int eventKey) {
        this.drawable.setHourText("00");
        this.drawable.setMinuteText("00");
        this.drawable.setSecondText("00");
        this.drawable.invalidateSelf();
        this.activity.onCountdownFinished();
        return false;
    }

    @Override
    public final void changed(MyCountdownTimer countDownTimer, long kickTimeInterval, long[] countTimeInterval, int eventKey) {
        if(countTimeInterval != null) {
            try {
                // countTimeInterval is read as hours, minutes, seconds; an array shorter than
                // three throws here and is caught below, leaving the drawable unchanged.
                String hourText = "" + countTimeInterval[0];
                String minuteText = "" + countTimeInterval[1];
                String secondText = "" + countTimeInterval[2];
                // Single digits get a leading zero: 7 becomes "07", while 12 or 123 stay as they
                // are.
                if(hourText.length() <= 1) {
                    hourText = "0" + hourText;
                }

                if(minuteText.length() <= 1) {
                    minuteText = "0" + minuteText;
                }

                if(secondText.length() <= 1) {
                    secondText = "0" + secondText;
                }

                this.drawable.setHourText(hourText);
                this.drawable.setMinuteText(minuteText);
                this.drawable.setSecondText(secondText);
                this.drawable.invalidateSelf();
            } catch (Exception e) {
                // The stack trace is printed only when Log.D is set; otherwise the error passes
                // silently.
                if(Log.D) {
                    e.printStackTrace();
                }
            }

        }
    }
}
