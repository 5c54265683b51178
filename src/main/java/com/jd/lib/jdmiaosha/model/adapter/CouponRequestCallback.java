/*
 * Turns the award-collection response for one coupon tap into a toast and, for some outcomes, a
 * posted UI change. Success and the retry codes post runnables that set canUserNowGet to N and
 * show the received stamp. The sold-out codes post one that sets canUserGet to N and shows the
 * completed stamp. All branching is on the subCode string of the parsed JSON body, and a network
 * error only shows the try-later toast.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductCouponEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CouponRequestCallback implements HttpGroup.OnAllListener {
    final MiaoShaNewProductCouponAdapter adapter;
    final MiaoShaNewProductCouponEntity entity;
    final MiaoShaNewProductCouponAdapter.CouponViewHolder holder;
    final int position;

    CouponRequestCallback(MiaoShaNewProductCouponAdapter adapter, MiaoShaNewProductCouponEntity entity,
                          MiaoShaNewProductCouponAdapter.CouponViewHolder holder, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        // A null response, or a body with no parsed JSON object, ends silently with no toast at
        // all.
        if (httpResponse != null && httpResponse.getFastJsonObject() != null) {
            // A missing subCode becomes the empty string, which matches no case and falls to the
            // final try-later branch.
            String subCode = httpResponse.getFastJsonObject().optString("subCode", "");
            if ("0".equals(subCode)) { /* 0-一切完好 */
                ToastUtils.showToastY(R.string.miaosha_coupon_success);
                // The entity and holder changes are posted through the activity rather than made
                // here inside the network callback.
                this.adapter.activity.post(new RefreshCouponRunnable(this));
                // Success tracking passes pageId where the click listener passes pageName; the
                // '(count)_(position + 1)' id and the suffix are built the same way.
                JDMtaUtils.sendCommonData(this.adapter.activity, this.adapter.pageId, (this.adapter.getItemCount() - 1) + "_" + (this.position + 1) + this.adapter.controlSuffix, "",
                        this.adapter.controlName, "", "", "", this.adapter.referrer, "");
            } else if ("1-1".equals(subCode) || "1-4".equals(subCode) || "1-5".equals(subCode) || "7-1".equals(subCode)) {
                ToastUtils.showToastY(R.string.miaosha_coupon_trylater);
            } else if ("1-2".equals(subCode) || "1-3".equals(subCode) || "5-1".equals(subCode) || "5-2".equals(subCode)
                    || "5-3".equals(subCode) || "3-1".equals(subCode) || "3-2".equals(subCode) || "3-10".equals(subCode)) { /* 抢光了 */
                ToastUtils.showToastY(R.string.miaosha_coupon_end);
                // Once canUserGet is N, any later rebind of this entity also renders the completed
                // state.
                this.adapter.activity.post(new MarkCouponUnavailableRunnable(this));
            } else if ("4-3".equals(subCode) || "4-2".equals(subCode)) {
                ToastUtils.showToastY(R.string.miaosha_coupon_again);
                // The toast differs, but the posted update matches success: canUserNowGet becomes
                // N and the received stamp appears.
                this.adapter.activity.post(new RetryCouponRunnable(this));
            } else if ("6-1".equals(subCode)) {
                ToastUtils.showToastY(R.string.miaosha_coupon_end_other);
            } else {
                ToastUtils.showToastY(R.string.miaosha_coupon_trylater);
            }
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        // Every transport failure gets the same try-later toast and leaves the cell unchanged, so
        // the user can tap again.
        ToastUtils.showToastY(R.string.miaosha_coupon_trylater);
    }

    @Override
    public final void onProgress(int progress, int max) {
    }

    @Override
    public final void onStart() {
    }
}
