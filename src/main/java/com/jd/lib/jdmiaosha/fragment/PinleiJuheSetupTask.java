/*
 * Runnable run once the tabs have arrived. It shows the content, fills the tab strip and links the
 * strip and pager both ways through the check and page listeners. It then attaches a new
 * PinleiPagerAdapter built from the tabs. Any failure shows the empty state.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.lib.jdmiaosha.model.adapter.PinleiPagerAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

final class PinleiJuheSetupTask implements Runnable {
    final MiaoShaPinleiJuheFragment fragment;
    PinleiJuheSetupTask(MiaoShaPinleiJuheFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        try {
            this.fragment.contentView.setVisibility(View.VISIBLE);
            this.fragment.tabView.setTabs(this.fragment.tabs, this.fragment.tabContainer);
            this.fragment.tabView.setTabHeight(DPIUtil.dip2px(38.0f));
            this.fragment.tabView.setOnTabCheckedListener(new PinleiJuheTabCheckListener(this));
            this.fragment.viewPager.addOnPageChangeListener(new PinleiJuhePageListener(this));
            // Once adapter is set, PinleiJuheErrorViewTask no longer shows its error view, because
            // it checks adapter for null.
            this.fragment.adapter = new PinleiPagerAdapter(this.fragment.getChildFragmentManager(), this.fragment, this.fragment.tabs);
            this.fragment.viewPager.setAdapter(this.fragment.adapter);
        } catch (Exception e) {
            this.fragment.showEmpty();
        }
    }
}
