package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * Tab strip of the tabbed pages (group buy, parity, new brand, brand category): one radio button
 * per tab in a horizontal scroll. A tab shows its text, or its unselected and selected images when
 * the entity's image flag is set. Each button's id is the entity's checkId, so the checked id is
 * the page to show.
 */
public class MiaoShaTabTextAndImage extends HorizontalScrollView {

    private RadioGroup group;
    private int tabHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    /** The outside listener set by setOnTabCheckedListener. */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    /** Id of the checked tab, -1 before any. */
    int checkedTabId = -1;

    public MiaoShaTabTextAndImage(Context context) {
        super(context);
        init();
    }

    public MiaoShaTabTextAndImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        group = new RadioGroup(getContext());
        group.setOrientation(LinearLayout.HORIZONTAL);
        group.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
        addView(group, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per entity and checks the first. The container (the layout holding this
     * strip) is hidden when there is only one tab, as there is nothing to choose.
     */
    public final void setTabs(List<MiaoShaNewBrandPagerEntity> tabs, FrameLayout container) {
        group.removeAllViews();
        checkedTabId = -1;
        if (container != null) {
            container.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
        }
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.parseColor("#F23030"), Color.parseColor("#333333")});
        for (MiaoShaNewBrandPagerEntity tab : tabs) {
            RadioButtonImage button = new RadioButtonImage(getContext());
            button.setId(tab.checkId);
            button.setButtonDrawable(null);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setGravity(Gravity.CENTER);
            button.setPadding(DPIUtil.dip2px(12), 0, DPIUtil.dip2px(12), 0);
            button.setOnCheckedChangeListener(new TextAndImageTabTypefaceListener(this));
            if (tab.image) {
                button.setMinWidth(DPIUtil.dip2px(78));
                button.enableImages();
                JDImageUtils.loadImage(tab.tabImgUnselected, new ImageLoadListener(this, button));
                JDImageUtils.loadImage(tab.tabImgSelected, new SelectedImageLoadListener(this, button));
            } else {
                button.setText(tab.tabText);
                button.setTextColor(colors);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            group.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight));
        }
        if (tabs.size() > 0) {
            group.setOnCheckedChangeListener(null);
            group.clearCheck();
            group.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
            group.check(tabs.get(0).checkId);
        }
    }

    public final void setTabHeight(int height) {
        tabHeight = height;
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).getLayoutParams().height = height;
        }
        group.requestLayout();
    }

    public final void setOnTabCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public final int getSelectedTab() {
        return checkedTabId;
    }

    public final void selectTab(int id) {
        group.check(id);
    }

    /** Lays the strip out again (after a configuration change) and keeps the checked tab in view. */
    public final void refreshLayout() {
        group.requestLayout();
        applyCheckedTab(checkedTabId);
    }

    /** Shows the checked tab in bold and scrolls it towards the middle of the strip. */
    final void applyCheckedTab(int checkedId) {
        final View button = group.findViewById(checkedId);
        if (button instanceof RadioButtonImage) {
            ((RadioButtonImage) button).setTypeface(Typeface.DEFAULT_BOLD);
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(button.getLeft() - (getWidth() - button.getWidth()) / 2, 0);
                }
            });
        }
    }
}
