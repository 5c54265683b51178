/*
 * A tab item that inflates its own layout, which holds a time text and a title text, and restyles
 * them when its style switches. populate or setTextColors must store the colour pair before any
 * style switch, because the two style methods only read those fields; until then both fields are
 * zero.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * @Description 秒杀列表页tab
 */
public class MiaoShaListTab extends LinearLayoutTab {
	/**
	 * Both are looked up in initViews, which each constructor calls only after inflating the
	 * layout into this view; before that they are null.
	 */
	private TextView timeText;
	private TextView titleText;
	/**
	 * Assigned only in populate, and always to transparent.
	 */
	private int normalBackgroundColor;
	private int selectedTextColor;
	private int normalTextColor;

	public MiaoShaListTab(Context context) {
		super(context);
		ImageUtil.inflate(context, R.layout.miaosha_tab_item, this);
		initViews();
	}

	public MiaoShaListTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		ImageUtil.inflate(context, R.layout.miaosha_tab_item, this);
		initViews();
	}

	@Override
	protected final void applySelectedStyle() {
		// The selected style enlarges the time text to 22dip, compared with 17dip in the normal
		// style.
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		timeText.setTextColor(normalTextColor);
		titleText.setTextColor(normalTextColor);
	}

	@Override
	protected final void applyNormalStyle() {
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		timeText.setTextColor(selectedTextColor);
		titleText.setTextColor(selectedTextColor);
	}

	private void initViews() {
		timeText = (TextView) findViewById(R.id.miaosha_tab_time);
		// The font change applies to the time text only.
		FontsUtil.changeTextFont(timeText);
		titleText = (TextView) findViewById(R.id.miaosha_tab_text);
	}

	/**
	 * Stores the pair and immediately paints both texts with the first colour, without touching
	 * the text size.
	 */
	public final void setTextColors(int selectedTextColor, int normalTextColor) {
		try {
			this.selectedTextColor = selectedTextColor;
			this.normalTextColor = normalTextColor;
			timeText.setTextColor(selectedTextColor);
			titleText.setTextColor(selectedTextColor);
		} catch (Exception e) {
		}
	}

	// 更新tab的内容
	final public void populate(int selectedTextColor, int normalTextColor,
							   String time, String title) {
		try {
			this.normalBackgroundColor = Color.TRANSPARENT;
			this.selectedTextColor = selectedTextColor;
			this.normalTextColor = normalTextColor;
			setBackgroundColor(normalBackgroundColor);
			timeText.setText(time);
			titleText.setText(title);

			// Fake bold is set on the TextView's paint, so it stays in effect for later text
			// changes.
			timeText.getPaint().setFakeBoldText(true);
			timeText.setTextColor(selectedTextColor);
			titleText.setTextColor(selectedTextColor);
		} catch (Exception e) {
		}
	}

}
