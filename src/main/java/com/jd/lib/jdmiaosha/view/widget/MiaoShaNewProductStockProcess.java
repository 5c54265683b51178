/*
 * Builds a stock bar in code: a horizontal row holding a relative container, with an inflated
 * progress bar and a centred, bold white percentage text drawn over it. setStockPercent updates
 * the text at once. For positive values it also stores the percentage and posts message 100 to a
 * main-looper handler that was given this view. Pending handler messages are dropped when the view
 * leaves the window.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * @Description 新品秒杀库存百分比进度条部分
 */
public class MiaoShaNewProductStockProcess extends LinearLayout {
    public MiaoShaNewProductStockProcess(Context context) {
        this(context, null);
    }

    public MiaoShaNewProductStockProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        // The row is 576 by 61 design units, the container inside it 414 by 38, and the bar 402 by
        // 26, so the bar keeps a small margin within the container.
        this.setLayoutParams(new ViewGroup.LayoutParams(DPIUtil.getWidthByDesignValue720(576),
                DPIUtil.getWidthByDesignValue720(61)));
        RelativeLayout processContainer = new RelativeLayout(getContext());
        this.addView(processContainer,
                new LayoutParams(DPIUtil.getWidthByDesignValue720(414),DPIUtil.getWidthByDesignValue720(38)));

        // Inflated with no parent, so its layout params are supplied here when it is added.
        progressBar = (ProgressBar) ImageUtil.inflate(getContext(), R.layout.miaosha_newproduct_stock_progress_layout, null);
        RelativeLayout.LayoutParams progressParams =
                new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(402), DPIUtil.getWidthByDesignValue720(26));
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        processContainer.addView(progressBar, progressParams);

        percentText = new TextView(getContext());
        percentText.setTextColor(0xFFFFFFFF);
        percentText.setGravity(Gravity.CENTER);
        percentText.setTypeface(percentText.getTypeface(), Typeface.BOLD);
        percentText.setIncludeFontPadding(false);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        RelativeLayout.LayoutParams percentTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DPIUtil.getWidthByDesignValue720(26));
        percentTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the bar, so the RelativeLayout draws the text on top of it; both are centred
        // in the container at the same 26-unit height.
        processContainer.addView(percentText,
                percentTextParams);
    }

    ProgressBar progressBar;
    private TextView percentText;
    /**
     * Keeps the last positive value; a later call with 0 or less leaves it unchanged.
     */
    public int stockPercent;

    public Handler handler = new NewProductStockProgressHandler(this, Looper.getMainLooper());

    /**
     * For 35, the field becomes 35 before message 100 is queued, and the text reads the
     * remain-stock label followed by "35%". For 0 or less, only the text changes, and it shows the
     * value as given.
     */
    public final void setStockPercent(int stockPercent) {
        if (stockPercent > 0) {
            this.stockPercent = stockPercent;
            handler.sendEmptyMessage(100);
        }
        percentText.setText(getResources().getString(R.string.miaosha_newproduct_remain_stock) + stockPercent + "%");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing all callbacks and messages keeps queued work from reaching the view after it is
        // detached.
        handler.removeCallbacksAndMessages(null);
    }
}
