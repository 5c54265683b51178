/*
 * Registers floor creators by template: a template's index in templates is its view type and also
 * the index of its creator. The two lists grow together and nothing removes entries, so view types
 * stay stable.
 */
package com.jd.lib.jdgoddess.floor;

import java.util.ArrayList;
import java.util.List;

/**
 * FloorRegistry kept in two parallel lists; registering a template again replaces its creator.
 */
public class DefaultFloorRegistry implements FloorRegistry {

    private final List<String> templates = new ArrayList<>();
    private final List<FloorCreator> creators = new ArrayList<>();

    @Override
    public void register(String template, FloorCreator creator) {
        int index = templates.indexOf(template);
        if (index >= 0) {
            creators.set(index, creator);
        } else {
            templates.add(template);
            creators.add(creator);
        }
    }

    @Override
    public int getViewType(String template) {
        // A null template maps to -1, the same as an unregistered one.
        return template == null ? -1 : templates.indexOf(template);
    }

    @Override
    public FloorCreator getCreator(int viewType) {
        // Out-of-range view types, including -1, return null rather than throwing.
        return viewType >= 0 && viewType < creators.size() ? creators.get(viewType) : null;
    }
}
