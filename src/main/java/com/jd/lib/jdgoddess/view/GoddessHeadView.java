package com.jd.lib.jdgoddess.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdgoddess.config.GoddessConstants;
import com.jd.lib.jdgoddess.model.entity.GoddessEvent;
import com.jd.lib.jdgoddess.model.entity.GoddessTitleEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

/**
 * Title bar of the channel page, laid over the top of the list. It shows the channel name (as text
 * or as an image) and a back button. Its background (colour and image) and its title fade in as the
 * page scrolls; see setScrollProgress.
 */
public class GoddessHeadView extends FrameLayout implements View.OnClickListener {

    private static final int DEFAULT_COLOR = Color.WHITE;

    private final View colorLayer;
    private final SimpleDraweeView backgroundImage;
    private final TextView titleText;
    private final SimpleDraweeView titleImage;
    private final ImageView backButton;

    /**
     * With a tinted (transparent) status bar the bar reaches under it, so its content sits
     * statusBarHeight lower; GoddessConstants.topOffset records that offset for the floors.
     */
    public GoddessHeadView(Context context, boolean statusBarTintEnable, int statusBarHeight) {
        super(context);
        int topOffset = statusBarTintEnable ? statusBarHeight : 0;
        GoddessConstants.topOffset = topOffset;
        int barHeight = DPIUtil.dip2px(45);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight + topOffset));

        colorLayer = new View(context);
        colorLayer.setBackgroundColor(DEFAULT_COLOR);
        addView(colorLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        backgroundImage = new SimpleDraweeView(context);
        backgroundImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        addView(backgroundImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxWidth(DPIUtil.getWidth() - DPIUtil.dip2px(120));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER_HORIZONTAL);
        titleParams.topMargin = topOffset;
        titleText.setGravity(Gravity.CENTER);
        addView(titleText, titleParams);

        titleImage = new SimpleDraweeView(context);
        titleImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        LayoutParams imageParams = new LayoutParams(DPIUtil.dip2px(120), DPIUtil.dip2px(26), Gravity.CENTER_HORIZONTAL);
        imageParams.topMargin = topOffset + (barHeight - DPIUtil.dip2px(26)) / 2;
        titleImage.setVisibility(GONE);
        addView(titleImage, imageParams);

        backButton = new ImageView(context);
        backButton.setImageResource(com.weltetia.common.R.drawable.common_title_back_selector);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setOnClickListener(this);
        LayoutParams backParams = new LayoutParams(barHeight, barHeight, Gravity.LEFT);
        backParams.topMargin = topOffset;
        addView(backButton, backParams);

        setScrollProgress(0f);
    }

    /**
     * 0 shows only the buttons over the page; 1 shows the full bar. Values in between fade the
     * background and the title in.
     */
    public void setScrollProgress(float progress) {
        float alpha = progress < 0f ? 0f : (progress > 1f ? 1f : progress);
        colorLayer.setAlpha(alpha);
        backgroundImage.setAlpha(alpha);
        titleText.setAlpha(alpha);
        titleImage.setAlpha(alpha);
    }

    /**
     * Shows the title image when there is one, else the name. colorValue ("#RRGGBB") fills the bar
     * behind the background image; an unparsable value keeps white.
     */
    public void bindTitle(GoddessTitleEntity title) {
        if (title == null) {
            reset();
            return;
        }
        int color = DEFAULT_COLOR;
        if (!TextUtils.isEmpty(title.colorValue)) {
            try {
                color = Color.parseColor(title.colorValue.startsWith("#") ? title.colorValue : "#" + title.colorValue);
            } catch (IllegalArgumentException e) {
                color = DEFAULT_COLOR;
            }
        }
        colorLayer.setBackgroundColor(color);
        if (TextUtils.isEmpty(title.backgroundImage)) {
            backgroundImage.setController(null);
        } else {
            JDImageUtils.displayImage(title.backgroundImage, backgroundImage);
        }
        if (!TextUtils.isEmpty(title.imageName)) {
            titleImage.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
            JDImageUtils.displayImage(title.imageName, titleImage);
        } else {
            titleImage.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
        }
        titleText.setText(title.name);
        setScrollProgress(0f);
    }

    /** The page has no data: a plain white bar with only the back button. */
    public void reset() {
        colorLayer.setBackgroundColor(DEFAULT_COLOR);
        backgroundImage.setController(null);
        titleText.setText("");
        titleText.setVisibility(VISIBLE);
        titleImage.setVisibility(GONE);
        setScrollProgress(1f);
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new GoddessEvent(GoddessEvent.GODDESS_ONTITLEBACK));
    }
}
