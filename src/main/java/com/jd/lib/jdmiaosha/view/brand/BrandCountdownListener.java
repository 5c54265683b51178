/*
 * Feeds a brand card's countdown ticks into its CountdownDrawable. changed receives hours, minutes
 * and seconds in toTime[0..2], pads each to two digits and redraws. finish sets all three to "00"
 * and redraws. BrandHolder.bind creates one of these for each countdown it starts and hands it to
 * JDMiaoShaUtil.setCountdown.
 */
package com.jd.lib.jdmiaosha.view.brand;

import com.jd.lib.jdmiaosha.common.CountdownDrawable;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class BrandCountdownListener implements JDMiaoShaUtil.CountDownListener{

    final BrandHolder        brandHolder;
    final CountdownDrawable   countdownDrawable;

    BrandCountdownListener(BrandHolder brandHolder2, CountdownDrawable countdownDrawable2) {
        brandHolder = brandHolder2;
        countdownDrawable = countdownDrawable2;
    }

    @Override
    public final boolean finish(MyCountdownTimer countdownTimer, long fromTime, int startOrEnd) {
        countdownDrawable.setHourText("00");
        countdownDrawable.setMinuteText("00");
        countdownDrawable.setSecondText("00");
        countdownDrawable.invalidateSelf();

        return false;
    }

    @Override
    public final void changed(MyCountdownTimer countdownTimer, long fromTime, long[] toTime, int startOrEnd) {
        if (toTime != null) {
            try {
                // A toTime with fewer than three entries throws here and is swallowed by the catch
                // below, leaving the previous digits on screen.
                String hour = toTime[0] + "";
                String minute = toTime[1] + "";
                String second = toTime[2] + "";
                // Values of one character get a leading zero, so 5 becomes "05" while 12 stays
                // "12".
                if (hour.length() <= 1) {
                    hour = "0" + hour;
                }
                countdownDrawable.setHourText(hour);
                if (minute.length() <= 1) {
                    minute = "0" + minute;
                }
                countdownDrawable.setMinuteText(minute);
                if (second.length() <= 1) {
                    second = "0" + second;
                }
                countdownDrawable.setSecondText(second);
                countdownDrawable.invalidateSelf();
            } catch (Exception e) {
                // The stack trace is printed only when Log.D is set; otherwise the failure passes
                // silently.
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }

    }

}
