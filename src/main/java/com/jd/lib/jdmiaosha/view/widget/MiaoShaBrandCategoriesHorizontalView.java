/*
 * Horizontally scrolling strip whose content is one horizontal, vertically centred LinearLayout.
 * The constructor sizes both the strip and that layout from pixel values that are computed once
 * from the screen width.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.weltetia.jdsdk.utils.DPIUtil;

public class MiaoShaBrandCategoriesHorizontalView extends HorizontalScrollView
{

	/**
	 * Screen width minus 10dp on each side. Because the field is static, it is computed once, when
	 * the class loads.
	 */
	public static final int viewWidth=DPIUtil.getWidth()-DPIUtil.dip2px(10)*2;
	/**
	 * Height scaled by DPIUtil from a design value of 78. MiaoShaDragTopLayout also reads it as
	 * the height of the band where touches are left to children.
	 */
	public static final int viewHeight=DPIUtil.getWidthByDesignValue720(78);

	private LinearLayout contentLayout;

	private int scrollPosition = 0;


	private int selectedIndex=-1;

	public boolean checkable=false;
	private Context context;
	public MiaoShaBrandCategoriesHorizontalView(Context context)
	{
		this(context, null, 0);
	}

	public MiaoShaBrandCategoriesHorizontalView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MiaoShaBrandCategoriesHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		contentLayout = new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Sets FrameLayout params on itself before any parent adds it; a parent's addView with
		// other params replaces them.
		setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
		addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, viewHeight));

	}

}
