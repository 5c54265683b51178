/*
 * Opens the category page for the category tapped in search hints, and closes the search page.
 * Each listener captures the category list, its position, and the hints response JSON when the
 * view is created.
 */
package com.jd.lib.jdmiaosha.activity;

import android.content.Intent;
import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class SearchCategoryClickListener implements View.OnClickListener {

    final MiaoShaSearchActivity activity;
    final List categories;
    final int position;
    final String categoryJson;

    SearchCategoryClickListener(MiaoShaSearchActivity activity, List categories, int position,
                                String categoryJson) {
        this.activity = activity;
        this.categories = categories;
        this.position = position;
        this.categoryJson = categoryJson;
    }

    @Override
    public final void onClick(View v) {
        // The raw list is cast per element. The position captured at creation decides which
        // category is opened.
        MiaoshaCategoryEntity entity = (MiaoshaCategoryEntity) categories.get(position);
        JDMtaUtils.sendCommonData(activity, "HandSeckill_Search_ClassfyTag", entity.categoryName, "", "", "", "", "", "HandSeckill_Search", null);
        Intent intent = new Intent();
        intent.putExtra("id", entity.cateId);
        // The whole hints response is forwarded, so the category page receives the same data the
        // search page was built from.
        intent.putExtra("categoryJson", categoryJson);
        intent.setClass(activity, MiaoShaCategoryInnerActivity.class);
        activity.startActivity(intent);
        // Finishing after starting the category page removes the search page from the back stack.
        activity.finish();
    }
}
