/*
 * Shows a strip of tabs above a container that holds one feed page per tab, and sizes itself to
 * the visible height of the page list it sits in. initViews must run before renderFloor, because
 * renderFloor fills the strip and container that initViews creates. renderFloor rebuilds the tabs
 * only when it gets a different tab list, and showTab creates and loads a tab's page the first
 * time that tab is shown. Attaching registers the floor with EventBus and GoddessPageManager;
 * detaching undoes both and pauses every page. Height events and resume events arrive through
 * onEventMainThread.
 */
package com.jd.lib.jdgoddess.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdgoddess.common.floor.FloorComponent;
import com.jd.lib.jdgoddess.config.GoddessConstants;
import com.jd.lib.jdgoddess.manager.GoddessPageManager;
import com.jd.lib.jdgoddess.model.entity.GoddesTabEntities;
import com.jd.lib.jdgoddess.model.entity.GoddessEvent;
import com.jd.lib.jdgoddess.model.entity.GoddessTabEntity;
import com.jd.lib.jdgoddess.view.view.nesting.NestLayoutManager;
import com.jd.lib.jdgoddess.view.view.nesting.NestedScrollChild;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabbed content feed floor (GODDESS_TAB), the last item of the channel page. It is as tall as
 * the page list below the title bar, so once the list reaches its bottom (and locks) the floor
 * fills the screen under the bar: a tab strip on top and the selected tab's feed list below, which
 * then takes the scrolling. Each tab's
 * feed page is made and loaded the first time the tab is selected.
 */
public class GoddessTabFloorView extends LinearLayout implements FloorComponent, NestedScrollChild,
        GoddessPageManager.Page {

    /**
     * Tab text colors that showTab uses for the selected tab and for all other tabs.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#FF5C8D");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private HorizontalScrollView tabScroll;
    private LinearLayout tabStrip;
    private FrameLayout pageContainer;
    /**
     * tabViews and pages are parallel lists with one slot per tab at the same index; a page slot
     * stays null until its tab is first shown.
     */
    private final List<TextView> tabViews = new ArrayList<>();
    private final List<GoddessFeedPage> pages = new ArrayList<>();
    /**
     * Compared by identity in renderFloor, so it stays null until the first render.
     */
    private List<GoddessTabEntity> tabs;
    /**
     * Kept across renderFloor calls, so a rebuilt tab list reopens the same index when that index
     * still exists.
     */
    private int currentTab = 0;
    private boolean atTop = true;

    public GoddessTabFloorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
    }

    @Override
    public void initViews(String title) {
        // The strip's minimum width is the screen width, so a few tabs still span the whole row.
        tabScroll = new HorizontalScrollView(getContext());
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabScroll.setBackgroundColor(Color.WHITE);
        tabStrip = new LinearLayout(getContext());
        tabStrip.setOrientation(HORIZONTAL);
        tabStrip.setMinimumWidth(DPIUtil.getWidth());
        // The strip wraps its content, so when tabs are wider than the screen the
        // HorizontalScrollView scrolls them.
        tabScroll.addView(tabStrip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(44)));
        pageContainer = new FrameLayout(getContext());
        // Zero height with weight 1 gives the page container all the height left below the 44dp
        // strip.
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @Override
    public void renderFloor(@NonNull Object feed) {
        // The height is set on every call, even when the tab list is unchanged and the method
        // returns early.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, floorHeight()));
        List<GoddessTabEntity> newTabs = ((GoddesTabEntities) feed).goddessTabEntities;
        // Same list instance: nothing is rebuilt and the existing pages keep their state. A new
        // list with equal contents still rebuilds everything.
        if (newTabs == tabs) {
            return;
        }
        // Each page that was created is released before the lists are cleared.
        for (GoddessFeedPage page : pages) {
            if (page != null) {
                page.release();
            }
        }
        pages.clear();
        pageContainer.removeAllViews();
        tabStrip.removeAllViews();
        tabViews.clear();
        tabs = newTabs == null ? new ArrayList<GoddessTabEntity>() : newTabs;
        // Up to five tabs share the screen width; for example, 4 tabs on a 1080 px screen get 270
        // px each. With zero or more than five tabs, each tab wraps its text.
        int tabWidth = tabs.size() > 0 && tabs.size() <= 5 ? DPIUtil.getWidth() / tabs.size() : LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setText(tabs.get(i).title);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tabView.setPadding(DPIUtil.dip2px(12), 0, DPIUtil.dip2px(12), 0);
            tabView.setOnClickListener(new TabClickListener(this, i));
            tabStrip.addView(tabView, new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
            tabViews.add(tabView);
            // A null placeholder keeps pages the same size as tabViews, so pages.get(index) works
            // before any page exists.
            pages.add(null);
        }
        // Example: tab 3 was selected and the new list has 2 tabs, so selection falls back to tab
        // 0.
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        if (!tabs.isEmpty()) {
            showTab(currentTab);
        }
    }

    /** A tap on a tab: another tab is shown; the shown one goes back to the top of the page. */
    final void onTabClicked(int index) {
        if (index == currentTab) {
            if (!atTop) {
                backToTop();
            }
            return;
        }
        showTab(index);
    }

    private void showTab(int index) {
        currentTab = index;
        // All tabs get their selected or normal style; every created page except the chosen one is
        // paused and hidden.
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tabView = tabViews.get(i);
            tabView.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            tabView.setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tabView.setSelected(i == index);
            GoddessFeedPage page = pages.get(i);
            if (page != null && i != index) {
                page.pause();
                page.list.setVisibility(GONE);
            }
        }
        GoddessFeedPage page = pages.get(index);
        // Only the first show of a tab adds its list to the container and calls load(1); later
        // shows just make the list visible again.
        if (page == null) {
            page = new GoddessFeedPage(this, tabs.get(index));
            pages.set(index, page);
            pageContainer.addView(page.list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            page.load(1);
        }
        page.list.setVisibility(VISIBLE);
        TextView tabView = tabViews.get(index);
        // Centers the tab in the strip. For example, left 600, strip width 1080 and tab width 200
        // give 600 - 440 = 160; tabs near the left edge clamp to 0.
        tabScroll.smoothScrollTo(Math.max(0, tabView.getLeft() - (tabScroll.getWidth() - tabView.getWidth()) / 2), 0);
        // Posted on every showTab, including the one that renderFloor triggers.
        EventBus.getDefault().post(new GoddessEvent(GoddessEvent.GODDESS_ONTAB_CHANGED, index));
    }

    /** Scrolls the shown feed to its top and gives the scrolling back to the page list. */
    private void backToTop() {
        GoddessFeedPage page = currentPage();
        if (page != null) {
            page.list.scrollToPosition(0);
        }
        // The lock on the parent's NestLayoutManager is released before the page list
        // smooth-scrolls to its first item.
        ViewParent parent = getParent();
        if (parent instanceof RecyclerView) {
            RecyclerView pageList = (RecyclerView) parent;
            if (pageList.getLayoutManager() instanceof NestLayoutManager) {
                ((NestLayoutManager) pageList.getLayoutManager()).setScrollLocked(false);
            }
            pageList.smoothScrollToPosition(0);
        }
    }

    /**
     * false while the page list is locked at its bottom, i.e. this floor fills the screen and its
     * feed scrolls: a tap on the shown tab then brings the page back to its top.
     */
    public void setAtTop(boolean atTop) {
        this.atTop = atTop;
    }

    @Override
    public boolean isLastChildReady() {
        GoddessFeedPage page = currentPage();
        // With no page yet there is nothing to scroll, so the floor reports ready.
        return page == null || !page.list.canScrollVertically(-1);
    }

    @Override
    public void pause() {
        // Hidden pages are paused as well as the shown one.
        for (GoddessFeedPage page : pages) {
            if (page != null) {
                page.pause();
            }
        }
    }

    private GoddessFeedPage currentPage() {
        // Before the first render pages is empty, so this returns null instead of indexing past
        // the end.
        return currentTab < pages.size() ? pages.get(currentTab) : null;
    }

    private int floorHeight() {
        ViewParent parent = getParent();
        // A parent that is missing or not laid out yet reports 0, so the screen height is used
        // instead.
        int height = parent instanceof View ? ((View) parent).getHeight() : 0;
        return visibleHeight(height > 0 ? height : DPIUtil.getHeight());
    }

    /** The part of the page list below the title bar, which lies over the list's top. */
    private static int visibleHeight(int listHeight) {
        // The list height minus 45dp and GoddessConstants.topOffset.
        return listHeight - DPIUtil.dip2px(45) - GoddessConstants.topOffset;
    }

    private void applyHeight(int listHeight) {
        int height = visibleHeight(listHeight);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Skipped when either height is not positive, when layout params are not set yet, or when
        // the height is unchanged, which avoids needless layout requests.
        if (listHeight > 0 && height > 0 && params != null && params.height != height) {
            params.height = height;
            requestLayout();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a reattached view from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GoddessPageManager.getInstance().addPage(this);
        ViewParent parent = getParent();
        if (parent instanceof View) {
            applyHeight(((View) parent).getHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        GoddessPageManager.getInstance().removePage(this);
        // Pages are paused on detach so they do not keep running off screen.
        pause();
    }

    /** Page events: list height changes, and the activity coming back to the foreground. */
    public void onEventMainThread(BaseEvent event) {
        // Other BaseEvent types on the bus are ignored.
        if (!(event instanceof GoddessEvent)) {
            return;
        }
        switch (event.getType()) {
            case GoddessEvent.GODDESS_ONGLOBALLAYOUT:
                // The event's int message is the new page-list height.
                applyHeight(((GoddessEvent) event).getIntMessage());
                break;
            case GoddessEvent.GODDESS_ONRESUME:
                GoddessFeedPage page = currentPage();
                if (page != null) {
                    // Only the shown tab's page is told to autoplay.
                    page.autoPlay();
                }
                break;
            default:
                break;
        }
    }
}
