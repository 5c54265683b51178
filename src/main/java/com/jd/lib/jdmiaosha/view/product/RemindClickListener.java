/*
 * Toggles a product's reminder when its reminder button is tapped. It disables the button, posts a
 * tracking event, then either cancels the current reminder or tries to set one through
 * MiaoShaHelper. The owning ProductItemView's button and reminded flag are updated to match. Each
 * of the three outcomes re-enables the button, marks MyConcernFragment for refresh and sends a
 * clock request with the new reminded value.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.fragment.MyConcernFragment;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

import de.greenrobot.event.EventBus;

final class RemindClickListener implements View.OnClickListener {
    final ProductItemView owner;

    RemindClickListener(final ProductItemView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        try {
            v.setEnabled(false);
            // Captured before any state change, so the tracking suffix reflects the state at the
            // moment of the tap.
            boolean postRemind = owner.reminded;
            Product product = owner.product;
            String postPageSource = owner.pageSource;

            try {
                MiaoShaEvent miaoShaEvent = new MiaoShaEvent("MIAOSHA_PP_MTA_PRODUCT_TIXING_CLICK");
                // The suffix is _0 when this tap sets a reminder and _1 when it cancels one.
                final String suffix = !postRemind ? "_0" : "_1";
                miaoShaEvent.setLink(owner.product.getSourceValue() + suffix);
                EventBus.getDefault().post(miaoShaEvent);
            } catch (Exception r) {
            }

            if (owner.reminded) {// 预约--->>取消
                // showSetRemind runs first and clears reminded, so setOrCancelReminder and
                // sendClockRequest below both receive false, which requests cancelling.
                owner.showSetRemind();
                MiaoShaHelper.setOrCancelReminder(owner.activity, owner.reminded, v, product, postPageSource);
                v.setEnabled(true);
                // 标记状态 MyConcernFragment 需要刷新数据
                MyConcernFragment.needRefresh = true;
                MiaoShaHelper.sendClockRequest(product.getSpuId(), owner.reminded, false);
            } else {// 取消--->>预约
                // Passes true to request a reminder; the button switches to the reminded state
                // only when the helper returns true.
                if (MiaoShaHelper.setOrCancelReminder(owner.activity, !owner.reminded, v, product, postPageSource)) {// 预约成功
                    owner.showAlreadyRemind();
                    v.setEnabled(true);
                    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_TOAST"));
                    // 标记状态 MyConcernFragment 需要刷新数据
                    MyConcernFragment.needRefresh = true;
                    MiaoShaHelper.sendClockRequest(product.getSpuId(), owner.reminded, false);
                } else {// 预约失败
                    owner.showSetRemind();
                    v.setEnabled(true);
                    // 标记状态 MyConcernFragment 需要刷新数据
                    MyConcernFragment.needRefresh = true;
                    // On refusal the clock request is still sent, with reminded false.
                    MiaoShaHelper.sendClockRequest(product.getSpuId(), owner.reminded, false);

                    try {
                        ExceptionReporter.reportMiaoshaRemindErr("miaosha704+");
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
