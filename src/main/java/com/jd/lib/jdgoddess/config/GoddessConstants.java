package com.jd.lib.jdgoddess.config;

/**
 * Values shared by the channel page and its floors.
 */
public final class GoddessConstants {

    /**
     * Pixels the title bar reaches below the usual 45dp because it is drawn under a transparent
     * status bar: the status bar height then, 0 otherwise. Set by GoddessHeadView.
     */
    public static int topOffset = 0;

    private GoddessConstants() {
    }
}
