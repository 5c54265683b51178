/*
 * Frame layout that fills itself with an item layout resource when it is built from XML
 * attributes.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.utils.ImageUtil;

public class MiaoShaMorePicItemLayout extends FrameLayout {

    public MiaoShaMorePicItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super, so getContext() is already set, and this view is passed as the
        // parent.
        ImageUtil.inflate(getContext(),R.layout.miaosha_headfloor_morepic_item_layout,this);
    }
}
