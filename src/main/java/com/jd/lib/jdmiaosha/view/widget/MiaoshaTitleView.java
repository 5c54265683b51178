/*
 * A title bar holding a back button, a title image and two right-hand icon slots, laid out from
 * the miaosha_title_layout resource. updateTab is the main entry point: it loads the title image
 * with a placeholder for each tab type, picks white or normal icons, fills rightIcon2 according to
 * showType and builds the rightIcon1 "more" menu from the entity's extend data. The tab entity it
 * stores is later read by showConcernToast, which anchors a tip popup to whichever icon offers "my
 * attention", and by getTabCode. setTabType is a separate, lighter path that only swaps resource
 * images and the status bar placeholder's visibility.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaTabEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.common.widget.popupwindow.ListPopupWindowMoudle;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀页面标题栏
 */
public class MiaoshaTitleView extends LinearLayout {

    /**
     * Holds the last entity passed to updateTab and stays null until then. showConcernToast and
     * getTabCode both read it.
     */
    MiaoshaTabEntity tabEntity;
    private ImageView leftIcon;
    private SimpleDraweeView titleImage;
    SimpleDraweeView rightIcon1;
    private View statusBarView;//假沉浸式的状态栏view
    
    /**
     * Set only by setTabType. It is independent of tabEntity.tabType, which is what updateTab and
     * getTabCode use.
     */
    private String tabType;
    
    SimpleDraweeView rightIcon2;

    public MiaoshaTitleView(Context context) {
        super(context);
        initViews();
    }

    public MiaoshaTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    /**
     * 初始化控件
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.miaosha_title_layout, this);
        leftIcon = (ImageView)findViewById(R.id.left_icon);
        rightIcon1 = (SimpleDraweeView)findViewById(R.id.right_icon1);
        rightIcon2 = (SimpleDraweeView)findViewById(R.id.right_icon2);
        titleImage = (SimpleDraweeView)findViewById(R.id.title_img);
        statusBarView = findViewById(R.id.status_bar_view);
        findViewById(R.id.title_inner);
        
        // The view must be created with a BaseActivity context, otherwise this cast throws a
        // ClassCastException.
        int statusHeight = ((BaseActivity)getContext()).getStatusHeight();//获取状态栏高度
        // When status bar tinting is enabled, the placeholder takes the status bar's height, so
        // the title content sits below the system bar. Otherwise the placeholder is removed from
        // the layout.
        if (UnStatusBarTintUtil.isEnable(getContext())){
            statusBarView.setVisibility(View.INVISIBLE);
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
        }else{
            statusBarView.setVisibility(View.GONE);
        }
        leftIcon.setOnClickListener(new BackClickListener(this));
    }
    
    /**
     * 设置TabType, 并更新标题图片
     * @param tabType
     */
    public final void setTabType(String tabType) {
        this.tabType = tabType;
        // tabType must be non-null, because a String switch on null throws a NullPointerException.
        // The placeholder is made VISIBLE for pin_tuan, brand, new_brand and parity, and INVISIBLE
        // for seckill, almost_soldout and any other type. Either way it keeps its height.
        switch(tabType) {
        case "seckill":
            // The seckill case and the default case do not touch rightIcon1, so that icon keeps
            // whatever an earlier call set.
            titleImage.setImageURI("res:///"+R.drawable.miaosha_title_jdmiaosha);
            if (UnStatusBarTintUtil.isEnable(getContext())){
                findViewById(R.id.status_bar_view).setVisibility(View.INVISIBLE);
            }
            break;
        case "pin_tuan":
            titleImage.setImageURI("res:///"+R.drawable.miaosha_title_pintuan);
            rightIcon1.setImageURI("res:///"+R.drawable.miaosha_pintuan_me);
            if (UnStatusBarTintUtil.isEnable(getContext())){
               findViewById(R.id.status_bar_view).setVisibility(View.VISIBLE);
            }
            break;
        case "brand":
            titleImage.setImageURI("res:///"+R.drawable.miaosha_title_brandcategory);
            rightIcon1.setImageURI("res:///"+R.drawable.miaosha_myconcern_title_icon);
            if (UnStatusBarTintUtil.isEnable(getContext())){
                findViewById(R.id.status_bar_view).setVisibility(View.VISIBLE);
            }
            break;
        case "new_brand":
            titleImage.setImageURI("res:///"+R.drawable.miaosha_title_brand);
            rightIcon1.setImageURI("res:///"+R.drawable.miaosha_myconcern_title_icon);
            if (UnStatusBarTintUtil.isEnable(getContext())){
                findViewById(R.id.status_bar_view).setVisibility(View.VISIBLE);
            }
            break;
        case "almost_soldout":
            titleImage.setImageURI("res:///"+R.drawable.miaosha_title_liangfan);
            rightIcon1.setImageURI("res:///"+R.drawable.miaosha_myconcern_title_icon_white);
            if (UnStatusBarTintUtil.isEnable(getContext())){
                findViewById(R.id.status_bar_view).setVisibility(View.INVISIBLE);
            }
            break;
        case "parity":
            titleImage.setImageURI("res:///"+R.drawable.miaosha_title_parity);
            rightIcon1.setImageURI("res:///"+R.drawable.miaosha_myconcern_title_icon);
            if (UnStatusBarTintUtil.isEnable(getContext())){
                findViewById(R.id.status_bar_view).setVisibility(View.VISIBLE);
            }
            break;
        default:
            titleImage.setImageURI("res:///"+R.drawable.miaosha_title_red);
            if (UnStatusBarTintUtil.isEnable(getContext())){
                findViewById(R.id.status_bar_view).setVisibility(View.INVISIBLE);
            }
            break;
        }
    }
    
    public final String getTabType() {
        return tabType;
    }
    
    /**
     * Stores the event and hands it to updateTab. updateTab also assigns tabEntity, so calling it
     * directly keeps the field current as well.
     */
    public void onEventMainThread(MiaoshaTabEntity event) {
        this.tabEntity = event;
        updateTab(event);
    }
    
    public final void updateTab(MiaoshaTabEntity event) {
        // The bar is shown whenever an entity is applied.
        this.setVisibility(View.VISIBLE);
        tabEntity = event;
        
        JDDisplayImageOptions options = new JDDisplayImageOptions();
        int resId;
        
        // event.tabType must be non-null. "m_page" and any unlisted type fall to the red default
        // title.
        switch(event.tabType) {
        case "seckill":
            resId = R.drawable.miaosha_title_jdmiaosha;
            break;
        case "pin_tuan":
            resId = R.drawable.miaosha_title_pintuan;
            break;
        case "parity":
            resId = R.drawable.miaosha_title_parity;
            break;
        case "new_brand":
            resId = R.drawable.miaosha_title_brand;
            break;
        case "brand":
            resId = R.drawable.miaosha_title_brandcategory;
            break;
        case "almost_soldout":
            resId = R.drawable.miaosha_title_liangfan;
            break;
        default:
            resId = R.drawable.miaosha_title_red;
            break;
        }
        
        // The same resource is used while titleImg loads, when it is empty and when loading fails.
        // For example, a "parity" tab with no titleImg shows miaosha_title_parity.
        options.showImageForEmptyUri(resId).showImageOnFail(resId).showImageOnLoading(resId);
        JDImageUtils.displayImage(event.titleImg, titleImage, options);
        
        // Visibility is reset and the tint is cleared because an earlier call may have hidden
        // rightIcon2 or rightIcon1, or tinted rightIcon1 white in the single-entry case below.
        rightIcon2.setVisibility(VISIBLE);
        rightIcon1.setVisibility(VISIBLE);
        rightIcon1.clearColorFilter();
        
        // The flag reads false until it is stored elsewhere. While it is false, the category icon
        // shows its red-dot variant.
        boolean categoryClicked = SharedPreferencesUtil.getBoolean("KEY_MIAOSHA_CATEGORY_SEARCH_CLICKED", false);

        // White back and more icons are used when navBarColor is 2 or the page is
        // "almost_soldout". The else branch uses the normal dark set.
        if(event.navBarColor == 2 || "almost_soldout".equals(event.getPageName())) {
            leftIcon.setImageResource(R.drawable.miaosha_title_back_white);
            rightIcon1.setImageResource(R.drawable.miaosha_title_more_white);
            
            // showType picks the rightIcon2 content: 3 shows the group-buy "me" icon, 2 shows the
            // attention icon, 1 shows the category icon, and any other value hides it.
            switch(event.showType) {
            case 3:
                rightIcon2.setImageResource(R.drawable.miaosha_pintuan_me);
                break;
            case 2:
                rightIcon2.setImageResource(R.drawable.miaosha_myconcern_title_icon_white);
                break;
            case 1: 
                if(!categoryClicked) {
                    rightIcon2.setImageResource(R.drawable.miaosha_fenlei_white_redpoint);
                } else {
                    rightIcon2.setImageResource(R.drawable.miaosha_fenlei_white);
                }
                break;
            default:
                rightIcon2.setVisibility(GONE);
                break;
            }
           

        } else {
            leftIcon.setImageResource(com.weltetia.common.R.drawable.common_title_back_normal);
            rightIcon1.setImageResource(R.drawable.miaosha_common_navigator_more);
            
            switch(event.showType) {
            case 3:
                rightIcon2.setImageResource(R.drawable.miaosha_pintuan_me);
                break;
            case 2:
                rightIcon2.setImageResource(R.drawable.miaosha_myconcern_title_icon);
                break;
            case 1: 
                if(!categoryClicked) {
                    rightIcon2.setImageResource(R.drawable.miaosha_title_icon_category_red);
                } else {
                    rightIcon2.setImageResource(R.drawable.miaosha_title_icon_category);
                }
                break;
            default:
                rightIcon2.setVisibility(GONE);
                break;
            }
        }
        
        // With no extend data there are no menu entries, so the more icon is hidden and its click
        // handler is removed.
        if(event.extend == null) {
            // 如果扩展参数为空, 那么右边选项卡将隐藏
            rightIcon1.setVisibility(GONE);
            rightIcon1.setOnClickListener(null);
        } else {
            View.OnClickListener rightIcon1Listener = null;
            // The popup is created once and reused on later updates, each of which gives it new
            // content.
            if(morePopup == null) {
                morePopup = new JDPopupWindow(getContext());
            }
            
            // The menu items and their listeners are added together, so both lists have equal
            // length and position n in one matches position n in the other. The order is
            // attention, then guide, then share.
            List<ListPopupWindowMoudle> moudles = new ArrayList<>();
            // 菜单列表
            List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
            
            // 添加我的关注
            if(event.extend.showMyAttention) {
                moudles.add(new ListPopupWindowMoudle(getContext().getResources()
                        .getDrawable(R.drawable.miaosha_myconcern_title_icon), getContext().getResources().getString(
                        R.string.miaosha_tittle_myconcern), false, 0));
                listeners.add(new ConcernClickListener(this));
            }
            
            // 添加攻略
            if (!TextUtils.isEmpty(event.extend.guideUrl)) {
                moudles.add(new ListPopupWindowMoudle(getContext().getResources().getDrawable(R.drawable.miaosha_share_title_secret), getContext()
                        .getResources().getString(R.string.miaosha_tittle_secret), false, 0));
                listeners.add(new GuideClickListener(this, event.extend));
            }
            
            // 添加分享
            if(event.extend.share != null) {
                moudles.add(new ListPopupWindowMoudle(getContext().getResources().getDrawable(R.drawable.miaosha_share_title_icon), getContext()
                        .getResources().getString(R.string.miaosha_tittle_share), false, 0));
                listeners.add(new ShareClickListener(this, event.extend));
            }
            
            // 切换成菜单列表
            morePopup.addContent(moudles);
            
            // 设置菜单项点击监听
            morePopup.setListViewItemClickListener(new MenuItemClickListener(this, listeners));
            
            // Zero entries hide the icon, leaving rightIcon1Listener null. One entry shows that
            // entry's own drawable and runs its listener directly. Two or more entries open the
            // popup menu through MoreClickListener.
            if(moudles.size() == 0) {
                rightIcon1.setVisibility(GONE);
            } else if (moudles.size() == 1) {
                rightIcon1.setImageDrawable(moudles.get(0).drawable);
                // Only the single-entry icon is tinted, because its drawable comes from the dark
                // menu resource. The tint is cleared again at the start of the next update.
                if(tabEntity.navBarColor == 2) {
                    // 白色
                    rightIcon1.setColorFilter(Color.WHITE);
                }
                rightIcon1Listener = listeners.get(0);
            } else {
                rightIcon1Listener = new MoreClickListener(this);
            }
            rightIcon1.setOnClickListener(rightIcon1Listener);
        }
        
        // The rightIcon2 listener is replaced on every update, even when the icon is GONE, so it
        // always carries the current event and category flag.
        rightIcon2.setOnClickListener(new TitleActionListener(this, event, categoryClicked));
    }
    
    JDPopupWindow morePopup;
    JDPopupWindow concernTipPopup;
    
    /**
     * The popup is built once and sized through DPIUtil from the design values 268 and 184. The
     * transparent background and outside touch let a tap elsewhere reach it. If updateTab has not
     * run yet, tabEntity is null: the exception is caught and printed, and no dismissal is
     * scheduled.
     */
    public final void showConcernToast() {
        try {
            if (concernTipPopup == null) {
                concernTipPopup = new JDPopupWindow(getContext());
                concernTipPopup.setWidth(DPIUtil.getWidthByDesignValue720(268));
                concernTipPopup.setHeight(DPIUtil.getWidthByDesignValue720(184));
                concernTipPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                concernTipPopup.setFocusable(true);
                concernTipPopup.setOutsideTouchable(true);
            }

            // A new ImageView is made on each call and set as the popup's root content.
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.miaosha_myconcern_toast);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            concernTipPopup.addRootContent(imageView);
            // The tip points at rightIcon1 when "my attention" is in the more menu, otherwise at
            // rightIcon2 when showType 2 puts the attention icon there. It is shifted 100dp left
            // and 8dp down. If neither applies, it is not shown.
            if(tabEntity.extend != null && tabEntity.extend.showMyAttention) {
                concernTipPopup.showOrClose(rightIcon1, -DPIUtil.dip2px(100), DPIUtil.dip2px(8));
            } else if(tabEntity.showType == 2){
                concernTipPopup.showOrClose(rightIcon2, -DPIUtil.dip2px(100), DPIUtil.dip2px(8));
            }
            // The dismissal is scheduled 3000 ms later, whether or not the popup was shown.
            postDelayed(new DismissPopupRunnable(this), 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Maps the current tab type to a one-letter code, for example "brand" gives "d" and "m_page"
     * gives "g". A null entity or an unlisted type gives "a", but a null tabType throws in the
     * switch.
     */
    public final String getTabCode() {
        if(tabEntity != null) {
            switch(tabEntity.tabType) {
            case "seckill":
                return "a";
            case "parity":
                return "b";
            case "new_brand":
                return "c";
            case "brand":
                return "d";
            case "almost_soldout":
                return "e";
            case "pin_tuan":
                return "f";
            case "m_page":
                return "g";
            }
        }
        return "a";
    }
    
}
