package com.jd.lib.jdgoddess.view.view.video;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.weltetia.common.widget.custom.CustomIjkPlayer;

/**
 * The one video player of the feeds, shared so that only one item plays at a time, and the list
 * position of the item that holds it.
 */
final class PlayerManager {

    CustomIjkPlayer player;
    int position = -1;

    static final class Holder {
        static final PlayerManager INSTANCE = new PlayerManager();
    }

    private PlayerManager() {
    }

    /** Stops the player and takes it off the item that shows it; the item goes back to its cover. */
    void releasePlayer() {
        CustomIjkPlayer current = player;
        player = null;
        position = -1;
        if (current == null) {
            return;
        }
        current.pause();
        current.release();
        ViewParent parent = current.getParent();
        if (parent instanceof ItemVideoView) {
            ((ItemVideoView) parent).removePlayer();
        } else if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(current);
        }
    }
}
