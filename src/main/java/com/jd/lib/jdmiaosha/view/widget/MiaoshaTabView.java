/*
 * Shows one tab of a tab strip as an image that switches between a remote normal picture and a
 * remote selected picture. Bundled icons, chosen by page name, fill in while an image loads or
 * fails, and the tab can overlay a text badge. Selection only moves forward: a click or toggle
 * checks the tab. Every setChecked or select call reports to the registered OnTabCheckedListener
 * with an autoJump flag. The badge stays until the tab is first checked; its notifyId is then
 * stored in shared preferences, so later views built for the same page and id show no badge.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaTabEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.oklog.OKLog;

/**
 * 页签视图，MiaoshaTabEntity存储详细信息
 */
public final class MiaoshaTabView extends SimpleDraweeView implements Checkable {
    /**
     * Padding in pixels applied left, right and bottom of the badge text; top padding is zero.
     */
    private static final int tabPadding = DPIUtil.getWidthByDesignValue720(6);
    private MiaoshaTabEntity entity;
    /**
     * 页签名称、选中图片、未选中图片
     */
    private String pageName, selectedImg, normalImg;
    /**
     * 未选中、选中图标
     */
    private int iconResIds[] = new int[2];
    /**
     * Told on every setChecked and select call, even when the state did not change; when null,
     * nobody is told.
     */
    private OnTabCheckedListener listener;
    private boolean checked = false;
    private boolean showNotify = false;
    /**
     * The badge bitmap and its placement are both built lazily on the first draw while the badge
     * is visible, then reused for every later draw.
     */
    private Drawable notifyDrawable;
    private Rect notifyBounds;

    public MiaoshaTabView(Context context, MiaoshaTabEntity entity) {
        super(context);
        this.entity = entity;
        this.pageName = entity.getPageName();
        selectedImg = entity.selectTabImg;
        normalImg = entity.tabImg;
        // The badge shows only when all three hold: a positive notifyId, non-empty badge text, and
        // an id that differs from the one last stored for this page (-1 when nothing is stored).
        // E.g. notifyId 3 with nothing stored shows it; once clearNotify stores 3, a new view for
        // that entity hides it.
        showNotify = entity.notifyId > 0
                && !TextUtils.isEmpty(entity.value)
                && CommonUtil.getJdSharedPreferences().getInt("miaosha_notifyId_" + entity.getPageName(), -1) != entity.notifyId;
        OKLog.d("lzwtabi", pageName + " showNotify " + showNotify);

        // Picks the bundled icon pair, index 0 normal and index 1 selected; unknown page names get
        // the generic pair. A switch on a String needs pageName to be non-null.
        switch (pageName) {
            case "seckill":
                iconResIds = new int[]{R.drawable.miaosha_list_normal, R.drawable.miaosha_list_selected};
                break;
            case "pin_tuan":
                iconResIds = new int[]{R.drawable.miaosha_groupbuy_normal, R.drawable.miaosha_groupbuy_selected};
                break;
            case "parity":
                iconResIds = new int[]{R.drawable.miaosha_tab_parity, R.drawable.miaosha_tab_parity_selected};
                break;
            case "new_brand":
                iconResIds = new int[]{R.drawable.miaosha_brand_normal, R.drawable.miaosha_brand_selected};
                break;
            case "brand":
                iconResIds = new int[]{R.drawable.miaosha_brandcategory_normal, R.drawable.miaosha_brandcategory_selected};
                break;
            case "almost_soldout":
                iconResIds = new int[]{R.drawable.miaosha_sellout_normal, R.drawable.miaosha_sellout_selected};
                break;
            default:
                iconResIds = new int[]{R.drawable.miaosha_tab_item_m, R.drawable.miaosha_tab_item_m_selected};
                break;
        }
        // This must come after the switch, because updateImage reads iconResIds.
        updateImage();
        setScaleType(ScaleType.FIT_CENTER);
        // Zero width with weight 1 makes the tabs in a horizontal LinearLayout split its width
        // equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        setLayoutParams(params);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Image and badge change only on a real state change, but the listener below is told on
        // every call, with autoJump true.
        if (this.checked != checked) {
            this.checked = checked;
            updateImage();
            if (checked) {
                clearNotify();
            }
        }
        if (listener != null) {
            listener.onCheckChanged(this, checked, true);
        }
    }

    /**
     * Checks the tab the way setChecked(true) does, but reports autoJump false to the listener.
     */
    public void select() {
        if (!checked) {
            checked = true;
            updateImage();
            clearNotify();
        }
        if (listener != null) {
            listener.onCheckChanged(this, true, false);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Never unchecks: toggling, and so every click through performClick, leaves the tab checked.
     */
    @Override
    public void toggle() {
        setChecked(true);
    }

    private void updateImage() {
        JDDisplayImageOptions options = new JDDisplayImageOptions();
        options.showImageOnLoading(iconResIds[1]).showImageOnFail(iconResIds[1]).showImageForEmptyUri(iconResIds[1]);

        JDDisplayImageOptions options2 = new JDDisplayImageOptions();
        options2.showImageOnLoading(iconResIds[0]).showImageOnFail(iconResIds[0]).showImageForEmptyUri(iconResIds[0]);
        // options carries the selected icon and options2 the normal icon as loading, failure and
        // empty-URL images. Each placeholder therefore matches the remote image being shown.
        if (checked) {
            JDImageUtils.displayImage(selectedImg, this, options);
        } else {
            JDImageUtils.displayImage(normalImg, this, options2);
        }
    }

    public String getPageName() {
        return this.pageName;
    }

    @Override
    public boolean performClick() {
        // Checks the tab before the superclass dispatches the click, so any OnClickListener
        // already sees isChecked() true.
        toggle();
        return super.performClick();
    }

    public void setListener(OnTabCheckedListener listener) {
        this.listener = listener;
    }

    private void clearNotify() {
        // Acts at most once per view, since showNotify is only set in the constructor. It persists
        // notifyId under a key built from the page name, using commit(), which writes
        // synchronously.
        if (showNotify) {
            showNotify = false;
            SharedPreferences.Editor editor = CommonUtil.getJdSharedPreferences().edit();
            editor.putInt("miaosha_notifyId_" + entity.getPageName(), entity.notifyId);
            editor.commit();
        }
    }

    public MiaoshaTabEntity getEntity() {
        return entity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showNotify) {
            String notifyText = entity.value;
            // Renders the badge text through an off-screen TextView. UNSPECIFIED specs let it take
            // its natural size, layout gives it bounds, and its drawing cache becomes the bitmap.
            // The text is captured once, so later changes to entity.value are not shown.
            if(notifyDrawable == null){
                TextView textView = new TextView(getContext());
                textView.setBackgroundResource(R.drawable.miaosha_tab_tag_bg);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(tabPadding,0,tabPadding,tabPadding);
                textView.setText(notifyText);
                textView.getText().length();
                // 宽度为自适应
                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(width, height);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                textView.buildDrawingCache();
                Bitmap bitmap = textView.getDrawingCache();
                notifyDrawable = new BitmapDrawable(bitmap);
            }

            // Placed 5dp from the top and right edges and sized as the bitmap's intrinsic size
            // times DPIUtil.getWidth()/720. E.g. a 100x40 bitmap with getWidth() 1080 gives
            // 150x60; multiplying before dividing keeps integer precision. The width is measured
            // once, on this first draw.
            if(notifyBounds == null){
                int width =getMeasuredWidth();
                getMeasuredHeight();
                notifyBounds = new Rect();
                notifyBounds.top = com.weltetia.sdk.utils.DPIUtil.dip2px(5f);
                notifyBounds.right = width - com.weltetia.sdk.utils.DPIUtil.dip2px(5f);
                notifyBounds.bottom = notifyBounds.top + notifyDrawable.getIntrinsicHeight()* DPIUtil.getWidth()/720;
                notifyBounds.left = notifyBounds.right - notifyDrawable.getIntrinsicWidth()* DPIUtil.getWidth()/720;
                OKLog.d("lzwtab","notifyDrawable"+ notifyDrawable.getIntrinsicHeight()+" "+notifyDrawable.getIntrinsicWidth()+" "+ notifyBounds.toString());
            }

            notifyDrawable.setBounds(notifyBounds);
            notifyDrawable.draw(canvas);

        }
    }


    /**
     * autoJump is true when the call comes from setChecked, including clicks and toggle, and false
     * when it comes from select.
     */
    public interface OnTabCheckedListener {
        void onCheckChanged(MiaoshaTabView tab, boolean checked, boolean autoJump);
    }
}
