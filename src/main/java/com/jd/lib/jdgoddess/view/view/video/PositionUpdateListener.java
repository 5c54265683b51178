package com.jd.lib.jdgoddess.view.view.video;

import com.weltetia.common.widget.custom.CustomIjkPlayer;

/**
 * Playback position of a feed video: fills the progress bar and shows the time left.
 */
final class PositionUpdateListener implements CustomIjkPlayer.OnUpdatePositionListener {
    final ItemVideoView view;

    PositionUpdateListener(ItemVideoView view) {
        this.view = view;
    }

    @Override
    public void onUpdatePosition(long position, long duration) {
        if (duration <= 0) {
            return;
        }
        view.progressBar.setProgress((int) (position * view.progressBar.getMax() / duration));
        view.timeText.setText(ItemVideoView.formatTime(Math.max(0L, duration - position)));
    }
}
