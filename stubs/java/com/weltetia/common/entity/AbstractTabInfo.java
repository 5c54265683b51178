// Stand-in for the host SDK's AbstractTabInfo: the base of tab entities, carrying the tab's id.
package com.weltetia.common.entity;

public abstract class AbstractTabInfo {
    public int id;
}
