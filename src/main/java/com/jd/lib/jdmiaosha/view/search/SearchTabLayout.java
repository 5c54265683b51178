/*
 * Builds a sort bar of four text tabs (comprehensive, sales, rating, price) plus up and down
 * arrows beside price, and holds the selected sort code that the separate click listeners read and
 * change. Each listener checks isClickAllowed to drop quick repeat taps, recolors through
 * highlightTab, updates selectedTab (and setPriceArrow for price), asks activity.reloadSort, and
 * calls trackTab and syncTab. syncTab copies the selection onto a linked second instance, updating
 * only its look and code. setup must run before use, since it creates the views and stores the
 * activity that reloads and tracking depend on.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.activity.MiaoShaSearchResultActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class SearchTabLayout extends LinearLayout {
    /**
     * Package-visible so listeners and syncTab can pass them to highlightTab; null until setup
     * runs.
     */
    TextView comprehensiveTab;
    TextView salesTab;
    TextView ratingTab;
    TextView priceTab;
    private SimpleDraweeView priceArrowUp;
    private SimpleDraweeView priceArrowDown;
    private Context context;
    /**
     * Passed to createTab, which scales it with ScreenScale.getScaledSize; set to 78 in setup.
     */
    private int itemMarginDp;
    MiaoShaSearchResultActivity activity;
    private SearchTabLayout linkedLayout; // 联动的另一个实例
    int selectedTab = 1; // 当前选中：1=综合, 2=销量, 3=好评, 4=价格↑, 5=价格↓

    public SearchTabLayout(Context context) {
        this(context, null);
    }

    public SearchTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Call once before the bar is shown; the order views are added here is the visual order, and
     * the price listeners are attached only after the initial highlight and sync.
     */
    public final void setup(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
        // 水平布局
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        itemMarginDp = 78;

        setPadding(ScreenScale.getScaledSize(14), 0, ScreenScale.getScaledSize(20), 0);

        // 第一个Tab: 综合
        comprehensiveTab = createTab(0, R.string.second_tab_zonghe);
        // The comprehensive tab gets margin 0 so it sits at the left padding, while the later tabs
        // are spaced by itemMarginDp.
        addView(comprehensiveTab);
        comprehensiveTab.setOnClickListener(new DefaultTabClickListener(this, activity)); // Trigger the sorting method

        // 销量 Tab
        salesTab = createTab(itemMarginDp, R.string.second_tab_xiaoliang);
        addView(salesTab);
        salesTab.setOnClickListener(new SalesTabClickListener(this, activity)); // Trigger the sorting method

        // 好评 Tab
        ratingTab = createTab(itemMarginDp, R.string.second_tab_haoping);
        addView(ratingTab);
        ratingTab.setOnClickListener(new RatingTabClickListener(this, activity)); // Trigger the sorting method

        // 价格 Tab
        priceTab = createTab(itemMarginDp, R.string.second_tab_jiage);
        addView(priceTab);

        // 价格箭头容器（垂直排列上下箭头）
        LinearLayout priceArrowContainer = new LinearLayout(context);
        priceArrowContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(
                 ViewGroup.LayoutParams.WRAP_CONTENT,
                 ViewGroup.LayoutParams.WRAP_CONTENT
        );
        containerParams.setMargins(DPIUtil.dip2px(2.0F), 0, 0, 0);
        containerParams.gravity = Gravity.CENTER_VERTICAL;
        // The arrow container is added right after the price tab so the arrows sit next to its
        // text, which has no right padding.
        addView(priceArrowContainer, containerParams);

        // 上箭头
        priceArrowUp = new SimpleDraweeView(context);
        LayoutParams upParams = new LayoutParams(
                ScreenScale.getScaledSize(8),
                ScreenScale.getScaledSize(7)
        );
        upParams.setMargins(0, DPIUtil.dip2px(2.0F), 0, 0);
        priceArrowUp.setLayoutParams(upParams);
        priceArrowUp.setImageResource(R.drawable.miaosha_up_black); // 默认黑色
        priceArrowUp.setScaleType(ImageView.ScaleType.FIT_XY); // 图片拉伸填充
        priceArrowContainer.addView(priceArrowUp);


        // 下箭头（使用同一个图旋转180度）
        priceArrowDown = new SimpleDraweeView(context);
        LayoutParams downParams = new LayoutParams(
                ScreenScale.getScaledSize(8),
                ScreenScale.getScaledSize(7)
        );
        downParams.setMargins(0, DPIUtil.dip2px(1.0F), 0, 0);
        priceArrowDown.setLayoutParams(downParams);
        priceArrowDown.setImageResource(R.drawable.miaosha_up_black); // 使用同一个图
        priceArrowDown.setRotation(180); // 旋转180度变成下箭头
        priceArrowDown.setScaleType(ImageView.ScaleType.FIT_XY); // 图片拉伸填充
        priceArrowContainer.addView(priceArrowDown);

        // 最后添加 RelativeLayout
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LayoutParams relativeParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        relativeLayout.setLayoutParams(relativeParams);
        addView(relativeLayout);
        // 默认选中综合
        highlightTab(comprehensiveTab);

        // 初始同步到关联的 SearchTabLayout
        syncTab();

        // 设置价格 TAB 的按钮点击事件
        priceTab.setOnClickListener(new PriceTabClickListener(this));

        // 给上箭头添加一个点击事件
        priceArrowUp.setOnClickListener(new PriceArrowClickListener(this));

        // 给下箭头添加一个点击事件
        priceArrowDown.setOnClickListener(new PriceSecondArrowClickListener(this));
    }

    /**
     * marginDp becomes a scaled left margin; the scaled 30 horizontal padding widens the tap area,
     * except that the price tab drops its right padding so the arrows follow closely.
     */
    private TextView createTab(int marginDp, int textResId) {
        TextView tab = new TextView(context);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        params.setMargins(ScreenScale.getScaledSize(marginDp), 0, 0, 0);

        tab.setText(textResId);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.getScaledSize(26));
        tab.setLayoutParams(params);
        tab.setGravity(Gravity.CENTER);
        // 设置一个左右的padding变成点击区域
        tab.setPadding(ScreenScale.getScaledSize(30), 0, ScreenScale.getScaledSize(30), 0);
        if(textResId == R.string.second_tab_jiage){
            tab.setPadding(ScreenScale.getScaledSize(30), 0,  0, 0);
        }
        return tab;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Resets all four tabs and both arrows to black before coloring the chosen tab red, so callers
     * selecting price must call setPriceArrow afterwards. Null tabs are skipped, which lets
     * syncTab target a linked bar that has not run setup yet.
     */
    void highlightTab(TextView selectedTab) {
        // 先全部设为黑色
        if (comprehensiveTab != null) {
            comprehensiveTab.setTextColor(Color.parseColor("#000000"));
        }
        if (salesTab != null) {
            salesTab.setTextColor(Color.parseColor("#000000"));
        }
        if (ratingTab != null) {
            ratingTab.setTextColor(Color.parseColor("#000000"));
        }
        if (priceTab != null) {
            priceTab.setTextColor(Color.parseColor("#000000"));
        }

        // 高亮选中的
        if (selectedTab != null) {
            selectedTab.setTextColor(Color.parseColor("#F02B2B"));
        }

        // 更新箭头颜色
        if (priceArrowUp != null && priceArrowDown != null) {
            priceArrowUp.setImageResource(R.drawable.miaosha_up_black);
            priceArrowDown.setImageResource(R.drawable.miaosha_up_black);
        }
    }
    /**
     * Red marks the active direction: true colors the up arrow, false the down arrow, and the
     * other one is set black.
     */
    void setPriceArrow(boolean ascending) {
        if (priceArrowUp != null && priceArrowDown != null) {
            if (ascending) {
                // 升序：上箭头高亮红色
                priceArrowUp.setImageResource(R.drawable.miaosha_up_red);
                priceArrowDown.setImageResource(R.drawable.miaosha_up_black);
            } else {
                // 降序：下箭头高亮红色
                priceArrowUp.setImageResource(R.drawable.miaosha_up_black);
                priceArrowDown.setImageResource(R.drawable.miaosha_up_red);
            }
        }
    }

    /**
     * Time of the last accepted tap, shared by all tabs and arrows of this instance; 0 means none
     * yet.
     */
    private long lastClickTime = 0;

    /**
     * Rejects a tap that comes less than 200 ms after the last accepted one, and rejected taps do
     * not move the timestamp. Example: accepted at 1000, a tap at 1150 is refused (150 < 200) and
     * one at 1210 is accepted (210).
     */
    final boolean isClickAllowed() {
        final long now = System.currentTimeMillis();
        if (lastClickTime != 0) {
            if (now - lastClickTime < 200) {
                return false;
            }
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Set this before setup if the initial syncTab in setup is to reach the linked bar.
     */
    public final void setLinkedLayout(SearchTabLayout linkedLayout) {
        this.linkedLayout = linkedLayout;
    }

    /**
     * One-way copy of selectedTab and its highlight onto the linked bar; it calls no listener,
     * reloadSort or syncTab there, so two bars linked to each other do not loop. Codes outside 1
     * to 5 copy the number but change no colors.
     */
    final void syncTab() {
        if (linkedLayout != null) {
            linkedLayout.selectedTab = selectedTab;
            switch (selectedTab) {
                case 1:
                    linkedLayout.highlightTab(linkedLayout.comprehensiveTab);
                    break;
                case 2:
                    linkedLayout.highlightTab(linkedLayout.salesTab);
                    break;
                case 3:
                    linkedLayout.highlightTab(linkedLayout.ratingTab);
                    break;
                case 4:
                    linkedLayout.highlightTab(linkedLayout.priceTab);
                    linkedLayout.setPriceArrow(true);
                    break;
                case 5:
                    linkedLayout.highlightTab(linkedLayout.priceTab);
                    linkedLayout.setPriceArrow(false);
                    break;
            }
        }
    }

    /**
     * tabIndex is a string resource id; its text joined by an underscore to activity.keyWord
     * becomes the event value. Nothing is sent before setup stores the activity, and any failure
     * is swallowed.
     */
    void trackTab(int tabIndex) {
        // 跟踪点击
        try {
            if(activity != null) {
               String name = context.getResources().getString(tabIndex);
                JDMtaUtils.sendCommonData(context, "HandSeckill_Result_Tab", name + "_" + activity.keyWord, "", "", "", "", "", "HandSeckill_Result", null);
            }
        } catch (Exception ignored) {
            // 忽略异常
        }
    }
}
