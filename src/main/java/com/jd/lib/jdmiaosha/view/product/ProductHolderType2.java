package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.weltetia.common.BaseActivity;

/**
 * Product row of list type 2 (the nested brand lists): the seckill row with the type-2 slogan style.
 */
public final class ProductHolderType2 extends ProductCountdownView {

    public ProductHolderType2(BaseActivity activity, View view, boolean compact) {
        super(activity, view, compact, 2);
    }
}
