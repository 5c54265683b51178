/*
 * Abstract base activity with a common title bar. onCreate stores the context, calls the
 * subclass's initContent and only then fetches the accessibility manager. initTitleIcons wires the
 * right-side title icons, and showPopupTip shows a short-lived tip image anchored to one of them.
 * onDropdownItemClick routes title dropdown choices to sharing, a help web page or the my-concern
 * page, with the choice of ShareInfo driven by hasShareMenu and shareType. The back key first
 * closes an open filter popup before default handling.
 */
package com.jd.lib.jdmiaosha.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.adapter.CategoryAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaTitleDorpdownItemEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.utils.CommonBridge;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.widget.JDFixedPopupWindow;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带通用标题栏的Activity基类。
 */
public abstract class MiaoShaWithCommonTitleActivity extends BaseActivity {
    private View loadingView = null;

    private JDProgressBar loadingBar = null;

    private RelativeLayout titleBar = null;

    private View emptyView = null;

    /**
     * 标题栏右边图标
     */
    protected SimpleDraweeView categoryIcon, moreIcon;

    /**
     * Stays -1 until initTitleIcons sets it to 2.
     */
    protected int titleMode = -1;

    protected boolean showTitle = true;

    protected int categoryPosition = -1;

    private boolean hasBadge;
    /**
     * When false, sharing uses shareInfo; when true, one of the shareInfoSort fields is picked by
     * shareType.
     */
    boolean hasShareMenu = false;
    /**
     * 分享类型，决定分享时使用哪一个ShareInfo
     */
    public int shareType = 0;
    private boolean hasNewTag;
    /**
     * initTitleIcons clears these flags. showPopupTip anchors to moreIcon only when hasBadge or
     * hasPendingTip is set.
     */
    private boolean hasPendingTip;

    Context context;

    JDPopupWindow popupWindow;
    private AccessibilityManager accessibilityManager;

    protected String pageName;

    protected String clickId;
    protected String eventParam;
    /**
     * When empty, the built-in help page address is opened instead.
     */
    String helpUrl;
    /**
     * Its eventId and eventParam are reported when a share item is clicked.
     */
    MiaoShaTitleDorpdownItemEntity dropdownEntity;
    List<MiaoShaTitleDorpdownItemEntity> dropdownItems = new ArrayList<>();
    ShareInfo shareInfo, shareInfoSort1, shareInfoSort2, shareInfoSort3, shareInfoSort4, shareInfoSort5;
    private JDFixedPopupWindow filterPopup;
    CategoryAdapter dataLoader;

    /**
     * 处理标题栏下拉菜单项的点击：0 分享，1 打开帮助页，2 打开我的关注
     */
    void onDropdownItemClick(MiaoShaTitleDorpdownItemEntity entity) {
        try {
            // The outer catch swallows any exception from an item's action, so a failing item does
            // nothing further.
            switch (entity.type) {
                case 0: {
                    // Without the share menu, the generic shareInfo is shared and
                    // dropdownEntity.eventParam is reported.
                    if (!hasShareMenu) {
                        ShareUtil.panel(this, shareInfo);
                        JDMtaUtils.sendCommonData(getThisActivity(), dropdownEntity.eventId,
                                dropdownEntity.eventParam, "", this, "", "", "", entity.pageId, null);
                        break;
                    }
                    ShareInfo info = shareInfoSort1;
                    int sortIndex;
                    // shareType selects both the ShareInfo and the reported index. For example,
                    // shareType 3 shares shareInfoSort4 and reports 5, and shareType 4 shares
                    // shareInfoSort2 and reports 2. Any value outside 1 to 5 uses shareInfoSort1
                    // with index 1.
                    switch (shareType) {
                        case 1:
                            info = shareInfoSort1;
                            sortIndex = 1;
                            break;
                        case 2:
                            info = shareInfoSort3;
                            sortIndex = 3;
                            break;
                        case 3:
                            info = shareInfoSort4;
                            sortIndex = 5;
                            break;
                        case 4:
                            info = shareInfoSort2;
                            sortIndex = 2;
                            break;
                        case 5:
                            info = shareInfoSort5;
                            sortIndex = 6;
                            break;
                        default:
                            sortIndex = 1;
                            break;
                    }
                    try {
                        ShareUtil.panel(this, info);
                        JDMtaUtils.sendCommonData(getThisActivity(), dropdownEntity.eventId, String.valueOf(sortIndex),
                                "", this, "", "", "", entity.pageId, null);
                    } catch (Exception ignored) {
                    }
                    break;
                }
                case 1:
                    CommonBridge.goToMWithUrl(this,
                            TextUtils.isEmpty(helpUrl) ? "https://m.mall.example/help/app/miaosha.html" : helpUrl);
                    // Reporting is caught separately so that a failure cannot undo the navigation
                    // above. The stack trace prints only when Log.E is set.
                    try {
                        JDMtaUtils.sendCommonData(getThisActivity(), "HandSeckill_SeckillCheats", "", "",
                                this, "", "WebActivity", "", "HandSeckill_Main", null);
                    } catch (Throwable e) {
                        if (Log.E) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    openMyConcernActivity();
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initContent();
        // Fetched after initContent, so accessibilityManager is still null while initContent runs.
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * 初始化布局内容
     */
    protected abstract void initContent();

    protected final void initTitleIcons() {
        hasBadge = false;
        hasPendingTip = false;
        hasNewTag = false;
        categoryIcon = (SimpleDraweeView) findViewById(R.id.id_title_miaosha_category_iv);
        moreIcon = (SimpleDraweeView) findViewById(R.id.id_title_more_iv);
        categoryIcon.setVisibility(View.VISIBLE);
        if (moreIcon != null) {
            moreIcon.setTag(false);
        }
        categoryIcon.setImageURI(Uri.parse("res:///" + R.drawable.miaosha_myconcern_title_icon));
        titleMode = 2;
        categoryIcon.setOnClickListener(categoryClickListener);
        categoryIcon.setPadding(DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10));
    }


    /**
     * The popup is created once and reused. Each call adds a new tip image, then toggles the popup
     * beside moreIcon when it is visible and a badge or pending tip exists, otherwise beside the
     * visible categoryIcon, offset 100dp left and 8dp down.
     */
    protected final void showPopupTip() {
        try {
            if (popupWindow == null) {
                popupWindow = new JDPopupWindow(this);
                popupWindow.setWidth(DPIUtil.getWidthByDesignValue720(268));
                popupWindow.setHeight(DPIUtil.getWidthByDesignValue720(184));
                popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
            }
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.miaosha_myconcern_toast);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            popupWindow.addRootContent(imageView);
            if ((moreIcon != null) && (moreIcon.getVisibility() == View.VISIBLE) && (hasBadge || hasPendingTip)) {
                popupWindow.showOrClose(moreIcon, -DPIUtil.dip2px(100), DPIUtil.dip2px(8));
            } else if ((categoryIcon != null) && (categoryIcon.getVisibility() == View.VISIBLE)) {
                popupWindow.showOrClose(categoryIcon, -DPIUtil.dip2px(100), DPIUtil.dip2px(8));
            }

            // A DismissDialogRunnable is scheduled to run 3 seconds (3 * 1000 ms) later. Any
            // exception in this method is only printed.
            post(new DismissDialogRunnable(this), 3 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These listeners are created during field initialization and hold this activity from before
     * onCreate runs.
     */
    View.OnClickListener defaultClickListener = new MoreMenuClickListener(this);

    private View.OnClickListener popupClickListener = new MenuTagClickListener(this);

    private View.OnClickListener shareClickListener = new SearchEntryClickListener(this);

    protected int selectedIndex = 0;

    private View.OnClickListener categoryClickListener = new TitleClickListener(this);

    /**
     * Reports the click with pageName, clickId and eventParam, then opens
     * MiaoShaMyConcernInnerActivity through startActivityInFrame.
     */
    void openMyConcernActivity() {
        JDMtaUtils.onClickWithPageId(MiaoShaWithCommonTitleActivity.this, pageName, clickId, eventParam);
        Intent intent = new Intent();
        intent.setClass(MiaoShaWithCommonTitleActivity.this, MiaoShaMyConcernInnerActivity.class);
        startActivityInFrame(intent);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter popup and consumes the key, even if dismissing it
        // throws. Otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && filterPopup != null && filterPopup.isShowing()) {
            try {
                filterPopup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private ColorDrawable transparentBg = new ColorDrawable(0x01000000);
}
