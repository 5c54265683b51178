package com.jd.lib.jdmiaosha.model.entity;

/**
 * A cached start time and the local time (ms) at which it was stored.
 */
public class MiaoShaTimeBean {
    public long startTime;
    public long timeInited;
}
