package com.jd.lib.jdgoddess.floor;

/**
 * Maps floor templates to the creators of their views. Each registered template gets a view type
 * (its registration order), which the floor adapter uses.
 */
public interface FloorRegistry {

    void register(String template, FloorCreator creator);

    /** The view type of a template, or -1 if it is not registered. */
    int getViewType(String template);

    /** The creator of a view type, or null. */
    FloorCreator getCreator(int viewType);
}
