/*
 * Only opens the confirmation dialog for clearing history; nothing is cleared by this click.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

// 清空历史搜索：弹出确认对话框
final class SearchHistoryClearClickListener implements View.OnClickListener {

    final MiaoShaSearchActivity activity;

    SearchHistoryClearClickListener(MiaoShaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showClearHistoryDialog();
    }
}
