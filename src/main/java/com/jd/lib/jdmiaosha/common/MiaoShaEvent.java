/*
 * Event that carries a key plus optional extras on top of BaseEvent: a position index, a link or
 * an integer state.
 */
package com.jd.lib.jdmiaosha.common;

import com.weltetia.cleanmvp.common.BaseEvent;

/** 秒杀事件 */
public final class MiaoShaEvent extends BaseEvent {

    /**
     * Set only by the (key, index) constructor and 0 otherwise.
     */
    public int index;

    private String link;
    private int state;

    public MiaoShaEvent(String key) {
        super(key);
    }

    public MiaoShaEvent(String key, String state) {
        super(key, state);
    }

    public MiaoShaEvent(String key, int index) {
        super(key);
        this.index = index;
    }

    /**
     * The screen value goes to the BaseEvent constructor together with the key, and the link stays
     * on this event for getLink.
     */
    public MiaoShaEvent(String key, String screen, String link) {
        super(key, screen);
        this.link = link;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
