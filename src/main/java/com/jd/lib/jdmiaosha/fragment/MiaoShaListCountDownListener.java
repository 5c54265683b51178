/*
 * Drives MiaoShaListFragment from a countdown timer. When the timer finishes, it refreshes the
 * list unless a refresh is already due on resume. On each tick, it writes the time values into the
 * current page of the pager adapter, then passes the tick to the fragment's onCountdownTick.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaTab;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class MiaoShaListCountDownListener implements JDMiaoShaUtil.CountDownListener {
    final MiaoShaListFragment fragment;

    MiaoShaListCountDownListener(MiaoShaListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * 倒计时结束回调
     */
    @Override
    public final boolean finish(MyCountdownTimer timer, long remain, int type) {
        if (!fragment.needRefreshOnResume) {
            MiaoShaListFragment.refreshList(fragment);
        }
        return false;
    }

    /**
     * 倒计时跳秒回调
     */
    @Override
    public final void changed(MyCountdownTimer timer, long remain, long[] result, int type) {
        if (fragment.viewPager == null) {
            return;
        }
        if (fragment.pagerAdapter == null) {
            return;
        }
        // Page 0 shows the timer's own result. Other pages compute their remaining time from their
        // tab's timeRemain, but only when tabs covers the page and countdownUtil is set.
        if (fragment.viewPager.getCurrentItem() == 0) {
            fragment.pagerAdapter.setItemIds(result, fragment.viewPager.getCurrentItem());
        } else if (null != fragment.tabs && fragment.tabs.size() > fragment.viewPager.getCurrentItem() && fragment.countdownUtil != null) {
            try {
                if (fragment.tabs.get(fragment.viewPager.getCurrentItem()) != null) {
                    // Worked example: timeRemain 120 with 30000 elapsed since lastRequestTime
                    // gives 120*1000 - 30000 = 90000. Math.abs makes a negative timeRemain count
                    // the same as a positive one.
                    long tabRemain = Math.abs(((MiaoShaTab) fragment.tabs.get(fragment.viewPager.getCurrentItem())).timeRemain) * 1000L - (System.currentTimeMillis() - fragment.lastRequestTime);
                    long[] tabResult = fragment.countdownUtil.toHMS(tabRemain);
                    fragment.pagerAdapter.setItemIds(tabResult, fragment.viewPager.getCurrentItem());
                }
            } catch (Exception e) {
                if (Log.E) {
                    Log.e("MiaoShaListFragment", "miaoShaUtil changed", e);
                }
            }
        }

        // Reached even when the tab computation throws, because that exception is only logged.
        fragment.onCountdownTick(result);
    }
}
