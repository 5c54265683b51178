/*
 * Receives ticks from the JDMiaoShaUtil timer that BrandAdapter sets up and writes them into one
 * header holder's three digit views. When the timer finishes, it zeroes the digits and posts a
 * MiaoShaEvent on the default EventBus so that subscribers learn the countdown has ended.
 */
package com.jd.lib.jdmiaosha.view.nest;

import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class BrandCountdownListener implements JDMiaoShaUtil.CountDownListener {
    final BrandAdapter adapter;
    final BrandAdapter.BrandHolder holder;

    BrandCountdownListener(BrandAdapter adapter, BrandAdapter.BrandHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public boolean finish(MyCountdownTimer myCountdownTimer, long l, int i) {
        try {
            holder.hours.setText("00");
            holder.minutes.setText("00");
            holder.seconds.setText("00");

            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_COUNTDOWN"));
        } catch (Exception e) {
        }
        // Returns false every time, including when updating the views fails.
        return false;
    }

    public void changed(MyCountdownTimer myCountdownTimer, long l, long[] ld, int i) {
        // ld[0], ld[1] and ld[2] go into the hours, minutes and seconds views in that order, each
        // padded to two digits: 7 becomes "07" and 12 stays "12".
        if (ld != null) {
            try {
                String days = ld[0] + "";
                String hours = ld[1] + "";
                String minute = ld[2] + "";

                if (days.length() <= 1) {
                    days = "0" + days;
                }

                if (hours.length() <= 1) {
                    hours = "0" + hours;
                }

                if (minute.length() <= 1) {
                    minute = "0" + minute;
                }

                holder.hours.setText(days);
                holder.minutes.setText(hours);
                holder.seconds.setText(minute);
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
    }
}
