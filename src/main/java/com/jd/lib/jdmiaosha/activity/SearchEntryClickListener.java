/*
 * Handles a tap on the search entry of the common title bar. When selectedIndex is not 0 it logs a
 * tracking event; then, only while dataLoader is null, it opens MiaoShaSearchActivity. A tap at
 * index 0 does nothing.
 */
package com.jd.lib.jdmiaosha.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class SearchEntryClickListener implements View.OnClickListener {
    final MiaoShaWithCommonTitleActivity activity;

    SearchEntryClickListener(MiaoShaWithCommonTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            if(this.activity.selectedIndex != 0) {
                JDMtaUtils.onClickWithPageId(this.activity, "HandSeckill_SearchEntrace", "MiaoShaActivity", "HandSeckill_Main");
                if(((MiaoShaWithCommonTitleActivity)this.activity).dataLoader == null) {
                    Intent intent;
                    // The stored flag limits the icon reset to the first such tap: it is set to
                    // true here and later taps skip this block. With categoryIcon null the flag
                    // stays unset.
                    if(this.activity.categoryIcon != null && !SharedPreferencesUtil.getBoolean("KEY_MIAOSHA_CATEGORY_SEARCH_CLICKED", false)) {
                        SharedPreferencesUtil.putBoolean("KEY_MIAOSHA_CATEGORY_SEARCH_CLICKED", true);
                        // showTitle picks the icon: the white category image is set through both
                        // setImageURI and JDImageUtils, otherwise the title-icon resource is set
                        // directly.
                        if(this.activity.showTitle) {
                            this.activity.categoryIcon.setImageURI(Uri.parse("res:///" + R.drawable.miaosha_fenlei_white));
                            JDImageUtils.displayImage("res:///" + R.drawable.miaosha_fenlei_white, this.activity.categoryIcon, null, false);
                        } else {
                            this.activity.categoryIcon.setImageResource(R.drawable.miaosha_title_icon_category);
                        }
                        // titleMode returns to 0 together with the icon change.
                        this.activity.titleMode = 0;
                    }

                    intent = new Intent(this.activity, MiaoShaSearchActivity.class);
                    this.activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
