// Stand-in for the host SDK's flash-sale countdown helper. setCountdown(start, end, listener) takes two times in
// milliseconds from now: while start is ahead it counts down to start (event key 0), then down to end (event key 1).
// Each second the listener gets changed(timer, ms left, {hours, minutes, seconds}, key); at the end finish().
package com.weltetia.common.utils;

import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class JDMiaoShaUtil {
    public static final int KEY_TO_START = 0;
    public static final int KEY_TO_END = 1;
    private static final long TICK_MILLIS = 1000L;

    public interface CountDownListener {
        void changed(MyCountdownTimer timer, long remainMillis, long[] hms, int eventKey);

        /** Called once, when the last phase is over; the return value is not used. */
        boolean finish(MyCountdownTimer timer, long remainMillis, int eventKey);
    }

    // Not guarded by a lock: the timer calls back holding its own lock, and callers use one thread in practice.
    private volatile MyCountdownTimer timer;

    public void setCountdown(long startMillis, long endMillis, CountDownListener listener) {
        countdownCancel();
        if (listener == null) {
            return;
        }
        if (startMillis > 0) {
            startPhase(startMillis, KEY_TO_START, endMillis > startMillis ? endMillis - startMillis : 0, listener);
        } else if (endMillis > 0) {
            startPhase(endMillis, KEY_TO_END, 0, listener);
        }
    }

    private void startPhase(long millis, final int key, final long nextMillis, final CountDownListener listener) {
        MyCountdownTimer next = new MyCountdownTimer(millis, TICK_MILLIS, key) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.changed(this, millisUntilFinished, toHMS(millisUntilFinished), key);
            }

            @Override
            public void onFinish() {
                if (timer != this) {
                    return;
                }
                if (nextMillis > 0) {
                    startPhase(nextMillis, KEY_TO_END, 0, listener);
                } else {
                    listener.finish(this, 0, key);
                }
            }
        };
        timer = next;
        next.start();
    }

    public void countdownCancel() {
        MyCountdownTimer current = timer;
        timer = null;
        if (current != null) {
            current.cancel();
        }
    }

    /** True when no countdown is running (never started, cancelled or finished). */
    public boolean isStop() {
        MyCountdownTimer current = timer;
        return current == null || current.isStopped();
    }

    /** Whole hours, minutes and seconds in the given milliseconds (negative counts as 0); hours may pass 24. */
    public long[] toHMS(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return new long[] {seconds / 3600, (seconds / 60) % 60, seconds % 60};
    }
}
