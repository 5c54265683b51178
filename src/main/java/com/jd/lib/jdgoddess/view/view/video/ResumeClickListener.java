package com.jd.lib.jdgoddess.view.view.video;

import android.view.View;

/**
 * Tap on a paused (failed) video: prepares its player again and plays it from the start.
 */
final class ResumeClickListener implements View.OnClickListener {
    final ItemVideoView view;

    ResumeClickListener(ItemVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.player == null) {
            return;
        }
        view.stateView.setState(PlayerStateView.PREPARE_TO_PLAY);
        view.preparePlayer();
        view.player.start();
    }
}
