/*
 * Data for one tab: its id, template id, title and an optional top link source.
 */
package com.jd.lib.jdgoddess.model.entity;

public class GoddessTabEntity {
    public String id;
    public String templateId;
    public String title;
    public GoddessTabTopEntity source;
}
