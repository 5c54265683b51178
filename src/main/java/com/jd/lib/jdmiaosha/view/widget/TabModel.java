/*
 * Observable model class whose nested Bounds holds a mutable start and end pair.
 */
package com.jd.lib.jdmiaosha.view.widget;

import java.util.Observable;

public final class TabModel extends Observable {
    public static final class Bounds {
        public int start;
        public int end;

    }
}
