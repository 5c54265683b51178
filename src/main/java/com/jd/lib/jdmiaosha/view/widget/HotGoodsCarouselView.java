/*
 * Builds a header carousel of goods, three per page, with a shared countdown and a position
 * indicator. The constructor slices the goods list into groups of three. A single group is bound
 * into a static frame; otherwise the group list is padded with two wrap-around copies at each end
 * and handed to a ViewPager, whose adapter binds pages on demand. CarouselPageListener turns
 * landings on copy pages into silent jumps to real ones, while a handler keeps posting
 * AutoScrollTask to advance the pager; touches, pausing and detaching from the window stop or hold
 * that loop. A countdown utility drives the three time views through CarouselCountdownListener,
 * and release cancels both the timer and the queued scroll.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.callback.HotGoodsCallback;
import com.jd.lib.jdmiaosha.model.entity.HotGoodsEntity;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部秒杀自动轮播
 */

public final class HotGoodsCarouselView extends RelativeLayout {
    /**
     * Delay in milliseconds between automatic page advances, and before the first advance after a
     * start or resume.
     */
    private final int autoScrollDelay = 3000;
    /**
     * Groups as the pager shows them; with several groups this holds the real groups plus two
     * copies at each end, so its size is groupCount + 4.
     */
    List<SparseArray<HotGoodsEntity.HotGoodEntity>> pageGroups = new ArrayList<>();
    /**
     * Real groups only, filled by the constructor; each SparseArray maps slots 0 to 2 to one
     * product each.
     */
    private List<SparseArray<HotGoodsEntity.HotGoodEntity>> pendingGroups = new ArrayList<>();
    private LayoutInflater inflater;
    HotGoodsPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Pager position last selected; it starts at 2, the first real page after the two leading
     * copies.
     */
    int currentPosition = 2;
    private int currentIndex = -1;
    /**
     * Set by the touch listener while a finger is down or moving; the scroll task does not advance
     * while it is true.
     */
    boolean userTouching = false;
    private JDMiaoShaUtil countdownUtil;
    TextView countdownView1;
    TextView countdownView2;
    TextView countdownView3;
    //单屏时使用
    boolean singleGroup = false;
    private long countdownTime = -1;
    private long requestTime = -1;
    private String title = "";
    /**
     * Uses the creating thread's looper; the only callback this class posts to it is
     * autoScrollTask, so clearing all its callbacks stops auto-scroll.
     */
    Handler handler = new Handler();
    /**
     * Number of real groups; updateIndicator uses it to choose between hiding the indicator (1),
     * two slots (2) and three slots (3).
     */
    private int groupCount = 0;
    private TextView titleView;
    private View indicatorParent;
    View indicatorView;
    private Context context;
    HotGoodsCallback callback;
    /**
     * Ware ids of all goods joined with commas, e.g. "11,22,33"; sent with each page exposure.
     */
    String goodsIds = "";
    /**
     * Set by pauseAutoScroll; the scheduled task keeps rescheduling itself but does not advance
     * the page while this is true.
     */
    boolean paused = false;

    public HotGoodsCarouselView(Context context, HotGoodsEntity entityHotGoodsParity, HotGoodsCallback callback) {
        super(context);
        currentIndex = 0;
        this.title = entityHotGoodsParity.text;
        this.countdownTime = entityHotGoodsParity.countdownTime;
        this.requestTime = entityHotGoodsParity.mRequsetTime;
        this.callback = callback;
        SparseArray<HotGoodsEntity.HotGoodEntity> sa = new SparseArray<>();
        // Slices the goods into groups of three: product i goes to slot i % 3, and a group is
        // added only after indices 2, 5 and 8, so at most three full groups reach the carousel.
        for (int i = 0; i < entityHotGoodsParity.goodsList.size(); i++) {
            if (!TextUtils.isEmpty(goodsIds)) {
                goodsIds += ",";
            }
            goodsIds += entityHotGoodsParity.goodsList.get(i).wareId;
            // Tags each product with its list position and ware id, e.g. "4_12345", for its click
            // event.
            entityHotGoodsParity.goodsList.get(i).mySrv = i + "_" + entityHotGoodsParity.goodsList.get(i).wareId;
            sa.put(i % 3, entityHotGoodsParity.goodsList.get(i));
            if (i == 2) {
                pendingGroups.add(sa);
                sa = new SparseArray<>();
            }
            if (i == 5) {
                pendingGroups.add(sa);
                sa = new SparseArray<>();
            }
            if (i == 8) {
                pendingGroups.add(sa);
                sa = new SparseArray<>();
            }
        }
        groupCount = pendingGroups.size();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflates the parent layout into this view; the title, time views, indicator and both
        // containers are looked up from it.
        View view = inflate(context, R.layout.parity_head_layout_parent, this);
        singleGroup = pendingGroups.size() <= 1;
        titleView = (TextView) view.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        countdownView1 = (TextView) view
                .findViewById(R.id.time1);
        countdownView2 = (TextView) view
                .findViewById(R.id.time2);
        countdownView3 = (TextView) view
                .findViewById(R.id.time3);
        indicatorParent = view.findViewById(R.id.zhishiparent);
        indicatorView = view.findViewById(R.id.zhishiitem);

        // A single group is bound once into the static frame, with no pager, adapter or touch
        // handling.
        if (singleGroup) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
            LinearLayout.LayoutParams viewpagerparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenScale.getScaledSize(201) + DPIUtil.dip2px(13));
            frameLayout.setLayoutParams(viewpagerparams);
            frameLayout.setVisibility(View.VISIBLE);

            View groupview = inflater.inflate(R.layout.parity_head_layout, this, false);
            pageGroups.addAll(pendingGroups);
            bindGroup(groupview, 0);
            frameLayout.addView(groupview);
            updateIndicator(0);
        } else {
            viewPager = (ViewPager) findViewById(R.id.viewpager1);
            LinearLayout.LayoutParams viewpagerparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenScale.getScaledSize(201) + DPIUtil.dip2px(13));
            viewPager.setLayoutParams(viewpagerparams);
            viewPager.setVisibility(View.VISIBLE);
            pageGroups.addAll(pendingGroups);
            // Appends the first two groups and prepends the last two. Groups A, B, C become B, C,
            // A, B, C, A, B, and groups A, B become A, B, A, B, A, B, so the pager can swipe past
            // either end before the page listener jumps back.
            pageGroups.add(pendingGroups.get(0));
            pageGroups.add(pendingGroups.get(1));
            pageGroups.add(0, pendingGroups.get(pendingGroups.size() - 1));
            pageGroups.add(0, pendingGroups.get(pendingGroups.size() - 2));
            pagerAdapter = new HotGoodsPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            // Position 2 is the first real group.
            viewPager.setCurrentItem(2);
            updateIndicator(0);
            viewPager.setOnTouchListener(new CarouselTouchListener(this));
            viewPager.setOnPageChangeListener(new CarouselPageListener(this));
        }

        // The callback must not be null here, since this view registers itself with it.
        this.callback.setHotGoodsView(this);
        //倒计时
        long time1 = this.countdownTime;
        long time2 = this.requestTime;
        try {
            long serverTimeAll = 0;
            long localTimeAll = System.currentTimeMillis();
            // countdownTime is in seconds and requestTime is in epoch milliseconds; time passed
            // since the request is subtracted. Example: 600 s left and a request made 5,000 ms ago
            // give 595,000 ms.
            long fromRequestTime = localTimeAll - time2;
            serverTimeAll = serverTimeAll - fromRequestTime;
            time1 = 1000 * time1 - fromRequestTime;
            // When both adjusted values are zero or below, the time views are set to zeros
            // directly and no timer starts, so the finish callback and its dialog do not run.
            if (serverTimeAll <= 0 && time1 <= 0) { //活动已结束
                countdownView1.setText("00");
                countdownView2.setText("00");
                countdownView3.setText("00");
            } else {
                JDMiaoShaUtil.CountDownListener countDownListener = new CarouselCountdownListener(this);
                // Any earlier timer is cancelled before a new one is created.
                if (countdownUtil != null) {
                    countdownUtil.countdownCancel();
                }
                countdownUtil = new JDMiaoShaUtil();
                countdownUtil.setCountdown(serverTimeAll, time1, countDownListener);
            }

        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }

    }

    // Maps a pager position (two wrap-around pages at each end) to a one-based group index; 0 for a single group
    int getGroupIndex(int position) {
        int index;
        if (singleGroup) {
            index = 0;
        } else {
            // Copy pages are first mapped to their real positions. With three groups (count 7), 0
            // maps to 3, 1 to 4, 5 to 2 and 6 to 3, so the result stays between 1 and the group
            // count.
            if (position == 0) {
                position = pagerAdapter.getCount() - 4;
            } else if (position == 1) {
                position = pagerAdapter.getCount() - 3;
            } else if (position == pagerAdapter.getCount() - 2) {
                position = 2;
            } else if (position == pagerAdapter.getCount() - 1) {
                position = 3;
            }
            // Example: position 4 gives 4 - 2 + 1 = 3.
            index = position - 2 + 1;
        }
        return index;
    }

    // Moves to the next page while the pager is visible, untouched and not paused, then schedules the next run
    void scrollToNextPage() {
        try {
            Rect rect1 = new Rect();
            // The page advances only when the pager's locally visible top falls between 0 and this
            // view's height, no touch is in progress, scrolling is not paused, and the current
            // item is below the pageGroups size.
            viewPager.getLocalVisibleRect(rect1);
            if (rect1.top < getHeight() && rect1.top >= 0 && !userTouching && !paused &&
                    viewPager.getCurrentItem() < pageGroups.size()) {
                // The animated step may land on a copy page; the page listener's idle handling
                // then jumps to the matching real page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // The task reschedules itself even when the page did not move, so it keeps checking
            // every 3 seconds until the handler's callbacks are removed.
            handler.postDelayed(autoScrollTask, autoScrollDelay);
        } catch (Exception e) {
        }
    }

    /**
     * Fills one inflated page with the three goods of pageGroups[groupIndex], setting a price
     * text, image and click listener for each slot. Any exception during binding is caught, and
     * the remaining slots are left unbound.
     */
    private void bindGroup(View view, int groupIndex) {
        try {
            TextView[] titles = new TextView[3];
            SimpleDraweeView[] imgs = new SimpleDraweeView[3];
            View[] lines = new View[]{view.findViewById(R.id.line1),
                    view.findViewById(R.id.line2), view.findViewById(R.id.line3),};
            titles[0] = (TextView) view.findViewById(R.id.t1);
            titles[1] = (TextView) view.findViewById(R.id.t2);
            titles[2] = (TextView) view.findViewById(R.id.t3);
            imgs[0] = (SimpleDraweeView) view.findViewById(R.id.img1);
            imgs[1] = (SimpleDraweeView) view.findViewById(R.id.img2);
            imgs[2] = (SimpleDraweeView) view.findViewById(R.id.img3);
            // The first divider is wider (20 scaled units) than the other two (18).
            lines[0].setLayoutParams(new LinearLayout.LayoutParams(ScreenScale.getScaledSize(20), LinearLayout.LayoutParams.MATCH_PARENT));
            lines[1].setLayoutParams(new LinearLayout.LayoutParams(ScreenScale.getScaledSize(18), LinearLayout.LayoutParams.MATCH_PARENT));
            lines[2].setLayoutParams(new LinearLayout.LayoutParams(ScreenScale.getScaledSize(18), LinearLayout.LayoutParams.MATCH_PARENT));

            SparseArray<HotGoodsEntity.HotGoodEntity> group = pageGroups.get(groupIndex);
            for (int i = 0; i < 3; i++) {
                HotGoodsEntity.HotGoodEntity goodsInfo = group.get(i);
                // Without a price, the title keeps the text from its layout.
                if (!TextUtils.isEmpty(goodsInfo.miaoShaPrice)) {
                    FontsUtil.changeTextFont(titles[i]);
                    String strPrice = "¥" + goodsInfo.miaoShaPrice;
                    SpannableString spannableString = new SpannableString(strPrice);
                    // The currency sign gets the small style and the digits get the large one: in
                    // "¥59.9", span 0–1 covers "¥" and span 1–5 covers "59.9".
                    spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.miaosha_parity_head8ffffff), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.miaosha_parity_head13ffffff), 1, strPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titles[i].setText(spannableString);
                }
                imgs[i].setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenScale.getScaledSize(201), ScreenScale
                        .getScaledSize(201)));
                JDImageUtils.displayImage(goodsInfo.imageurl, imgs[i]);
                imgs[i].setOnClickListener(new GoodsClickListener(this, goodsInfo));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Serves pageGroups to the pager. It caches one view per position and inflates a fresh view
     * when the cached one is still attached to a container.
     */
    final class HotGoodsPagerAdapter extends PagerAdapter {
        SparseArray<View> cachedViews = new SparseArray<>();

        HotGoodsPagerAdapter() {
        }

        @Override
        public int getCount() {
            return pageGroups.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // The modulo keeps the index inside pageGroups.
            position = position % pageGroups.size();
            if (cachedViews.get(position) == null) {
                view = inflater.inflate(R.layout.parity_head_layout, container, false);
                bindGroup(view, position);
                container.addView(view);
                cachedViews.put(position, view);
            } else {
                view = cachedViews.get(position);
                // A cached view that is still in a container cannot be added a second time, so a
                // new view is inflated and bound instead; the cache keeps the old one.
                if (view.getParent() == null) {
                    container.addView(view);
                } else {
                    view = inflater.inflate(R.layout.parity_head_layout, container, false);
                    bindGroup(view, position);
                    container.addView(view);
                }
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removal only detaches the view; it stays in cachedViews for reuse when its position
            // comes back.
            container.removeView((View) object);
        }
    }

    public final void startAutoScroll() {
        if (!singleGroup) {
            // Every pending callback is cleared first, so repeated calls leave one scheduled task
            // instead of stacking them.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(autoScrollTask, autoScrollDelay);
        }
    }

    /**
     * Single task instance, posted by startAutoScroll, resumeAutoScroll and by each run of the
     * task itself.
     */
    Runnable autoScrollTask = new AutoScrollTask(this);

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!singleGroup) {
            startAutoScroll();
        }
    }

    /**
     * Detaching clears the handler, so no scroll task is left queued once the view leaves the
     * window.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!singleGroup) {
            stopAutoScroll();
        }
    }

    final void stopAutoScroll() {
        // Removes everything queued on the handler, including a task that has not fired yet.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 释放资源
     */
    public final void release() {
        // Stops queued scrolls, then cancels the countdown timer if one was started.
        stopAutoScroll();
        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        }
    }

    /**
     * Positions the indicator bar for a zero-based group. With one group it is hidden; with two it
     * is 30 dp wide at the start or end; with three it is 19 dp wide at the start, centre or end.
     * Other counts and positions leave it unchanged.
     */
    final void updateIndicator(int position) {
        if (groupCount == 1) {
            indicatorParent.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }
        if (groupCount == 2) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(DPIUtil.dip2px(30), DPIUtil.dip2px(3));
            switch (position) {
                case 0:
                    indicatorView.setLayoutParams(layoutParams);
                    break;
                case 1:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    indicatorView.setLayoutParams(layoutParams);
                    break;
            }
        }
        if (groupCount == 3) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(DPIUtil.dip2px(19), DPIUtil.dip2px(3));
            switch (position) {
                case 0:
                    indicatorView.setLayoutParams(layoutParams);
                    break;
                case 1:
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    indicatorView.setLayoutParams(layoutParams);
                    break;
                case 2:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    indicatorView.setLayoutParams(layoutParams);
                    break;
            }
        }
    }


    public final void pauseAutoScroll() {
        // Only sets the flag; the scheduled task keeps running and rescheduling itself but does
        // not move the page.
        paused = true;
    }

    public final void resumeAutoScroll() {
        // Clears the flag and restarts the 3-second delay, dropping any task already queued.
        paused = false;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(autoScrollTask, autoScrollDelay);
    }
}
