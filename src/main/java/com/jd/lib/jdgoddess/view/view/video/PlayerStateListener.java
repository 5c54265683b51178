package com.jd.lib.jdgoddess.view.view.video;

import android.view.View;

import com.weltetia.common.widget.custom.CustomIjkPlayer;

/**
 * Player states of a feed video: once prepared the overlay hides and the progress shows; at the
 * end the item goes back to its cover; an error pauses it with a tap-to-retry overlay. Ends and
 * errors are told to the item's callback.
 */
final class PlayerStateListener implements CustomIjkPlayer.OnPlayerStateListener {
    final ItemVideoView view;

    PlayerStateListener(ItemVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared() {
        view.stateView.setState(PlayerStateView.PREPARE_TO_PLAY);
        view.controlBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompletion() {
        view.release();
        view.notifyCallback();
    }

    @Override
    public void onError(int what, int extra) {
        ItemVideoView.pausePlayer(view);
        view.notifyCallback();
    }
}
