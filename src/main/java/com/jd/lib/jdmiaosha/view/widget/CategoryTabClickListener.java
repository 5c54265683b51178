/*
 * Click handler for one category tab. It resolves the clicked view's tag to a tab index, logs the
 * click, and then asks the categories view to select that tab.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.LiangfanTabEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CategoryTabClickListener implements View.OnClickListener {

    final MiaoShaLiangfanCategoriesHorizontalView categoriesView;
    final LiangfanTabEntity tabEntity;
    final int position;

    CategoryTabClickListener(MiaoShaLiangfanCategoriesHorizontalView categoriesView, LiangfanTabEntity tabEntity, int position) {
        this.categoriesView = categoriesView;
        this.tabEntity = tabEntity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The tag must hold an Integer tab id; a missing tag fails on unboxing.
        int id = (Integer) v.getTag();
        int i = categoriesView.indexOfTab(id);
        // The click label joins the category name, resolved index and stored position, for example
        // "Name_2_0".
        JDMtaUtils.onClickWithPageId(categoriesView.context, "DiscountGroup_Tab", "MiaoShaLiangfanFragment",
                tabEntity.getCategoryName() + "_" + i + "_" + position, "DiscountGroup_Main");
        // The flag is cleared before selectTab runs, so the selection it triggers sees
        // scrolling-on-select turned off.
        categoriesView.scrollOnSelect = false;
        categoriesView.selectTab(i, true);
    }
}
