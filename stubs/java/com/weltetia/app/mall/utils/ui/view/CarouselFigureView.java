// Stand-in for the host's CarouselFigureView: an image banner. A ViewPager (pager) shows the pages of a
// CarouseFigureImagePagerAdapter, a row of cursor dots marks the current page, and while attached it can turn
// the page on its own every few seconds.
package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CarouselFigureView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private static final int AUTO_SCROLL_INTERVAL_MS = 3000;

    public ViewPager pager;

    private LinearLayout cursorLayout;
    private CarouseFigureImagePagerAdapter adapter;
    private ViewGroup parentView;
    private boolean loop = true;
    private boolean autoPlay;
    private int cursorWidth;
    private int cursorHeight;
    private int cursorSpacing;
    private int selectedRes;
    private int unselectedRes;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count < 2) {
                return;
            }
            int next = pager.getCurrentItem() + 1;
            if (next >= count) {
                if (!loop) {
                    return;
                }
                next = 0;
            }
            pager.setCurrentItem(next, true);
            postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
        }
    };

    public CarouselFigureView(Context context) {
        super(context);
        build(context);
    }

    public CarouselFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    private void build(Context context) {
        pager = new ViewPager(context);
        pager.addOnPageChangeListener(this);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        cursorLayout = new LinearLayout(context);
        cursorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(cursorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Sets the banner up.
     *
     * @param parent             the scrolling parent that must not take over a horizontal swipe of the banner
     * @param height             the banner height in px
     * @param loop               after the last page the automatic turn goes back to the first
     * @param autoPlay           turn the page on its own every few seconds
     * @param cursorMarginBottom gap between the cursor dots and the bottom edge, in px
     */
    public void init(Context context, ViewGroup parent, int height, boolean loop, boolean autoPlay,
                     int cursorMarginBottom) {
        this.parentView = parent;
        this.loop = loop;
        this.autoPlay = autoPlay;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            setLayoutParams(params);
        }
        LayoutParams cursorParams = (LayoutParams) cursorLayout.getLayoutParams();
        cursorParams.bottomMargin = cursorMarginBottom;
        cursorLayout.setLayoutParams(cursorParams);
        restartAutoScroll();
    }

    /** Size and spacing of the cursor dots in px, and the drawables of the current and the other pages. */
    public void setCursor(int width, int height, int spacing, int selectedRes, int unselectedRes) {
        this.cursorWidth = width;
        this.cursorHeight = height;
        this.cursorSpacing = spacing;
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
        buildCursor();
    }

    public void setCarouseFigureImageAdapterListener(
            CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener listener) {
        adapter = new CarouseFigureImagePagerAdapter(getContext(), listener);
        pager.setAdapter(adapter);
        buildCursor();
        restartAutoScroll();
    }

    /** Reloads the pages and restarts the automatic turning. */
    public void onResume() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        buildCursor();
        restartAutoScroll();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < cursorLayout.getChildCount(); i++) {
            cursorLayout.getChildAt(i).setBackgroundResource(i == position ? selectedRes : unselectedRes);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            removeCallbacks(autoScrollTask);
            if (parentView != null) {
                parentView.requestDisallowInterceptTouchEvent(true);
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            restartAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    private void restartAutoScroll() {
        removeCallbacks(autoScrollTask);
        if (autoPlay && adapter != null && adapter.getCount() > 1 && isAttachedToWindow()) {
            postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL_MS);
        }
    }

    /** One dot per page; none for a single page or before setCursor. */
    private void buildCursor() {
        cursorLayout.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2 || selectedRes == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cursorWidth, cursorHeight);
            params.leftMargin = i == 0 ? 0 : cursorSpacing;
            cursorLayout.addView(dot, params);
        }
        onPageSelected(pager.getCurrentItem());
    }
}
