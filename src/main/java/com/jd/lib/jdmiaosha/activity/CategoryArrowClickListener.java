/*
 * Toggles the category popup when the arrow is clicked. The popup window is built on the first
 * click, stored on the activity and reused, and each later click either opens or closes it through
 * the activity's own methods. Dismissal also goes to closeCategoryPopup through
 * PopupDismissListener, so both ways of closing share one path.
 */
package com.jd.lib.jdmiaosha.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.widget.JDFixedPopupWindow;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CategoryArrowClickListener implements View.OnClickListener {

    final MiaoShaCategoryInnerActivity activity;

    CategoryArrowClickListener(MiaoShaCategoryInnerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        JDMtaUtils.onClickWithPageId(this.activity, "Classification_Arrow", "MiaoShaCategoryInnerActivity", "HandSeckill_Classification");
        // The window fills its parent in both dimensions, since -1 is the MATCH_PARENT layout
        // value.
        if (this.activity.categoryPopupWindow == null) {
            this.activity.categoryPopupWindow = new JDFixedPopupWindow(this.activity.popupContentView, -1, -1);
            this.activity.categoryPopupWindow.setOnDismissListener(new PopupDismissListener(this));
            this.activity.categoryPopupWindow.setFocusable(true);
            this.activity.categoryPopupWindow.setOutsideTouchable(true);
            this.activity.categoryPopupWindow.setAnimationStyle(R.style.popup_anim_alpha_style);
            // On older platform versions a popup window honours outside-touch dismissal only when
            // a background drawable is set.
            ColorDrawable drawable = new ColorDrawable(0x1000000);
            this.activity.categoryPopupWindow.setBackgroundDrawable(drawable);
        }

        // This test always passes after the block above, so isShowing alone decides the action and
        // repeated clicks alternate between close and open.
        if (this.activity.categoryPopupWindow != null) {
            if (this.activity.categoryPopupWindow.isShowing()) {
                this.activity.closeCategoryPopup();
            } else {
                this.activity.openCategoryPopup();
            }
        }

    }
}
