/*
 * Shows the fallback list of upcoming products when the concern list is empty. It ends the
 * refresh, removes dividers, and places the empty-state header at the top; that header is inflated
 * once and then reused. It then feeds MiaoShaListAdapter under the "nextGroup_key" source. When
 * products exist, it stores their start time in MiaoShaTimeCache and schedules the fragment's
 * loadRunnable on its handler to reload later.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaListAdapter;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

final class ConcernNextListTask implements Runnable {
    final ConcernHttpListener concern;
    final List list;
    ConcernNextListTask(ConcernHttpListener c, List products) {
        this.concern = c;
        this.list = products;
    }
    public final void run() {
        this.concern.fragment.listView.onRefreshComplete();
        this.concern.fragment.listView.getRefreshableView().setDividerHeight(0);
        // Removing the header first keeps repeated runs from adding it twice. On the first run
        // contentView is still null at this point.
        this.concern.fragment.listView.getRefreshableView().removeHeaderView(this.concern.fragment.contentView);
        if (this.concern.fragment.contentView == null) {
            this.concern.fragment.contentView = ImageUtil.inflate(this.concern.fragment.thisActivity, R.layout.myconcern_fragment_list_empty_header, null);
        }

        this.concern.fragment.listView.getRefreshableView().addHeaderView(this.concern.fragment.contentView);
        if (this.concern.fragment.concernData == null) {
            this.concern.fragment.concernData = new MiaoShaListAdapter(this.list, this.concern.fragment, "nextGroup_key");
        } else {
            this.concern.fragment.concernData.setGoodsAndSource(this.list, "nextGroup_key");
        }

        if (this.list != null && this.list.size() > 0) {
            MiaoShaTimeCache.getInstance().saveStartTime("nextGroup_key", MiaoShaHelper.getStartTimeMills(this.list));
            // Dropping any pending loadRunnable first leaves at most one delayed reload queued.
            this.concern.fragment.handler.removeCallbacks(this.concern.fragment.loadRunnable);
            // The delay is the absolute start time of the first product, so a value of -5000 or
            // 5000 gives a 5000 ms wait.
            this.concern.fragment.handler.postDelayed(this.concern.fragment.loadRunnable, Math.abs(((Product)this.list.get(0)).getStartTime()));
        }

        this.concern.fragment.listView.setAdapter(this.concern.fragment.concernData);
        this.concern.fragment.concernData.notifyDataSetChanged();
        this.concern.fragment.listView.setVisibility(View.VISIBLE);
    }
}
