/*
 * Click handler for a new-product buy button. What it does depends on saleStatus and stock. Before
 * the sale it toggles a reminder; during the sale it either opens the product detail or toggles a
 * reminder for the next round; in any other state it only logs. Every click on a non-null entity
 * ends by posting a scroll-button update.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductPageEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class NewProductBuyClickListener implements View.OnClickListener {

    final MiaoShaNewProductBuyButton button;
    final MiaoShaNewProductPageEntity entity;

    NewProductBuyClickListener(MiaoShaNewProductBuyButton button, MiaoShaNewProductPageEntity entity) {
        this.button = button;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (entity != null) {
            // Status 0 is "starting soon": the click toggles a reminder, with the toast and button
            // state keyed to the presale price.
            if (entity.saleStatus == 0) {//即将开始
                //设置提醒和取消提醒
                if (!button.isReminded) {
                    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_SHOW_REMINDED_TOAST", 1));
                    button.showRemindedState(entity.getPrePrice(), false);//设置预约提醒
                } else {
                    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_SHOW_CANCEL_REMINDER_TOAST", 1));
                    button.showSetRemindState(entity.getPrePrice(), false);//取消提醒
                }
                // isReminded is read after the button's state change, so the label records
                // whatever value that call leaves.
                JDMtaUtils.onClickWithPageId(button.getContext(), "NewProdSeckill_ForeNotice", "MiaoShaNewProductActivity", (button.isReminded ? "1" : "0") + "_" + entity.name + "_" + entity.id, "NewProdSeckill_Main");

                // The same flag decides whether the reminder is set or cancelled, keyed by the
                // product id.
                MiaoShaHelper.setOrCancelNewReminder(button.isReminded, entity.id, entity.name, MiaoShaHelper.buildNewProductKey(entity.id));
                // spuId is sent as a string.
                MiaoShaHelper.sendClockRequest(entity.spuId + "", button.isReminded, true);
            } else if (entity.saleStatus == 1) {//进行中
                // Status 1 with stock left opens the product detail page.
                if (entity.remainStocks > 0) {//有货
                    JDMtaUtils.onClickWithPageId(button.getContext(), "NewProdSeckill_GotoBuy", "MiaoShaNewProductActivity", entity.skuId + "_" + entity.name + "_" + entity.id, "NewProdSeckill_Main");
                    MiaoShaHelper.openNewProductDetail(button.getContext(), entity);
                } else {//无货
                    // Sold out but with a next round scheduled: the reminder is toggled for the
                    // next round instead.
                    if (!TextUtils.isEmpty(entity.nextStartTime)) {//有下一期秒杀
                        //设置提醒和取消提醒
                        if (!button.isReminded) {
                            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_SHOW_REMINDED_TOAST", 1));
                            button.showRemindedState(entity.getNextStartTime(), true);//设置预约提醒
                        } else {
                            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_SHOW_CANCEL_REMINDER_TOAST", 1));
                            button.showSetRemindState(entity.getNextStartTime(), true);//取消提醒
                        }
                        JDMtaUtils.onClickWithPageId(button.getContext(), "NewProdSeckill_ReplenishNotice", "MiaoShaNewProductActivity", (button.isReminded ? "1" : "0") + "_" + entity.name + "_" + entity.id, "NewProdSeckill_Main");

                        // The reminder uses nextNewGoodsId and the next-time key, not the current
                        // product's id.
                        MiaoShaHelper.setOrCancelNewReminder(button.isReminded, entity.nextNewGoodsId, entity.name, MiaoShaHelper.buildNextTimeKey(entity.nextNewGoodsId));
                        MiaoShaHelper.sendClockRequest(entity.spuId + "", button.isReminded, true);
                    } else {//无下一期秒杀
                        // Sold out with no next round: the click is only logged.
                        JDMtaUtils.onClickWithPageId(button.getContext(), "NewProdSeckill_GotoBuy", "MiaoShaNewProductActivity", entity.skuId + "_" + entity.name + "_" + entity.id, "NewProdSeckill_Main");
                    }
                }
            } else {
                //其他状态
                JDMtaUtils.onClickWithPageId(button.getContext(), "NewProdSeckill_GotoBuy", "MiaoShaNewProductActivity", entity.skuId + "_" + entity.name + "_" + entity.id, "NewProdSeckill_Main");
            }
            // Posted after every branch, so the scroll button can reflect the new state.
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_UPDATE_SCROLL_BUTTON"));//更新购买按钮的状态
        }
    }
}
