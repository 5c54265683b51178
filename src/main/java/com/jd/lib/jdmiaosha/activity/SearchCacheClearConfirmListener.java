/*
 * Confirms clearing of search history. It empties the stored cache, removes the history title and
 * history view from their container, reports the action, and then cancels the dialog.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class SearchCacheClearConfirmListener implements View.OnClickListener {

    final MiaoShaSearchActivity activity;
    final JDDialog dialog;

    SearchCacheClearConfirmListener(MiaoShaSearchActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            SharedPreferencesUtil.putString("MIAOSHA_SEARCH_CACHE2", "");
            // Both views are removed so the history section disappears without rebuilding the
            // page.
            activity.historyContainer.removeView(activity.historyTitleView);
            activity.historyContainer.removeView(activity.historyView);

            JDMtaUtils.sendCommonData(activity, "HandSeckill_Search_Empty", "", "", "", "", "", "", "HandSeckill_Search", null);
        } catch (Exception ignored) {

        }

        // Outside the try, so the dialog closes even if clearing or reporting throws.
        dialog.cancel();
    }
}
