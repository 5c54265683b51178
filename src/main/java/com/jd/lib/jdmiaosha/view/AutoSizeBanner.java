/*
 * Carousel banner that always measures to the full screen width and to a height scaled from a
 * design value plus optional padding. When the screen width differs from the one seen in the
 * previous measure pass, refresh posts a BannerLayoutRunnable, which resizes the inner pager after
 * the current pass.
 */
package com.jd.lib.jdmiaosha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.view.listener.RefreshListener;
import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;
import com.weltetia.jdsdk.utils.DPIUtil;

public class AutoSizeBanner extends CarouselFigureView implements RefreshListener {
    /**
     * Starts at -1, so the first onMeasure always triggers a refresh.
     */
    private int lastWidth = -1;
    private int paddingDp = 0;

    int designHeight;

    public AutoSizeBanner(Context context, int paddingDp) {
        super(context);
        designHeight = 313;
        this.paddingDp = paddingDp;
    }

    /**
     * Only the other constructor sets designHeight, so here designHeight and paddingDp both stay
     * 0.
     */
    public AutoSizeBanner(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public final void setup(Context context, ViewGroup dotViewGroup, int dpMargin) {
        super.init(context,dotViewGroup, ScreenScale.getScaledWidth(designHeight) + DPIUtil.dip2px(paddingDp),true,true, dpMargin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenWidth = ScreenScale.getScreenSize().x;
        // Both measure specs are ignored: width is the screen width, and height is the scaled
        // design height plus padding in px, the same height that setup passes to init.
        setMeasuredDimension(screenWidth, ScreenScale.getScaledWidth(designHeight) + DPIUtil.dip2px(paddingDp));

        if (lastWidth != screenWidth) {
            refresh();
        }

        lastWidth = screenWidth;
    }

    @Override
    public final void refresh() {
        // Posting runs the resize later from the view's message queue, so child layout params are
        // not changed while onMeasure is still running.
        post(new BannerLayoutRunnable(this));
    }
}
