/*
 * Builds a header stacked over a ViewPager: the pager, then a band view added fully transparent,
 * then a vertical column holding the first-level tab view, a divider line and a frame for the
 * second-level category tab. The pager's height is not fixed at construction; it is recomputed
 * from the parent's height whenever that height changes, through a layout-change listener kept on
 * the parent while this view is attached. Checking a first-level tab moves the pager through
 * TabCheckedListener, and pageSource answers whether the current page is at its top and which
 * RecyclerView it shows. With exactly one tab entry the tab row and divider are hidden and the
 * band shrinks.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.fragment.PinPaiPinLeiLuoDiFragment;
import com.jd.lib.jdmiaosha.model.entity.PinPaiPinLeiPagerEntity;
import com.jd.lib.jdmiaosha.view.widget.PPHeadZheZhaoView;
import com.jd.lib.jdmiaosha.view.widget.PinPaiPinLeiTabView;
import com.jd.lib.jdmiaosha.view.widget.SecondTabLayout;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * “品牌频道”落地页分页容器，包含ViewPager、一级tab和二级分类tab
 */
public final class PinPaiNestLayout extends RelativeLayout {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 计算ViewPager高度时扣除的顶部偏移。
     */
    private int headerOffset;
    /**
     * Copy of the entries; stays null when the constructor gets null, and then the size checks
     * below match neither the one-tab nor the many-tab case.
     */
    private List<PinPaiPinLeiPagerEntity> tabEntities;
    protected PinPaiPinLeiTabView tabView;
    protected SecondTabLayout secondTab;
    /**
     * Set from outside; while null, isCurrentPageTop returns true and getCurrentRecyclerView
     * returns null.
     */
    protected NestedPageProvider pageSource;
    protected ViewPager viewPager;
    private PinPaiPinLeiLuoDiFragment fragment;
    private boolean tabsEnabled;

    /**
     * 最近一次应用的父容器高度。
     */
    int measuredHeight;

    public PinPaiNestLayout(Context context, int headerOffset, List<PinPaiPinLeiPagerEntity> tabEntities, boolean tabsEnabled, PinPaiPinLeiLuoDiFragment fragment) {
        super(context);
        this.context = context;
        this.headerOffset = headerOffset;
        this.tabsEnabled = tabsEnabled;//2级分类是否有效
        this.fragment = fragment;

        if (tabEntities != null) {
            this.tabEntities = new ArrayList<PinPaiPinLeiPagerEntity>();
            this.tabEntities.addAll(tabEntities);
        }

        // Any failure while building the views is swallowed, leaving whichever children were
        // already added.
        try {
            viewPager = new NestViewPagerFixed(context);
            viewPager.setId(1000);
            // Children are drawn in the order added, so the band and the tab column overlay the
            // top of the pager.
            addView(viewPager);

            PPHeadZheZhaoView zhezhaoView = new PPHeadZheZhaoView(context);
            // Height is 10 dp plus one pixel.
            LayoutParams headZheZhaoParams = new LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(context, 10f) + 1);
            zhezhaoView.setBackgroundColor(Color.parseColor("#F3F3F3"));
            addView(zhezhaoView, headZheZhaoParams);
            zhezhaoView.setAlpha(0.0f);


            LinearLayout tabLayoutLayout = new LinearLayout(context);
            LayoutParams tabLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tabLayoutLayout.setOrientation(LinearLayout.VERTICAL);
            tabLayoutLayoutParams.setMargins(com.weltetia.jdsdk.utils.DPIUtil.dip2px(10f), 0, com.weltetia.jdsdk.utils.DPIUtil.dip2px(10f), 0);
            addView(tabLayoutLayout, tabLayoutLayoutParams);


            tabView = new PinPaiPinLeiTabView(context);
            // Tabs are built from the copied entries, which may be null.
            tabView.setupTabs(this.tabEntities,tabLayoutLayout);
            LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenScale.getScaledSize(92));
            tabView.setLayoutParams(tabLayoutParams);
            tabView.setTabHeight(ScreenScale.getScaledSize(92));
            tabView.setOnTabCheckedListener(new TabCheckedListener(this));
            tabLayoutLayout.addView(tabView);
            tabView.setBackgroundResource(R.drawable.background_3dp_radius_onlytop);

            View line = new View(context);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  ScreenScale.getScaledSize(1));
            line.setLayoutParams(lineParams);
            line.setBackgroundColor(Color.parseColor("#f3f3f3"));
            tabLayoutLayout.addView(line);
            // A single entry hides the tab row and its divider, leaving only the second-level tab
            // frame.
            if(this.tabEntities != null && this.tabEntities.size() == 1) {
                tabView.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            FrameLayout layout = new FrameLayout(context);
            // The frame is 63 scaled units tall, the same offset NestContainerView and
            // ProductScrollListener use when moving the list and tab strip.
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenScale.getScaledSize(63)));
            tabLayoutLayout.addView(layout);


            secondTab = new SecondTabLayout(context);
            if (fragment != null) {
                secondTab.setup(tabsEnabled, fragment.brandType);
            }
            secondTab.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // With more than one entry the tab row sits above, so the only-bottom drawable is
            // used; a single entry gets the all-round drawable, and a null list gets neither.
            if(this.tabEntities != null && this.tabEntities.size() > 1) {
                secondTab.setBackgroundResource(R.drawable.background_3dp_radius_onlybottom);
            }
            if(this.tabEntities != null && this.tabEntities.size() == 1) {
                secondTab.setBackgroundResource(R.drawable.background_3dp_radius);
            }
            layout.addView(secondTab);
            // Hands the second-level tab to the fragment and sets its list mode from the
            // fragment's showBanner flag.
            if (this.fragment != null) {
                this.fragment.secondTab = secondTab;
                if (secondTab != null) {
                    secondTab.setListMode(this.fragment.showBanner);
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Records the parent height and sizes the pager to height minus headerOffset minus the band,
     * plus one pixel, with the band as its top margin. For example, a 1000 px parent, headerOffset
     * 100 and a 90 px band give an 811 px pager starting 90 px down; with one tab entry the band
     * is one scaled unit instead of 93.
     */
    void onFling(int height) {
        measuredHeight = height;
        int zheZhaoHeight = ScreenScale.getScaledSize(93);
        if(this.tabEntities != null && this.tabEntities.size() == 1) {
            zheZhaoHeight =  ScreenScale.getScaledSize(1);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height - headerOffset - zheZhaoHeight + 1);
        params.setMargins(0, (zheZhaoHeight), 0, 0);
        viewPager.setLayoutParams(params);
    }

    /**
     * A single instance is kept so the listener added on attach is the same object removed on
     * detach; a new instance would leave the old one registered.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 0 applies the parent's current height and starts listening for its changes.
        observeParentHeight(0);
    }

    protected void onDetachedFromWindow() {
        // 1 removes the listener from the parent before this view leaves the window.
        observeParentHeight(1);
        if (getParent() != null) {
            Object parent = getParent();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Type 0 sizes from the parent's current height and adds the listener, type 1 removes it, and
     * other values do nothing; a parent that is not a View is ignored.
     */
    private void observeParentHeight(int type) {
        try {
            if (getParent() != null && getParent() instanceof View) {
                if (type == 0) {
                    if (getParent() != null && getParent() instanceof ViewGroup && getParent() instanceof View) {
                        int parentHeight = ((ViewGroup) getParent()).getHeight();
                        // A parent not yet laid out reports 0, so sizing waits for the first
                        // layout change.
                        if (parentHeight > 0 && parentHeight != measuredHeight)
                            onFling(parentHeight);
                        ((View) getParent()).addOnLayoutChangeListener(layoutChangeListener);
                    }
                }
                if (type == 1) {
                    if (getParent() != null && getParent() instanceof ViewGroup && getParent() instanceof View)
                        ((View) getParent()).removeOnLayoutChangeListener(layoutChangeListener);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取当前页面是否在顶部。
     */
    public boolean isCurrentPageTop() {
        if (pageSource == null || viewPager == null)
            return true;
        return pageSource.isItemAtTop(viewPager.getCurrentItem());
    }

    public RecyclerView getCurrentRecyclerView() {
        if (pageSource == null || viewPager == null)
            return null;
        // Asks pageSource for the list of the page the pager currently shows.
        return pageSource.getRecyclerView(viewPager.getCurrentItem());
    }
}
