package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.weltetia.common.BaseActivity;

/**
 * Product row of list type 4 (goods of one activity).
 */
public final class ProductHolderType4 extends ProductCountdownView {

    public ProductHolderType4(BaseActivity activity, View view, boolean compact) {
        super(activity, view, compact, 4);
    }
}
