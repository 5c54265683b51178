/*
 * Drives the carousel's three time views from countdown callbacks. Each tick writes hours, minutes
 * and seconds as two-digit text. The finish callback sets all three to zeros and asks the
 * carousel's callback, when one is set, to show its dialog.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class CarouselCountdownListener implements JDMiaoShaUtil.CountDownListener {
    final HotGoodsCarouselView carousel;

    CarouselCountdownListener(HotGoodsCarouselView carousel) {
        this.carousel = carousel;
    }

    @Override
    public final boolean finish(MyCountdownTimer timer, long lefttime, int requestId) {
        try {
            // Any exception from the view updates or the dialog call is caught here, so it does
            // not reach the countdown utility.
            carousel.countdownView1.setText("00");
            carousel.countdownView2.setText("00");
            carousel.countdownView3.setText("00");
            if (carousel.callback != null) {
                carousel.callback.showDialog();
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public final void changed(MyCountdownTimer timer, long lefttime, long[] times,
                              int requestId) {
        // Without a times array the tick leaves the views as they are.
        if (times != null) {
            try {
                // Each field is padded to two digits: 7 becomes "07" and 12 stays "12"; a value of
                // 100 or more is shown as it is.
                String hour = "" + times[0];
                String minute = "" + times[1];
                String seccond = "" + times[2];
                if (hour.length() <= 1) {
                    hour = "0" + hour;
                }
                if (minute.length() <= 1) {
                    minute = "0" + minute;
                }
                if (seccond.length() <= 1) {
                    seccond = "0" + seccond;
                }
                carousel.countdownView1.setText(hour);
                carousel.countdownView2.setText(minute);
                carousel.countdownView3.setText(seccond);
            } catch (Exception exception) {
                if (Log.D) exception.printStackTrace();
            }
        }
    }
}
