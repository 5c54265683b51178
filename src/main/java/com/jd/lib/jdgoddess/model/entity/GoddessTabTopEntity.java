/*
 * Source name and inner link for a tab, both held as plain strings.
 */
package com.jd.lib.jdgoddess.model.entity;

public class GoddessTabTopEntity {
    public String fromName;
    public String innerLink;
}
