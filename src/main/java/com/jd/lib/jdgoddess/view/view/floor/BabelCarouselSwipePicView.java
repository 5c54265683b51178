/*
 * Shows a carousel floor made of three parts: a background image sized to the floor entity's
 * aspect ratio, a swipe-fling card stack fed by a CarouselAdapter, and a numeric cursor that
 * follows the adapter's current index. initViews must run before renderFloor or any callback,
 * because it inflates the layout and fills the view fields. renderFloor resizes the views and
 * attaches a new adapter each time it gets ads. Swipe callbacks move the adapter forward or back
 * and resync the cursor. Clicks on a PicEntity run its jump and send a tracking event.
 */
package com.jd.lib.jdgoddess.view.view.floor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdgoddess.config.GoddessConstants;
import com.jd.lib.jdgoddess.activity.GoddessStyleActivity;
import com.jd.lib.jdgoddess.common.floor.FloorComponent;
import com.jd.lib.jdgoddess.model.entity.FloorEntity;
import com.jd.lib.jdgoddess.model.entity.PicEntity;
import com.jd.lib.jdgoddess.view.adapter.CarouselAdapter;
import com.jd.lib.jdgoddess.view.view.carousel.CustomSwipeFlingAdapterView;
import com.jd.lib.jdgoddess.view.view.carousel.SwipeFlingAdapterView;
import com.jd.lib.jdgoddess.view.view.carousel.cursor.NumberCursorLayout;
import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelCarouselSwipePicView extends RelativeLayout
        implements FloorComponent, SwipeFlingAdapterView.SwipeItemClickListener,
        SwipeFlingAdapterView.SwipeStateListener {
    private CustomSwipeFlingAdapterView swipeView;
    SimpleDraweeView bgImageView;
    private NumberCursorLayout cursorLayout;
    private CarouselAdapter adapter;
    private String title;
    /**
     * When true, onInterceptTouchEvent returns false, so touches pass to the children instead of
     * being taken here.
     */
    private boolean touchLocked;
    /**
     * Pixel height set in renderFloor. It stays 0 until a floor with a positive width arrives, and
     * while 0 this view wraps its content.
     */
    private int pictureHeight;
    private int lastIndex = -1;

    public BabelCarouselSwipePicView(Context context) {
        super(context);
    }

    public BabelCarouselSwipePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelCarouselSwipePicView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers this view as both the swipe-state listener and the item-click listener.
     * onSlideStateChanged and onPicClick therefore fire only after this has run.
     */
    @Override
    public final void initViews(String title) {
        this.title = title;
        ImageUtil.inflate(getContext(), R.layout.babel_swipe_fling_pic_high_view,
                this);
        bgImageView = (SimpleDraweeView) findViewById(R.id.swipe_pic_bg);
        swipeView = (CustomSwipeFlingAdapterView) findViewById(R.id.swipe_view);
        swipeView.setSwipeStateListener((SwipeFlingAdapterView.SwipeStateListener) this);
        swipeView.setItemClickListener((SwipeFlingAdapterView.SwipeItemClickListener) this);
        cursorLayout = (NumberCursorLayout) findViewById(R.id.cursor_layout);
        DPIUtil.dip2px(16.0F);
        // Converts design values for a 720-wide layout into pixels for the current screen. The
        // offset, scale and alpha arrays have four entries each, given in the same order.
        swipeView.setOffsets(new int[]{0, DPIUtil.getWidthByDesignValue720(128), DPIUtil.getWidthByDesignValue720(186), DPIUtil.getWidthByDesignValue720(186)});
        swipeView.setScales(new float[]{0f, .172f, .242f, .242f});
        swipeView.setAlphas(new float[]{1.0f, 1.0f, 1.0f, .7f});
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DPIUtil.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        swipeView.setLayoutParams(params);
    }

    @Override
    public final void renderFloor(@NonNull Object feed) {
        FloorEntity entity = (FloorEntity) feed;
        // Guards against division by zero. With width 0, pictureHeight keeps its earlier value and
        // the top margin is left unchanged.
        if (entity.width > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeView.getLayoutParams();
            params.topMargin = DPIUtil.dip2px(45) + GoddessConstants.topOffset;
            swipeView.setLayoutParams(params);
            // Keeps the aspect ratio at full screen width. For example, a 750x500 entity on a
            // 1080-pixel screen gives 1080*500/750 = 720 px. Integer division truncates the
            // result.
            pictureHeight = (DPIUtil.getWidth() * entity.height)
                    / entity.width;
        }
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                DPIUtil.getWidth(),
                pictureHeight > 0 ? pictureHeight
                        : RecyclerView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // The background gets the same width and pictureHeight. A pictureHeight of 0 here means a
        // zero-height background, not wrap-content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.getWidth(), pictureHeight);
        bgImageView.setLayoutParams(params);
        JDImageUtils.displayImage(entity.backgroundImage, bgImageView, null, false, new ImageLoadCallback(this), null);
        // With no ads, the method returns after the background is set, so the previous adapter and
        // cursor stay as they were.
        if (entity.adsList == null || entity.adsList.size() <= 0) {
            return;
        }
        // Cards are 454x570 in 720-wide design units, converted to pixels.
        adapter = new CarouselAdapter(entity.adsList, DPIUtil.getWidthByDesignValue720(454), DPIUtil.getWidthByDesignValue720(570));
        swipeView.setAdapter(adapter);
        // The cursor is reset before its count and index are set, so it reflects only the new
        // adapter.
        cursorLayout.reset();
        cursorLayout.setCount(adapter.getCount());
        cursorLayout.setCurrentIndex(adapter.getCurrentIndex());
    }


    /**
     * Ignores any data that is not a PicEntity or has no jump. It uses adapter, so renderFloor
     * must already have attached one.
     */
    @Override
    public final void onPicClick(Object data) {
        if (data != null && data instanceof PicEntity) {
            PicEntity entity = (PicEntity) data;
            if (entity.jump != null) {
                JumpUtil.execJump(getContext(), entity.jump, 6);

                // The tracking label is count_position_id_title. For example, 5 ads, position 2,
                // id 88 and title Sale give 5_2_88_Sale.
                String name = adapter.getCount() + "_" + entity.p_position + "_" + entity.id + "_" + entity.title;
                // Tracking errors are caught and printed only when Log.E is set, so they never
                // undo the jump that already ran.
                try {
                    JDMtaUtils.sendCommonData(getContext(),
                            "GoddessStyle_HeadCard",
                            name, "", GoddessStyleActivity.class.getName(),
                            "", "",
                            "",
                            "GoddessStyle_Main");
                } catch (Throwable e) {
                    if (Log.E) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * True advances the adapter and false moves it back. The cursor is then read from the adapter,
     * so both stay in step, and a slide event is sent for either direction.
     */
    @Override
    public final void onSlideStateChanged(boolean moveToFinal) {

        if (moveToFinal) {
            adapter.moveToNext();
        } else {
            adapter.moveToPrevious();
        }
        cursorLayout.setCurrentIndex(adapter.getCurrentIndex());
        JDMtaUtils.sendCommonData(getContext(),
                "GoddessStyle_HeadCardSlide",
                "", "", GoddessStyleActivity.class.getName(),
                "", "",
                "",
                "GoddessStyle_Main");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While unlocked, every touch stream is intercepted at this level and goes to this view's
        // own onTouchEvent. Locking lets the children receive the touches.
        return !touchLocked;
    }

    public final void setTouchLocked(boolean locked) {
        touchLocked = locked;
    }
}
