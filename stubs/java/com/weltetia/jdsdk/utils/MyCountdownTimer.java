// Stand-in for the host SDK's countdown timer: counts down to a deadline on a main-thread Handler,
// calling onTick(remaining ms) every interval and onFinish() at the end (like
// android.os.CountDownTimer), and carries a caller-chosen tag.
package com.weltetia.jdsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class MyCountdownTimer {

    private final long millisInFuture;
    private final long countdownInterval;
    private final int tag;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean stopped = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (MyCountdownTimer.this) {
                if (stopped) {
                    return;
                }
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    stopped = true;
                    onFinish();
                    return;
                }
                long start = SystemClock.elapsedRealtime();
                onTick(left);
                if (stopped) {
                    return;
                }
                long used = SystemClock.elapsedRealtime() - start;
                long delay = Math.min(left, countdownInterval) - used;
                while (delay < 0) {
                    delay += countdownInterval;
                }
                handler.postDelayed(this, delay);
            }
        }
    };

    public MyCountdownTimer(long millisInFuture, long countdownInterval, int tag) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = Math.max(1, countdownInterval);
        this.tag = tag;
    }

    /** Starts (or restarts) the countdown; the first tick is posted at once. */
    public final synchronized MyCountdownTimer start() {
        handler.removeCallbacks(tick);
        stopped = false;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        stopped = true;
        handler.removeCallbacks(tick);
    }

    public synchronized boolean isStopped() {
        return stopped;
    }

    public int getTag() {
        return tag;
    }

    /** Called on the main thread with the milliseconds left. */
    public abstract void onTick(long millisUntilFinished);

    /** Called on the main thread when the time is up (not after cancel()). */
    public abstract void onFinish();
}
