/*
 * Countdown callback for a MiaoshaGroupPagerAdapter: each tick that carries a time array adds one
 * second to the adapter's shared elapsedMillis. finish returns false and does nothing else.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class GroupCountdownListener implements JDMiaoShaUtil.CountDownListener {
    final MiaoshaGroupPagerAdapter adapter;

    GroupCountdownListener(MiaoshaGroupPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public final boolean finish(MyCountdownTimer myCountdownTimer, long timeLength, int tag) {
        return false;
    }

    public final void changed(MyCountdownTimer myCountdownTimer, long timeLength, long[] time, int tag) {
        if (time != null) {
            try {
                // A fixed 1000 ms is added per tick rather than anything read from the timer, so
                // the total counts ticks received.
                adapter.elapsedMillis = this.adapter.elapsedMillis + 1000L;
            } catch (Exception e) {
                if (Log.D)
                    e.printStackTrace();
            }
        }
    }
}
