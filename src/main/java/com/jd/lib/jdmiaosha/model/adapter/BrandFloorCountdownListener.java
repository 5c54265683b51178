/*
 * The changed and finish callbacks overwrite the same TextView with the label the card chose,
 * either to start or to end.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.widget.TextView;

import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

/**
 * Writes "label hh:mm:ss" into a brand card's time line each second, and 00:00:00 at the end.
 */
final class BrandFloorCountdownListener implements JDMiaoShaUtil.CountDownListener {
    final TextView timeView;
    final String label;

    BrandFloorCountdownListener(TextView timeView, String label) {
        this.timeView = timeView;
        this.label = label;
    }

    @Override
    public void changed(MyCountdownTimer timer, long remainMillis, long[] hms, int eventKey) {
        // hms holds hours, minutes and seconds in that order; for example, label "X" with {1, 5,
        // 9} gives "X 01:05:09".
        timeView.setText(label + " " + twoDigits(hms[0]) + ":" + twoDigits(hms[1]) + ":" + twoDigits(hms[2]));
    }

    @Override
    public boolean finish(MyCountdownTimer timer, long remainMillis, int eventKey) {
        timeView.setText(label + " 00:00:00");
        return false;
    }

    private static String twoDigits(long value) {
        // Pads single digits only; hours of 100 or more print in full, for example "123".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
