/*
 * Posted by SearchLoadCallback when a first-page search starts; its run method performs no work.
 */
package com.jd.lib.jdmiaosha.activity;

final class SearchLoadStartRunnable implements Runnable {
    final SearchLoadCallback callback;

    SearchLoadStartRunnable(SearchLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
    }
}
