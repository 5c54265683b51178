/*
 * Tracks the list's first and deepest visible positions and moves the second-level tab strip with
 * the scroll. Each callback stores the first visible position in container.scrollPosition for
 * applyLayoutMode and raises fragment.scrollDepth for the selected page. It then takes how far the
 * list has moved past the top: the negative top of row 0 while that row is visible, otherwise the
 * scaled 63. That amount, capped at 63 scaled units, becomes the strip's negative Y unless the
 * strip is click-enabled, and scrolling up while the strip is moved away animates it back in.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.jdmiaosha.common.ScreenScale;

/**
 * 该Listener主要用于处理品牌频道落地页滚动吸顶效果，safe try包含起来以防报错。
 */
final class ProductScrollListener extends RecyclerView.OnScrollListener {
    final NestContainerView container;

    ProductScrollListener(NestContainerView container){
        this.container = container;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int y) {
        super.onScrolled(recyclerView, dx, y);
        try {
            RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager)recyclerView.getLayoutManager();
            View viewInTop = null;
            int topValue = 0;
            int firstPosition = 0;
            int lastPosition = 0;
            boolean atTop = true;
            try {
                // Both content modes of NestContainerView use a GridLayoutManager; the plain
                // LinearLayoutManager of the loading and error cells makes the method return here.
                if (!(layoutManager instanceof GridLayoutManager)) {
                    return;
                }
                GridLayoutManager linearLayoutManager = (GridLayoutManager) layoutManager;
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                container.scrollPosition = firstPosition;

                if (firstPosition == 0) {
                    viewInTop = linearLayoutManager.findViewByPosition(firstPosition);
                    if (viewInTop != null) {
                        topValue = viewInTop.getTop();
                    }
                    atTop = true;
                } else {
                    atTop = false;
                }

                lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                // scrollDepth only grows, and only while this page is the selected one.
                if (container.fragment != null && container.fragment.scrollDepth < lastPosition) {
                    if (container.fragment.selectedIndex == container.tabIndex) {
                        container.fragment.scrollDepth = lastPosition;
                    }
                }
            } catch (Exception e) {
            }

            int fixh = 0;
            if (atTop) {
                fixh = -topValue;
            } else {
                fixh = ScreenScale.getScaledSize(63);
            }
            // Acts only for the selected page, with a tab strip bound and at least two categories.
            if(container.fragment != null && container.fragment.selectedIndex == container.tabIndex && container.tabLayout !=null && container.fragment.categories != null && container.fragment.categories.size() >= 2) {
                // Examples: at the very top fixh is 0, so the strip is set to Y 0; 30 px into row
                // 0 while scrolling down again with the strip above -63, it is set to Y -30;
                // scrolling up anywhere past the top animates it in if it is not at 0.
                if (fixh > ScreenScale.getScaledSize(0) && !(container.tabLayout.getY() > -ScreenScale.getScaledSize(63) && y > 0 && container.scrollY > 0) ){
                    if (y < 0 && !container.tabLayout.clickEnabled && container.tabLayout.getY() != 0) {
                        container.tabLayout.animateIn();
                    }
                } else {
                    if (!container.tabLayout.clickEnabled) {
                        int ty = fixh > ScreenScale.getScaledSize(63) ? ScreenScale.getScaledSize(63) : fixh;
                        container.tabLayout.setY(-ty);
                    }
                }
                // The dy is kept so the next callback can tell whether the scroll kept the same
                // direction.
                container.scrollY = y;
            }
        } catch (Exception e) {
        }
    }
}
