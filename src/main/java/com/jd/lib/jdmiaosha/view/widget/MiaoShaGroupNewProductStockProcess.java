/*
 * Horizontal row holding a RelativeLayout, with a progress bar inflated from a layout and a bold
 * white label centred over it. setStockProgress stores a positive value in progress and sends an
 * empty message to a handler on the main looper. Whatever the value, it also sets the label to the
 * remain-stock string, the value and a percent sign. Pending handler messages are dropped when the
 * view leaves its window.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Color;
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

public class MiaoShaGroupNewProductStockProcess extends LinearLayout
{
	ProgressBar progressBar;
	private TextView stockText;
	public int progress;
	/**
	 * Bound to the main looper, so its messages are handled on the UI thread whichever thread
	 * calls setStockProgress.
	 */
	public Handler progressHandler = new StockProgressHandler(this,Looper.getMainLooper());

	public MiaoShaGroupNewProductStockProcess(Context context) 
	{
		this(context, null);
	}
	
	public MiaoShaGroupNewProductStockProcess(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		// Sizes are design values scaled by DPIUtil. The bar and the label share the same 28-unit
		// height, so the text sits centred on the bar.
		this.setLayoutParams(new ViewGroup.LayoutParams(DPIUtil.getWidthByDesignValue720(576),DPIUtil.getWidthByDesignValue720(61)));
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		addView(relativeLayout,new LinearLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(386),DPIUtil.getWidthByDesignValue720(28)));
		
		progressBar = (ProgressBar) ImageUtil.inflate(getContext(), R.layout.miaosha_newproduct_stock_progress_layout, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(386),DPIUtil.getWidthByDesignValue720(28));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		relativeLayout.addView(progressBar,layoutParams);
		
		stockText = new TextView(getContext());
		stockText.setTextColor(Color.WHITE);
		stockText.setGravity(Gravity.CENTER);
		
		Typeface typeface = stockText.getTypeface();
		stockText.setTypeface(typeface, Typeface.BOLD);
		stockText.setIncludeFontPadding(false);
		stockText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,DPIUtil.getWidthByDesignValue720(28));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(stockText, params);
	}
	
	public final void setStockProgress(int inproprogress)
	{
		// Zero or negative values leave progress unchanged and send nothing, but the label still
		// shows them; for example, 0 gives the string followed by 0%.
		if(inproprogress>0){
			progress = inproprogress;
			progressHandler.sendEmptyMessage(100);
		}
		stockText.setText(getResources().getString(R.string.miaosha_newproduct_remain_stock)+inproprogress+"%");
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A null token removes every pending callback and message, so none of them runs after
		// detach.
		progressHandler.removeCallbacksAndMessages(null);
	}

}
