package com.jd.lib.jdgoddess.view.view.video;

import android.view.View;

/**
 * Runs once the player is prepared: starts it while the item is still on screen (its progress bar
 * then shows), otherwise releases it.
 */
final class AutoPlayRunnable implements Runnable {
    final ItemVideoView view;
    final View root;

    AutoPlayRunnable(ItemVideoView view, View root) {
        this.view = view;
        this.root = root;
    }

    @Override
    public void run() {
        if (view.player == null) {
            return;
        }
        if (root == null || root.getWindowToken() == null || !view.isShown()) {
            view.release();
            return;
        }
        view.controlBar.setVisibility(View.VISIBLE);
        view.player.start();
    }
}
