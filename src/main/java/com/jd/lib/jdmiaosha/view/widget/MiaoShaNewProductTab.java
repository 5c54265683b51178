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

import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductPageEntity;

import java.util.List;

/**
 * Tab strip of the new-product pages: one radio button per product, named by the product's name.
 * Each button's id is the product's id, so the checked id names the product to show.
 */
public class MiaoShaNewProductTab extends HorizontalScrollView {

    private RadioGroup group;
    /** The outside listener; TabCheckedListener calls it, then selects the tab. */
    RadioGroup.OnCheckedChangeListener checkedChangeListener;
    private int tabHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public MiaoShaNewProductTab(Context context) {
        this(context, null);
    }

    public MiaoShaNewProductTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        group = new RadioGroup(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        addView(group, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        group.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    public void setTabListener(RadioGroup.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * Builds one tab per product and checks the first. The container holding the strip is shown
     * only when there are two products or more.
     */
    public void initTabs(List<MiaoShaNewProductPageEntity> products, FrameLayout container) {
        group.removeAllViews();
        if (products == null) {
            return;
        }
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.parseColor("#F02B2B"), Color.parseColor("#333333")});
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        for (MiaoShaNewProductPageEntity product : products) {
            RadioButton tab = new RadioButton(getContext());
            tab.setId(product.id);
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            tab.setText(product.name);
            tab.setTextColor(colors);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab.setPadding(padding, 0, padding, 0);
            group.addView(tab, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight));
        }
        if (products.size() > 0) {
            group.setOnCheckedChangeListener(null);
            group.clearCheck();
            group.setOnCheckedChangeListener(new TabCheckedListener(this));
            selectTab(products.get(0).id);
        }
        if (container != null) {
            container.setVisibility(products.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The id of the checked tab (a product id), or -1 when none is checked.
     */
    public int getSelectedTabId() {
        return group.getCheckedRadioButtonId();
    }

    public void selectTab(int productId) {
        group.check(productId);
        View tab = group.findViewById(productId);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
    }
}
