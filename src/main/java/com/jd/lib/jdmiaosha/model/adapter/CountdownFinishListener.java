/*
 * Writes the hours, minutes and seconds of a brand card's countdown into its CountdownDrawable as
 * two-digit texts on each tick, sets all three to "00" when it ends, and redraws the drawable each
 * time.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import com.jd.lib.jdmiaosha.common.CountdownDrawable;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

/**
 * Writes a brand card's countdown (hours, minutes, seconds) into its CountdownDrawable, and 00 at
 * the end.
 */
final class CountdownFinishListener implements JDMiaoShaUtil.CountDownListener {
    final MiaoShaNewBrandAdapter owner;
    final CountdownDrawable drawable;

    CountdownFinishListener(MiaoShaNewBrandAdapter owner, CountdownDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public boolean finish(MyCountdownTimer timer, long remaining, int flag) {
        drawable.setHourText("00");
        drawable.setMinuteText("00");
        drawable.setSecondText("00");
        drawable.invalidateSelf();
        return false;
    }

    @Override
    public void changed(MyCountdownTimer timer, long total, long[] parts, int flag) {
        // parts holds hours, minutes and seconds; single digits get a leading zero (7 -> "07").
        if (parts != null && parts.length >= 3) {
            drawable.setHourText(twoDigits(parts[0]));
            drawable.setMinuteText(twoDigits(parts[1]));
            drawable.setSecondText(twoDigits(parts[2]));
            drawable.invalidateSelf();
        }
    }

    private static String twoDigits(long value) {
        // Only 0 to 9 get padded: 7 gives "07", while 12 and -3 stay "12" and "-3".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
