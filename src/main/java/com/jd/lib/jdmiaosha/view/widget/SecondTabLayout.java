/*
 * A horizontal sort bar for a product list: tabs for overall, sales (compact mode only), discount
 * and price, an up/down arrow pair beside price, and a list/large-image toggle at the right edge.
 * setup creates every child view, so it must run before the tabs exist; until then the highlight
 * methods only skip null fields. The sort state lives in currentTab as codes 1 to 5, which are
 * mapped to tabs in setSortMode and to labels in getSortTitle. The click listeners receive this
 * layout, and the price click logic posts the chosen code on EventBus after passing a 200 ms click
 * filter.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class SecondTabLayout extends LinearLayout {

    private SimpleDraweeView upArrow;
    private SimpleDraweeView downArrow;
    /**
     * Left margin, in unscaled units, for every tab after the first: 38 in compact mode, 103
     * otherwise.
     */
    private int tabWidth;
    private SimpleDraweeView listToggle;
    /**
     * Kept so that onDetachedFromWindow can end a running slide-in.
     */
    private ObjectAnimator animator;


    public SecondTabLayout(Context context) {
        this(context, null, 0);
    }

    public SecondTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    TextView defaultTab;
    TextView salesTab;
    TextView discountTab;
    TextView priceTab;

    /**
     * 1 overall, 2 sales, 3 discount, 4 and 5 the two price orders; it starts at 1 to match the
     * first highlight in setup.
     */
    int currentTab = 1;
    private boolean compactMode = false;
    /**
     * 0 means no click has been accepted yet, so the first click always passes allowClick.
     */
    private long lastClickTime = 0;
    Context context;
    public boolean clickEnabled = false;
    /**
     * True shows the list icon, matching the icon set in setup.
     */
    public boolean listMode = true;
    /**
     * Sent as a parameter of the change-mode tracking call.
     */
    String mtaParam = "";

    public SecondTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public final void setup(boolean compact, String mta) {
        this.compactMode = compact;
        this.mtaParam = mta;
        setOrientation(LinearLayout.HORIZONTAL);
        // Compact mode fits an extra sales tab, so both the gap between tabs and the left padding
        // are smaller.
        if (compact) {
            tabWidth = 38;
        } else {
            tabWidth = 103;
        }
        if (compact) {
            setPadding(ScreenScale.getScaledSize(14), 0, ScreenScale.getScaledSize(20), 0);
        } else {
            setPadding(ScreenScale.getScaledSize(34), 0, ScreenScale.getScaledSize(20), 0);
        }
        defaultTab = createTab(0, R.string.second_tab_zonghe);
        addView(defaultTab);
        defaultTab.setOnClickListener(new SecondTabZongheClickListener(this));
        // Outside compact mode salesTab stays null; setSortMode(2) then resets every tab to black
        // and highlights none.
        if (compact) {
            salesTab = createTab(tabWidth, R.string.second_tab_xiaoliang);
            addView(salesTab);
            salesTab.setOnClickListener(new SecondTabSalesClickListener(this));
        }
        discountTab = createTab(tabWidth, R.string.second_tab_zhekou);
        addView(discountTab);
        discountTab.setOnClickListener(new SecondTabDiscountClickListener(this));
        priceTab = createTab(tabWidth, R.string.second_tab_jiage);
        addView(priceTab);
        // Stacks the up and down arrows vertically, just to the right of the price tab.
        LinearLayout arrowLayout = new LinearLayout(context);
        arrowLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DPIUtil.dip2px(2f), 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(arrowLayout, layoutParams);

        upArrow = new SimpleDraweeView(context);
        LayoutParams arrowParams = new LayoutParams(ScreenScale.getScaledSize(8), ScreenScale.getScaledSize(7));
        arrowParams.setMargins(0, DPIUtil.dip2px(2f), 0, 0);
        upArrow.setLayoutParams(arrowParams);
        upArrow.setImageResource(R.drawable.miaosha_up_black);
        upArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowLayout.addView(upArrow);

        downArrow = new SimpleDraweeView(context);
        arrowParams = new LayoutParams(ScreenScale.getScaledSize(8), ScreenScale.getScaledSize(7));
        arrowParams.setMargins(0, DPIUtil.dip2px(1f), 0, 0);
        downArrow.setLayoutParams(arrowParams);
        // The down arrow reuses the up image turned by 180 degrees, so both arrows switch between
        // the same red and black images.
        downArrow.setImageResource(R.drawable.miaosha_up_black);
        downArrow.setRotation(180);
        downArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowLayout.addView(downArrow);

        // Fills the remaining width so the toggle can be aligned to the right edge.
        RelativeLayout toggleLayout = new RelativeLayout(context);
        toggleLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(toggleLayout);

        listToggle = new SimpleDraweeView(context);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ScreenScale.getScaledSize(58), ScreenScale.getScaledSize(38));
        listParams.addRule(RelativeLayout.CENTER_VERTICAL);
        listParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        listToggle.setPadding(ScreenScale.getScaledSize(20), 0, 0, 0);
        listToggle.setLayoutParams(listParams);
        listToggle.setImageResource(R.drawable.miaosha_icon_liebiao);
        listToggle.setScaleType(ImageView.ScaleType.FIT_XY);
        // The id lets the divider line below align to the toggle's left edge; the toggle's 20-unit
        // left padding keeps the icon clear of the line.
        listToggle.setId(1001);
        toggleLayout.addView(listToggle);

        View toggleLine = new View(context);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(DPIUtil.dip2px(0.5f), LayoutParams.MATCH_PARENT);
        lineParams.addRule(RelativeLayout.ALIGN_LEFT, 1001);
        lineParams.setMargins(0, ScreenScale.getScaledSize(12), 0, ScreenScale.getScaledSize(12));
        toggleLine.setLayoutParams(lineParams);
        toggleLine.setBackgroundColor(Color.parseColor("#f3f3f3"));
        toggleLayout.addView(toggleLine);

        // Matches the starting currentTab of 1.
        highlightTab(defaultTab);

        priceTab.setOnClickListener(new SecondTabToggleClickListener(this));
        upArrow.setOnClickListener(new SecondTabRetryClickListener(this));
        downArrow.setOnClickListener(new SecondTabResetClickListener(this));
        listToggle.setOnClickListener(new SecondTabGridToggleClickListener(this));


    }

    /**
     * Slides the bar to y = 0 over 500 ms, and only if it is not already there.
     */
    public final void animateIn() {
        if (getY() != 0) {
            animator = ObjectAnimator.ofFloat(this, "y", 0);
            animator.setDuration(500);
            animator.addListener(new SecondTabAnimatorListener(this));
            animator.start();
        }
    }

    /**
     * The margin and the text size of 26 are scaled; the price tab loses its right padding so the
     * arrows sit close to its label.
     */
    private TextView createTab(int marginLeft, int textId) {
        TextView tab = new TextView(context);
        LayoutParams tabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabParams.setMargins(ScreenScale.getScaledSize(marginLeft), 0, 0, 0);
        tab.setText(textId);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.getScaledSize(26));
        tab.setLayoutParams(tabParams);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(ScreenScale.getScaledSize(30), 0, ScreenScale.getScaledSize(30), 0);
        if (textId == R.string.second_tab_jiage) {
            tab.setPadding(ScreenScale.getScaledSize(30), 0, 0, 0);
        }
        return tab;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // end() jumps the animation to its final value, so the bar is not left partway when it
            // leaves the window.
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sets every tab to black and the given one to red, and also sets both arrows to black. For
     * the price tab, callers must call setArrowState afterwards to show an order, as
     * onPriceTabClick and setSortMode do.
     */
    void highlightTab(TextView tab) {
        if (defaultTab != null) {
            defaultTab.setTextColor(Color.parseColor("#000000"));
        }
        if (salesTab != null) {
            salesTab.setTextColor(Color.parseColor("#000000"));
        }
        if (discountTab != null) {
            discountTab.setTextColor(Color.parseColor("#000000"));
        }
        if (priceTab != null) {
            priceTab.setTextColor(Color.parseColor("#000000"));
        }
        if (tab != null) {
            tab.setTextColor(Color.parseColor("#F02B2B"));
        }
        if (upArrow != null && downArrow != null) {
            upArrow.setImageResource(R.drawable.miaosha_up_black);
            downArrow.setImageResource(R.drawable.miaosha_up_black);
        }
    }

    /**
     * true makes the up arrow red and false the down arrow; the other arrow is set to black.
     */
    private void setArrowState(boolean up) {
        if (upArrow != null && downArrow != null) {
            if (up) {
                upArrow.setImageResource(R.drawable.miaosha_up_red);
                downArrow.setImageResource(R.drawable.miaosha_up_black);
            } else {
                upArrow.setImageResource(R.drawable.miaosha_up_black);
                downArrow.setImageResource(R.drawable.miaosha_up_red);
            }
        }
    }

    /**
     * 价格排序点击：首次点击为升序(4)，之后在升序(4)与降序(5)之间切换
     */
    final void onPriceTabClick() {
        // Clicks inside the 200 ms window are dropped. Every accepted click sends the tracking
        // event, including repeat clicks on price.
        if (allowClick()) {
            sendMtaClick(R.string.second_tab_jiage);
            // Coming from any non-price code (1 to 3), the first click selects 4. After that,
            // clicks alternate: 4 gives 5, 5 gives 4, and each new code is posted.
            if (currentTab != 4 && currentTab != 5) {
                highlightTab(priceTab);
                currentTab = 4;
                setArrowState(true);
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_CHANGE_SECONDTAB_STATE", 4));
            } else if (currentTab == 4) {
                highlightTab(priceTab);
                currentTab = 5;
                setArrowState(false);
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_CHANGE_SECONDTAB_STATE", 5));
            } else if (currentTab == 5) {
                highlightTab(priceTab);
                currentTab = 4;
                setArrowState(true);
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_CHANGE_SECONDTAB_STATE", 4));
            }
        }
    }

    /**
     * Sends "a" for list mode and "b" otherwise. It reads listMode at call time, so the value sent
     * depends on whether it runs before or after listMode changes.
     */
    final void sendChangeModeMta() {
        String mode = listMode ? "a" : "b";
        JDMtaUtils.sendCommonData(context, "SpecialMain_ChangeMode", mode, "", "", mtaParam, "", "",
                "HandSeckill_Special_Main", null);
    }

    /**
     * A click passes only if at least 200 ms have passed since the last accepted click; rejected
     * clicks do not move the timestamp. For example, with a click accepted at t = 1000, a click at
     * 1150 is rejected and one at 1210 is accepted.
     */
    final boolean allowClick() {
        if (lastClickTime != 0) {
            long curTime = System.currentTimeMillis();
            long gap = curTime - lastClickTime;
            if (gap < 200) {
                return false;
            } else {
                lastClickTime = curTime;
                return true;
            }
        } else {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
    }

    /**
     * The icon is only reloaded when the mode actually changes.
     */
    public final void setListMode(boolean isList) {
        if (listMode != isList) {
            listMode = isList;
            updateToggleIcon();
        }
    }

    final void updateToggleIcon() {
        if (listToggle != null) {
            if (listMode) {
                listToggle.setImageResource(R.drawable.miaosha_icon_liebiao);
            } else {
                listToggle.setImageResource(R.drawable.miaosha_icon_datu);
            }
        }
    }

    /**
     * Sets the state without posting any event, unlike onPriceTabClick. A value outside 1 to 5 is
     * stored but leaves the highlight as it was, and getSortTitle then returns an empty string.
     */
    public final void setSortMode(int mode) {
        this.currentTab = mode;
        switch (mode) {
            case 1:
                highlightTab(defaultTab);
                break;
            case 2:
                highlightTab(salesTab);
                break;
            case 3:
                highlightTab(discountTab);
                break;
            case 4:
                highlightTab(priceTab);
                setArrowState(true);
                break;
            case 5:
                highlightTab(priceTab);
                setArrowState(false);
                break;
        }
    }

    /**
     * Posts the tab's label as the event link; if the resource lookup throws, no event is sent.
     */
    void sendMtaClick(int textRes) {
        try {
            String name = context.getResources().getString(textRes);
            MiaoShaEvent mtaEvent = new MiaoShaEvent("MIAOSHA_PP_MTA_SECONDTAB_CLICK");
            mtaEvent.setLink(name);
            EventBus.getDefault().post(mtaEvent);
        } catch (Exception ex) {
        }
    }

    /**
     * Codes 4 and 5 both give the price label; an unknown code or a failed lookup gives an empty
     * string.
     */
    public final String getSortTitle() {
        String result = "";
        try {
            switch (currentTab) {
                case 1:
                    result = context.getResources().getString(R.string.second_tab_zonghe);
                    break;
                case 2:
                    result = context.getResources().getString(R.string.second_tab_xiaoliang);
                    break;
                case 3:
                    result = context.getResources().getString(R.string.second_tab_zhekou);
                    break;
                case 4:
                    result = context.getResources().getString(R.string.second_tab_jiage);
                    break;
                case 5:
                    result = context.getResources().getString(R.string.second_tab_jiage);
                    break;
            }
        } catch (Exception ex) {
        }
        return result;
    }
}
