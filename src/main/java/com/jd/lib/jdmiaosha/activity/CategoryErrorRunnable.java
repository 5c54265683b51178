/*
 * Shows the category activity's error view; CategoryHttpListener posts it after a failed or
 * unparsable request.
 */
package com.jd.lib.jdmiaosha.activity;

final class CategoryErrorRunnable implements Runnable {

    final CategoryHttpListener owner;

    CategoryErrorRunnable(CategoryHttpListener listener) {
        this.owner = listener;
    }

    public final void run() {
        this.owner.activity.showErrorView();
    }
}
