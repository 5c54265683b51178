/*
 * Builds a square sold-out badge in code: a vertical, centred stack of a count text, a thin white
 * rule and a tag text over a sold-out background. setSoldOutInfo fills the count text from the
 * sold quantity. It also switches the tag between the default and the next-round wording,
 * depending on whether a next start time is given. Until it is called, the count is empty and the
 * tag shows the default text.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * @Description 新品秒杀已售空
 */
public class MiaoShaNewProductSoldoutView extends LinearLayout {

    public MiaoShaNewProductSoldoutView(Context context) {
        this(context, null);
    }

    private TextView soldOutCountText;
    private TextView soldOutTagText;

    public MiaoShaNewProductSoldoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        // 250 by 250 design units; a parent that adds this view without its own params starts from
        // these.
        this.setLayoutParams(new ViewGroup.LayoutParams(DPIUtil.getWidthByDesignValue720(250),
                DPIUtil.getWidthByDesignValue720(250)));
        this.setBackgroundResource(R.drawable.miaosha_newproduct_soldout_bg);
        soldOutCountText = new TextView(getContext());
        // The count message may take up to two lines, while the tag below is limited to one.
        soldOutCountText.setMaxLines(2);
        // Without font padding, the texts sit tighter around the rule between them.
        soldOutCountText.setIncludeFontPadding(false);
        soldOutCountText.setGravity(Gravity.CENTER_HORIZONTAL);
        soldOutCountText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        soldOutCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        soldOutCountText.setTextColor(0xFFFFFFFF);
        this.addView(soldOutCountText);

        View lineView = new View(getContext());
        lineView.setBackgroundColor(0xFFFFFFFF);
        LayoutParams lineParams = new LayoutParams(
                DPIUtil.getWidthByDesignValue720(150), DPIUtil.getWidthByDesignValue720(2));
        // 18 design units above the rule and 6 below set the gap between the two texts.
        lineParams.setMargins(0, DPIUtil.getWidthByDesignValue720(18), 0, DPIUtil.getWidthByDesignValue720(6));
        lineView.setLayoutParams(lineParams);
        this.addView(lineView);

        soldOutTagText = new TextView(getContext());
        soldOutTagText.setMaxLines(1);
        soldOutTagText.setIncludeFontPadding(false);
        soldOutTagText.setGravity(Gravity.CENTER_HORIZONTAL);
        soldOutTagText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        soldOutTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // An alpha of 0xAF makes the tag a partly transparent white, dimmer than the count.
        soldOutTagText.setTextColor(0xAFFFFFFF);
        soldOutTagText.setText(getResources().getString(R.string.miaosha_newproduct_soldout_tag));
        this.addView(soldOutTagText);
    }

    /**
     * A count of 5 is formatted into the soldout string; 0 or a negative count shows the
     * whole-sold-out text instead. Any non-empty start time selects the next-time tag, while null
     * or empty keeps the default.
     */
    public final void setSoldOutInfo(long soldOutCount, String nextNewGoodsStartTime) {
        if (null != soldOutCountText) {
            if (soldOutCount > 0) {
                soldOutCountText.setText(String.format(getResources().getString(R.string.miaosha_newproduct_soldout),
                        soldOutCount));
            } else {
                soldOutCountText.setText(getResources().getString(R.string.miaosha_newproduct_soldout_whole));
            }
        }
        if (null != soldOutTagText) {
            if (!TextUtils.isEmpty(nextNewGoodsStartTime)) {
                soldOutTagText.setText(getResources().getString(R.string.miaosha_newproduct_soldout_tag_next_time));
            } else {
                soldOutTagText.setText(getResources().getString(R.string.miaosha_newproduct_soldout_tag));
            }
        }
    }
}
