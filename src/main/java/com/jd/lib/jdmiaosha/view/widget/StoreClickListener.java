/*
 * When the store entry is tapped, logs a click with the store id, name and entity id joined by
 * underscores, then follows the entity's storeJump target through JumpUtil.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class StoreClickListener implements View.OnClickListener {
    final MiaoShaNewProductPageItemView itemView;

    StoreClickListener(MiaoShaNewProductPageItemView view) {
        this.itemView = view;
    }

    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(itemView.getContext(), "NewProdSeckill_ShopAccess", "MiaoShaNewProductActivity", this.itemView.pageEntity.storeId + "_" + this.itemView.pageEntity.name + "_" + this.itemView.pageEntity.id, "NewProdSeckill_Main");
        JumpUtil.execJump(this.itemView.getContext(), this.itemView.pageEntity.storeJump, 1);
    }
}
