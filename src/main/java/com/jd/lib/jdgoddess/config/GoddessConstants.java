package com.jd.lib.jdgoddess.config;

/**
 * Values shared by the channel page and its floors.
 */
public final class GoddessConstants {

    /** Floor template of the head card carousel. */
    public static final String FLOOR_ADVERTISEMENTS = "GODDESS_ADVERTISEMENTS";

    /** Floor template of the tabbed content feed. */
    public static final String FLOOR_TAB = "GODDESS_TAB";

    /**
     * Pixels the title bar reaches below the usual 45dp because it is drawn under a transparent
     * status bar: the status bar height then, 0 otherwise. Set by GoddessHeadView.
     */
    public static int topOffset = 0;

    private GoddessConstants() {
    }
}
