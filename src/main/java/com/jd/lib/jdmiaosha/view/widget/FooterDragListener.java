/*
 * Lets the user drag past the end of the list to move to the next page: while the list is at its
 * end, an upward drag grows the footer, and the footer text changes as its height crosses
 * minOffset. Releasing at or above minOffset snaps the footer to minOffset, shows the "go" text,
 * and 200 ms later FooterReleaseRunnable collapses it and requests the next page. onTouch always
 * returns false, so the list still gets and scrolls on every event.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.jdsdk.utils.DPIUtil;

final class FooterDragListener implements View.OnTouchListener {
    /**
     * 触点坐标
     */
    float lastRawY;
    float downY;
    /**
     * 滑动偏移距离
     */
    float dragOffset;
    final MiaoShaNewProductPageItemView itemView;
    /**
     * 最大偏移距离
     */
    private final int maxOffset;
    /**
     * 最小偏移距离
     */
    private final int minOffset;
    /**
     * 松开时是否满足流转条件
     */
    private boolean readyToNext;
    /**
     * 是否可拖动
     */
    private boolean dragEnabled;

    FooterDragListener(MiaoShaNewProductPageItemView view) {
        this.itemView = view;

        // Both limits are converted from dp to pixels once; on a density-2 screen they are 300 px
        // and 152 px.
        this.maxOffset = DPIUtil.dip2px(150.0F);
        this.minOffset = DPIUtil.dip2px(76.0F);
        this.readyToNext = false;
        this.dragEnabled = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // lastRawY is -1 after a release, so the first event of the next gesture seeds it;
        // otherwise the first move would be measured from a stale position.
        if (this.lastRawY == -1.0F) {
            this.lastRawY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastRawY = event.getRawY();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // The finger moving up gives a negative offsetY, and the footer grows by two
                // thirds of the travel: a 30 px upward move adds 20 px.
                float offsetY = event.getRawY() - lastRawY;
                lastRawY = event.getRawY();
                /**
                 * 列表滚动到底部
                 */
                if ((isAtListEnd() || this.dragOffset > 1.0F)) {
                    if (itemView.refreshOnAttach && !itemView.pagerReady) {
                        this.dragOffset -= offsetY / 1.5F;
                        if (this.dragOffset > maxOffset) {
                            this.dragOffset = maxOffset;
                        }
                        // dragOffset stays within 1 to maxOffset; 1 px is the collapsed height.
                        if (this.dragOffset < 1.0F) {
                            this.dragOffset = 1.0F;
                        }
                        setFooterHeight((int) (this.dragOffset > maxOffset ? maxOffset : this.dragOffset));
                        /**
                         * footer高度足够
                         */
                        if (this.dragOffset >= minOffset && !this.readyToNext) {
                            this.readyToNext = true;
                            itemView.setFooterText(R.string.miaosha_newgood_footer_ready);
                            /**
                             * footer高度不够
                             */
                        } else if (this.dragOffset < minOffset && this.readyToNext) {
                            this.readyToNext = false;
                            itemView.setFooterText(R.string.miaosha_newgood_footer_not_ready);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                lastRawY = -1.0F;
                if (dragEnabled) {
                    // The footer's measured height must also reach minOffset, not just the tracked
                    // offset.
                    if (isAtListEnd() && this.dragOffset >= minOffset && itemView.footerView.getHeight() >= minOffset) {
                        setFooterHeight(minOffset);
                        itemView.setFooterText(R.string.miaosha_newgood_footer_ready_go);
                        itemView.postDelayed(new FooterReleaseRunnable(this), 200L);
                    } else {
                        /**
                         * 高度不够则回弹
                         */
                        setFooterHeight(1);
                    }
                }
                // The offset is reset after every release, even when dragging is disabled.
                this.dragOffset = 1.0F;
        }
        return false;
    }

    /**
     * True when the last visible position is within one of the last index: with 20 rows, positions
     * 18, 19 and 20 all count.
     */
    private boolean isAtListEnd() {
        int itemSize = itemView.listView.getCount() - 1;
        int endIndex = itemView.listView.getLastVisiblePosition();
        int offset = Math.abs(endIndex - itemSize);
        return offset <= 1;
    }

    /**
     * Does nothing unless footerLayout, footerView and footerText are all set; footerView's layout
     * params must be LinearLayout params, or the exception is swallowed and the height is left as
     * it was.
     */
    public void setFooterHeight(int height) {
        if (itemView.footerLayout != null && itemView.footerView != null) {
            if (itemView.footerText != null) {
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.footerView.getLayoutParams();
                    params.height = height;
                    itemView.footerView.setLayoutParams(params);
                } catch (Exception e) {
                }

            }
        }
    }
}
