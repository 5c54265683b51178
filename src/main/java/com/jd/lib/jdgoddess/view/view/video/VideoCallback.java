package com.jd.lib.jdgoddess.view.view.video;

/**
 * Told by ItemVideoView when its video ends or fails.
 */
public interface VideoCallback {

    void onPlayerEvent();
}
