package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.model.entity.PinPaiPinLeiPagerEntity;

import java.util.List;

/**
 * Category tab strip of the brand landing page: one radio button per category, in a horizontal
 * scroll. Each button's id is its page index, so the checked id is the page to show.
 */
public class PinPaiPinLeiTabView extends HorizontalScrollView {

    private RadioGroup group;
    /** The outside listener; PinPaiPinLeiTabCheckedListener calls it, then selects the tab. */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    private int tabHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public PinPaiPinLeiTabView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        group = new RadioGroup(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        addView(group, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        group.setOnCheckedChangeListener(new PinPaiPinLeiTabCheckedListener(this));
    }

    /**
     * Builds one tab per entity, named by its name; the first tab starts checked. The container
     * is the layout that holds this strip.
     */
    public void setupTabs(List<PinPaiPinLeiPagerEntity> entities, LinearLayout container) {
        group.removeAllViews();
        if (entities == null) {
            return;
        }
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.parseColor("#F02B2B"), Color.parseColor("#000000")});
        for (int i = 0; i < entities.size(); i++) {
            RadioButton tab = new RadioButton(getContext());
            tab.setId(i);
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            tab.setText(entities.get(i).name);
            tab.setTextColor(colors);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.getScaledSize(28));
            tab.setPadding(ScreenScale.getScaledSize(30), 0, ScreenScale.getScaledSize(30), 0);
            group.addView(tab, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight));
        }
        if (entities.size() > 0) {
            group.setOnCheckedChangeListener(null);
            group.clearCheck();
            group.setOnCheckedChangeListener(new PinPaiPinLeiTabCheckedListener(this));
            group.check(0);
        }
    }

    public void setTabHeight(int height) {
        tabHeight = height;
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).getLayoutParams().height = height;
        }
        group.requestLayout();
    }

    public void setOnTabCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public int getSelectedIndex() {
        return group.getCheckedRadioButtonId();
    }

    public void setSelectedIndex(int index) {
        group.check(index);
        if (group.getChildAt(index) != null) {
            smoothScrollTo(group.getChildAt(index).getLeft(), 0);
        }
    }
}
