package com.jd.lib.jdgoddess.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.jdgoddess.common.floor.FloorComponent;
import com.jd.lib.jdgoddess.floor.FloorCreator;
import com.jd.lib.jdgoddess.floor.FloorRegistry;
import com.jd.lib.jdgoddess.model.entity.FloorEntity;
import com.jd.lib.jdgoddess.view.GoddessFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the channel page: one item per floor, built by the creator registered for the floor's
 * template, then an optional footer view (used for the empty/error state).
 */
public class GoddessFloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 10000;

    private final Context context;
    private final FloorRegistry registry;
    private final List<FloorEntity> floors = new ArrayList<>();
    private View footerView;
    private int footerViewType = TYPE_FOOTER;

    public GoddessFloorAdapter(Context context, FloorRegistry registry) {
        this.context = context;
        this.registry = registry;
    }

    /** null removes the footer. */
    public void setFooterView(View footerView) {
        if (footerView != this.footerView) {
            // Floor view types are never negative, so each new footer gets a type no cached holder has.
            footerViewType = footerViewType < 0 ? footerViewType - 1 : -1;
        }
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    /** Floors whose template has no registered creator are left out; null clears the list. */
    public void setFloors(List<FloorEntity> floors) {
        this.floors.clear();
        if (floors != null) {
            for (FloorEntity floor : floors) {
                if (floor != null && registry.getViewType(floor.template) >= 0) {
                    this.floors.add(floor);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Adapter position of the first floor with this template, or -1. */
    public int getFloorPosition(String template) {
        for (int i = 0; i < floors.size(); i++) {
            if (floors.get(i).template.equals(template)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return floors.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= floors.size()) {
            return footerViewType;
        }
        return registry.getViewType(floors.get(position).template);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == footerViewType) {
            view = footerView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        } else {
            FloorCreator creator = registry.getCreator(viewType);
            view = creator.createFloor(context, parent);
            if (view instanceof FloorComponent) {
                ((FloorComponent) view).initViews(floorTemplate(viewType));
            }
        }
        return new FloorHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= floors.size()) {
            // Re-applies the footer's state now that it has RecyclerView layout params, so the
            // error state fills the list's height.
            if (holder.itemView instanceof GoddessFooterView) {
                GoddessFooterView footer = (GoddessFooterView) holder.itemView;
                footer.setState(footer.getState());
            }
            return;
        }
        if (holder.itemView instanceof FloorComponent) {
            ((FloorComponent) holder.itemView).renderFloor(floors.get(position));
        }
    }

    private String floorTemplate(int viewType) {
        for (FloorEntity floor : floors) {
            if (registry.getViewType(floor.template) == viewType) {
                return floor.template;
            }
        }
        return null;
    }

    static final class FloorHolder extends RecyclerView.ViewHolder {
        FloorHolder(View itemView) {
            super(itemView);
        }
    }
}
