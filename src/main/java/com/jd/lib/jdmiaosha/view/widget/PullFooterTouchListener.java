/*
 * Touch listener on the inner list that turns upward drags at the bottom into a footer pull, and
 * posts an update-flag event on downward drags while the first child's top is at or below the list
 * top. Movement between events adds to pullDistance, capped at 150dp, and crossing triggerDistance
 * switches the footer text between states -1 and -2. On any action other than down or move, a pull
 * past triggerDistance with the footer taller than 1px schedules the ready text and, 200ms later,
 * a PostEventRunnable; otherwise the pull hint is posted. It always returns false, so the list
 * still handles the touch itself.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class PullFooterTouchListener implements View.OnTouchListener {
    final BaseMiaoshaListView owner;
    private final int maxPullDistance;
    float touchY;
    float pullDistance;
    private boolean footerTriggered;
    float downY;

    PullFooterTouchListener(BaseMiaoshaListView owner) {
        this.owner = owner;
        this.maxPullDistance = DPIUtil.dip2px(150.0f);

        footerTriggered = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // -1 is set when a gesture ends; the next event seeds touchY from its own raw Y, so the
        // first move adds nothing.
        if (touchY == -1) {
            touchY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getRawY();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger has moved down by more than touchSlop (downY - y is negative).
                if (Math.abs(downY - event.getY()) > owner.touchSlop && downY - event.getY() < 0) {
                    if ((owner.getRefreshableView() != null && owner.getRefreshableView().getChildCount() > 0 ? owner.getRefreshableView().getChildAt(0).getTop() : 0) >= 0) {
                        MiaoShaEvent eventUpdate = new MiaoShaEvent("MIAOSHA_BRAND_INNER_UPDATE_FLAG", 0);
                        EventBus.getDefault().post(eventUpdate);
                    }
                }

                float move = event.getRawY() - touchY;
                touchY = event.getRawY();
                // 仅在加载中、允许上拉且已到底部或已拉出时处理
                if (owner.loadState == 0 && owner.pullEnabled && owner.errorView != null && (isAtBottom() || pullDistance > 1)) {
                    // An upward move is negative, so pullDistance grows by two thirds of the
                    // finger travel; for example, moving up 30px adds 20.
                    pullDistance += -move / 1.5f;
                    if (pullDistance > maxPullDistance) {
                        pullDistance = maxPullDistance;
                    }
                    owner.post(new AdjustHeaderTask(owner, pullDistance > maxPullDistance ? maxPullDistance : (int) pullDistance));
                    // footerTriggered changes only when the drag crosses triggerDistance, so
                    // setFooterState is posted on each crossing rather than on every move.
                    if (pullDistance >= owner.triggerDistance && !footerTriggered) {
                        // 触发放开加载
                        footerTriggered = true;
                        owner.setFooterState(-2);
                    } else if (pullDistance < owner.triggerDistance && footerTriggered) {
                        // 取消放开加载
                        footerTriggered = false;
                        owner.setFooterState(-1);
                    }
                }

                break;
            default:
                touchY = -1;
                if (owner.pullEnabled) {
                    if (isAtBottom()) {
                        if (pullDistance >= owner.triggerDistance && owner.errorView.getHeight() > 1) {
                            // 触发自动加载
                            if (owner.loadState == 0) {
                                owner.post(new FooterReadyTask(owner));
                                owner.postDelayed(new PostEventRunnable(owner), 200);
                            }
                        } else {
                            owner.showPullHint();
                        }
                    } else {
                        owner.showPullHint();
                    }
                }
                // Reset to 1, not 0, so a later move away from the bottom does not pass the
                // pullDistance > 1 check.
                pullDistance = 1;
                break;
        }
        return false;
    }

    private boolean isAtBottom() {
        // True when the last visible position is within one of the last index, header and footer
        // rows included; for example, a count of 20 gives true for 18 or 19.
        int lastItemIndex = owner.getRefreshableView().getCount() - 1;
        if (Math.abs(owner.getRefreshableView().getLastVisiblePosition() - lastItemIndex) <= 1) {
            return true;
        }
        return false;
    }
}
