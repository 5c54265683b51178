/*
 * Keeps the ViewPager on the page that matches the checked tab, and reports the tab switch.
 * goodsIdArray maps a checked radio id to its position, and that position indexes both the pager
 * and productList.
 */
package com.jd.lib.jdmiaosha.activity;

import android.widget.RadioGroup;

import com.weltetia.jdsdk.mta.JDMtaUtils;

// 商品Tab切换监听：同步ViewPager并上报商品tab切换MTA
final class ProductTabChangeListener implements RadioGroup.OnCheckedChangeListener {

    final MiaoShaNewProductActivity activity;

    ProductTabChangeListener(MiaoShaNewProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The pager moves only when it is not already on the matching page, which avoids a
        // redundant page change.
        if (activity.viewPager != null
                && activity.viewPager.getCurrentItem() != activity.goodsIdArray.indexOfValue(checkedId)) {
            activity.viewPager.setCurrentItem(activity.goodsIdArray.indexOfValue(checkedId));
        }

        // A position that is negative or not below productList's size means no product matches, so
        // the report is skipped.
        if (activity.productList.size() > activity.goodsIdArray.indexOfValue(checkedId)
                && activity.goodsIdArray.indexOfValue(checkedId) >= 0) {
            // The label is name_position_tabCount_id; for tab 2 of 5, for example, "Phone_2_5_42".
            JDMtaUtils.onClickWithPageId(activity, "NewProdSeckill_TabSwitch", "MiaoShaNewProductActivity",
                    activity.productList.get(activity.goodsIdArray.indexOfValue(checkedId)).getName() + "_"
                            + activity.goodsIdArray.indexOfValue(checkedId) + "_"
                            + activity.goodsIdArray.size() + "_"
                            + activity.productList.get(activity.goodsIdArray.indexOfValue(checkedId)).id,
                    "NewProdSeckill_Main");
        }
    }
}
