/*
 * Toggles a product's start reminder from the button that ProductHolder.bind sets up. When
 * holder.reminded is true it cancels the SECKILL reminder, shows a cancel toast and sends an off
 * clock request. Otherwise it builds a jump payload, sets the reminder, posts an event and sends
 * an on clock request. Unless setting the reminder fails, both paths flag the concern page for
 * refresh and send one report.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;
import android.widget.PopupWindow;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.ReportParamsBuilder;
import com.jd.lib.jdmiaosha.fragment.MyConcernFragment;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JDReminderNewEntity;
import com.weltetia.common.utils.JDReminderNewUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class RemindClickListener implements View.OnClickListener{

    final ProductHolder holder;
    final Product       product;

    RemindClickListener(ProductHolder holder, Product detail) {
        this.holder = holder;
        this.product = detail;
    }

    @Override
    public final void onClick(View v){
        // Report parameter; for sku 100 at position 4 it is "9_100_on_NULL_4" when set and
        // "9_100_off_NULL_4" when cancelled.
        String appParam;
        // 取消提醒
        if (holder.reminded) {
            // The title view's context is cast to BaseActivity below, so the row has to be hosted
            // by one.
            PopupWindow cancelToast = MiaoShaHelper.createLimitBuyToast(holder.titleView.getContext(),
                    holder.titleView.getContext().getString(R.string.limit_buy_button_text_off),
                    R.drawable.app_toast_exclamation);
            MiaoShaHelper.showToastWindow((BaseActivity) holder.titleView.getContext(),
                                          holder.buttonLayout, cancelToast);
            JDReminderNewUtils.cancelReminder("SECKILL", product.getSkuId(),
                                              product.startTimeMills);
            // The flag and the button look change together, so the next tap takes the other
            // branch.
            holder.reminded = false;
            holder.showUnreminded();
            // 发送一个取消提醒请求
            MiaoShaHelper.sendClockRequest(product.getSpuId(), false, false);
            // mta
            appParam = "9_" + product.getSkuId() + "_off_NULL_" + holder.position;
        } else {
            // The default payload opens the product detail by sku id; special-kill products with a
            // usable detail jump send that jump instead.
            String jumpStr = new ReportParamsBuilder("productDetail")
                    .addParam("skuId", product.getSkuId() + "").toJsonString();

            if (MiaoShaHelper.isSpecialKillWithJump(product)
                    && MiaoShaHelper.hasDetailJump(product.goodsDetailJump)) {
                jumpStr = product.goodsDetailJump.toJsonString();
            }

            JDReminderNewEntity entity = new JDReminderNewEntity.ReminderBuilder("SECKILL",
                    "秒杀", product.getSkuId(), product.getName(),
                    product.startTimeMills, jumpStr).build();
            // When setting the reminder fails, the method returns before any state change, event,
            // refresh flag or report.
            if (!JDReminderNewUtils.setReminder(entity)) {
                return;
            }
            holder.reminded = true;
            holder.showReminded();

            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_MYCONCERN_SHOW_TOAST"));

            // 发送一个提醒请求
            MiaoShaHelper.sendClockRequest(product.getSpuId(), true, false);

            // MTA
            appParam = "9_" + product.getSkuId() + "_on_NULL_" + holder.position;
        }

        // 关注页有更新
        MyConcernFragment.needRefresh = true;
        // SPM 逻辑
        JDMtaUtils.sendCommonData(v.getContext(), "HandSeckill_RemindMe", appParam, "",
                "MiaoShaParityFragment", product.getSourceValue(), "", "", "SpecialPrice_Main");

    }

}
