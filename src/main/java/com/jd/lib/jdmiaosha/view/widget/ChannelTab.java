package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jd.lib.jdmiaosha.model.entity.ChannelTabInfo;

import java.util.List;

/**
 * Category tab strip of the category page: one radio button per category in a horizontal scroll.
 * Each button's id is its category id, so the checked id is the category to show.
 */
public class ChannelTab extends HorizontalScrollView {

    private RadioGroup group;
    private int tabHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private int tabTextSize = 0;

    /**
     * Told first of every check, before the strip scrolls the checked tab into view.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener;

    public ChannelTab(Context context) {
        this(context, null);
    }

    public ChannelTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        group = new RadioGroup(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        group.setOnCheckedChangeListener(new ChannelTabCheckedListener(this));
        addView(group, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per category, named by its name. No tab starts checked. The container is the
     * layout that holds this strip.
     */
    public void setTabs(List<ChannelTabInfo> tabs, FrameLayout container) {
        group.removeAllViews();
        if (tabs == null) {
            return;
        }
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.parseColor("#F02B2B"), Color.parseColor("#333333")});
        for (ChannelTabInfo info : tabs) {
            RadioButton tab = new RadioButton(getContext());
            tab.setId(info.id);
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            tab.setText(info.name);
            tab.setTextColor(colors);
            if (tabTextSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            }
            tab.setPadding(tabHeight > 0 ? tabHeight / 3 : 0, 0, tabHeight > 0 ? tabHeight / 3 : 0, 0);
            group.addView(tab, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight));
        }
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    /** Text size in pixels of the tabs built afterwards. */
    public void setTabTextSize(int size) {
        tabTextSize = size;
    }

    public void setOnTabCheckListener(RadioGroup.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public int getTabCount() {
        return group.getChildCount();
    }

    /** Checks the tab of a category id; an id without a tab changes nothing. */
    public void selectTab(int id) {
        if (group.findViewById(id) != null && group.getCheckedRadioButtonId() != id) {
            group.check(id);
        }
    }

    /** The checked category id, or -1 when none is checked. */
    public int getSelectedTabId() {
        return group.getCheckedRadioButtonId();
    }

    /** Scrolls so that the checked tab sits in the middle of the strip where possible. */
    void scrollToTab(int id) {
        View tab = group.findViewById(id);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }
}
