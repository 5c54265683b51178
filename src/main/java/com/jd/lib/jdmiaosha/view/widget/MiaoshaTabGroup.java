/*
 * A horizontal row of tab views built from a list of tab entities, where selecting one tab
 * unchecks the others and reports the choice to an optional listener. setTabEntities filters the
 * list, adds a default entry if none survive, builds at most five MiaoshaTabView children and
 * checks one of them. The preferred tab comes from initialPageName, so setInitialPageName must run
 * before setTabEntities to take effect. Every tab child gets the shared checkListener in addView,
 * and notifyTabChecked then keeps pageName current, clears the other tabs and calls the
 * OnTabSelectedListener.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaTabEntity;

import java.util.Iterator;
import java.util.List;

/**
 * 秒杀Tab组件
 */
public class MiaoshaTabGroup extends LinearLayout {

    // Tab实体列表
    private List<MiaoshaTabEntity> tabEntities;
    
    // 选中的位置
    private int selectedIndex = -1;
    
    // TabType选择监听
    OnTabSelectedListener tabSelectedListener;
    
    // 当前Tab所在的页面
    String pageName = "";
    
    // 初始的Tab页面
    private String initialPageName = null;

    /**
     * 构造函数
     * 
     * @param context
     */
    public MiaoshaTabGroup(Context context) {
        super(context);
        // Both constructors set the orientation, so the tabs sit in one row whether the group is
        // built in code or inflated from XML.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 构造函数
     * 
     * @param context
     */
    public MiaoshaTabGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }
    
    /**
     * 设置初始的Tab页面
     * @param pageName
     */
    public final void setInitialPageName(String pageName) {
        this.initialPageName = pageName;
    }
    
    /**
     * 根据页面类型来进行Tab的选择。
     * 可能会找到多个相同的页面类型Tab,这里采取的策略是选择第一个。
     * @param pageName 页面类型
     */
    public final boolean selectTabByPageName(String pageName) {
        // pageName must be non-null because equals is called on it. Children are scanned in order
        // and only the first match has select() called. The result is false when no tab matches or
        // there are no children. This method does not change the pageName field or the other tabs
        // itself.
        boolean changed = false;
        int count = getChildCount();
        for(int i=0; i<count; i++) {
            View view = getChildAt(i);
            if(view instanceof MiaoshaTabView) {
                MiaoshaTabView miaoshaTabView = ((MiaoshaTabView)view);
                if(pageName.equals(miaoshaTabView.getPageName())) {
                    miaoshaTabView.select();
                    changed = true;
                    break;
                }
            }
        }
        return changed;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置Tab列表
     * 
     * @param entities
     */
    public final void setTabEntities(List<MiaoshaTabEntity> entities) {
        // A null list is ignored, and the tabs already shown stay as they are.
        if (entities == null) {
            return;
        }
        
        // 删除不正确的Tab列表
        if(entities.size() > 0) {
            // The caller's list is changed in place: invalid entries are removed from it, and a
            // default entry may be added to it.
            Iterator<MiaoshaTabEntity> iterator = entities.iterator();
            while(iterator.hasNext()) {
                MiaoshaTabEntity entity = iterator.next();
                boolean isTabEntityError = false;
                String tabType = entity.tabType;
                if(!TextUtils.isEmpty(tabType)) {
                    // The cases fall through, so any one of these seven types sets the flag to
                    // true and any other type leaves it false. A null or empty tabType takes the
                    // else branch, which also gives false.
                    switch(tabType) {
                    case "seckill":
                    case "parity":
                    case "almost_soldout":
                    case "pin_tuan":
                    case "new_brand":
                    case "brand":
                    case "m_page":
                        isTabEntityError = true;
                    }
                } else {
                    isTabEntityError = false;
                }
                
                // 如果Tab类型不正确, 或者页面名称为空, 或者类型为M页面但是地址为空, 那么请删除该Tab
                if(!isTabEntityError || TextUtils.isEmpty(entity.getPageName()) || ("m_page".equals(entity.tabType) && TextUtils.isEmpty(entity.mpageUrl))) {
                    // An entry is kept only if its type is one of the seven listed, its page name
                    // is non-empty and, for "m_page", its mpageUrl is non-empty. For example,
                    // {tabType "m_page", pageName "x", mpageUrl ""} is removed, and so is {tabType
                    // "seckill", pageName ""}.
                    iterator.remove();
                }
            }
        }
        
        // 当TabEntity全部都为非法数据的时候 添加默认TabEntity 作为默认数据
        if(entities.size() == 0) {
            // If every entry was removed, or the list arrived empty, the single default entry
            // makes sure the group never shows zero tabs.
            entities.add(MiaoshaTabEntity.getDefaultTabEntity()) ;
        }
        
        // The stored list can be longer than the number of views, because only the first five
        // entries get a view.
        this.tabEntities = entities;
        // 移除已全部Tab
        removeAllViews();
        
        // 限制最多添加5个Tab
        int maxNum = 5;
        // Worked example: with 7 valid entries maxNum stays 5 and entries 5 and 6 get no view;
        // with 3 entries maxNum becomes 3.
        if(this.tabEntities.size() <= maxNum) {
            maxNum = this.tabEntities.size();
        }
        for (int i = 0; i < maxNum; i++) {
            MiaoshaTabView tabView = new MiaoshaTabView(getContext(), tabEntities.get(i));
            // This call goes through the overridden addView(View, int, LayoutParams), so each tab
            // has checkListener before it is attached.
            addView(tabView);
        }
        
        // 如果初始页面为空, 那么默认选择第一个Tab
        if(TextUtils.isEmpty(this.initialPageName)) {
            // With no preferred page, the first tab child is checked and its page name becomes the
            // current pageName.
            int childCount = getChildCount();
            for(int i=0; i<childCount; i++) {
                View child = getChildAt(i);
                if(child instanceof MiaoshaTabView) {
                    MiaoshaTabView miaoshaTabView = (MiaoshaTabView)child;
                    pageName = miaoshaTabView.getPageName();
                    miaoshaTabView.setChecked(true);
                    break;
                }
            }
        } else {
            boolean findSelected = false;
            if(!TextUtils.isEmpty(this.initialPageName)) {
                int childCount = getChildCount();
                // Each tab whose page name equals initialPageName is checked and each other tab is
                // unchecked. pageName is set only when there is a match.
                for(int i=0; i<childCount; i++) {
                    View child = getChildAt(i);
                    if(child instanceof MiaoshaTabView) {
                        MiaoshaTabView miaoshaTabView = (MiaoshaTabView)child;
                        if(this.initialPageName.equals(miaoshaTabView.getPageName())) {
                            this.pageName = this.initialPageName;
                            miaoshaTabView.setChecked(true);
                            findSelected = true;
                        } else {
                            miaoshaTabView.setChecked(false);
                        }
                    }
                }
            }
            // 设置默认Tab
            if(!findSelected) {
                // This fallback runs when initialPageName matches no created tab, for example when
                // it belonged to a sixth entry that the five-tab cap dropped. The first tab is
                // then checked.
                int childCount = getChildCount();
                for(int i=0; i<childCount; i++) {
                    View child = getChildAt(i);
                    if(child instanceof MiaoshaTabView) {
                        MiaoshaTabView miaoshaTabView = (MiaoshaTabView)child;
                        pageName = miaoshaTabView.getPageName();
                        miaoshaTabView.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置选中Tab监听
     * 
     * @param listener
     */
    public final void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }
    
    /**
     * 选中Tab后的监听回调
     */
    public static interface OnTabSelectedListener {
        /**
         * Tab的选中监听回调
         * 
         * @param tabEntity
         *            选中的Tab实体
         * @param selected
         *            由Tab传入的标志
         */
        void onTabSelected(MiaoshaTabEntity tabEntity, boolean selected);
    }
    
    /**
     * A single listener instance is shared by every tab view and is attached to each one in
     * addView.
     */
    private MiaoshaTabView.OnTabCheckedListener checkListener = new TabCheckListener(this);

    /**
     * Called by TabCheckListener when a tab view is checked.
     */
    final void notifyTabChecked(MiaoshaTabEntity tabEntity, boolean selected) {
            // The checked tab's page name becomes the current pageName. Every tab with a different
            // page name is then unchecked, while tabs that share the same page name are left
            // checked.
            String checkedPageName = pageName = tabEntity.getPageName();
            // 取消其它页面的Tab选中状态
            int childCount = getChildCount();
            for(int i=0; i<childCount; i++) {
                View child = getChildAt(i);
                if(child instanceof MiaoshaTabView) {
                    MiaoshaTabView miaoshaTabView = (MiaoshaTabView)child;
                    if(!checkedPageName.equals(miaoshaTabView.getPageName())) {
                        miaoshaTabView.setChecked(false);
                    }
                }
            }
            // The outside listener is notified only when one is set and the page name is
            // non-empty. The selected flag is passed on unchanged from the tab.
            if(tabSelectedListener != null && !TextUtils.isEmpty(tabEntity.getPageName())) {
                tabSelectedListener.onTabSelected(tabEntity, selected);
            }
    }
    
    /**
     * 增加监听
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end in this one, so a tab added through any overload
        // gets the listener. Other kinds of children are added untouched.
        if(child instanceof MiaoshaTabView) {
            MiaoshaTabView miaoshaTabView = (MiaoshaTabView)child;
            miaoshaTabView.setListener(checkListener);
        }
        super.addView(child, index, params);
    }
    
}
