package com.jd.lib.jdgoddess.activity;

/**
 * Collects once the user has signed in.
 */
final class LoginCollectRunnable implements Runnable {
    final SingleGoodDetailActivity activity;

    LoginCollectRunnable(SingleGoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toggleCollect();
    }
}
