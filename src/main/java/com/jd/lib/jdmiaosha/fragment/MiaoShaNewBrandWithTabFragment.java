/*
 * Builds a tabbed brand page. onCreateViews binds the views, reads two intent extras, hides the
 * content view and queues a tab-list request with a BrandDataCallback as its listener.
 * handleTabsResponse numbers every returned tab, flags tabs that carry both tab images, and keeps
 * only tabs with an id or url in validTabs. If no tabs come back, it posts an error-tips task
 * instead. EventBus registration spans onStart to onStop, so the page-view and next-tab events are
 * handled only while the fragment is started. onStop also flushes the brand exposure tracking.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ExposureTracker;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.adapter.BrandPagerAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntityResponse;
import com.jd.lib.jdmiaosha.view.widget.DragImageView;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaTabTextAndImage;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MiaoShaNewBrandWithTabFragment extends BaseFragment {
    View rootView;
    ViewPager viewPager;
    BrandPagerAdapter adapter;
    FrameLayout tabContainer;
    ArrayList<MiaoShaNewBrandPagerEntity> validTabs = new ArrayList<>();
    /**
     * Base for the next-tab event. Paging only happens while the adapter count is greater than
     * currentIndex + 1.
     */
    public int currentIndex;//当前所处页面
    /**
     * 品牌tab栏
     */
    MiaoShaTabTextAndImage tabBar;
    //埋点使用的页面id
    String pageId = "NewBrandMerge_Main";
    /**
     * Floating image that showAccountImage shows or hides. onConfigurationChanged repositions it
     * while it is visible.
     */
    DragImageView accountImage;
    public String applyId = "";//Intent传入的applyid
    /**
     * Makes the first onResume send a page view even if the fragment is not yet visible.
     */
    private boolean firstResume = true;
    int sortOrder=0;

    View contentView;

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_new_brand_fragment_with_tab, null);
        // Page views for this screen are sent through sendPagePv, from onResume and from the
        // page-view event.
        isUseBasePV = false;
        viewPager = (ViewPager) rootView.findViewById(R.id.vp);
        tabBar = (MiaoShaTabTextAndImage) rootView.findViewById(R.id.id_newproduct_tab);
        tabContainer = (FrameLayout) rootView.findViewById(R.id.id_newproduct_tab_container);
        contentView=rootView.findViewById(R.id.content_view);
        accountImage = (DragImageView) rootView.findViewById(R.id.id_miaosha_brand_fragment_list_new_account_iv);
        // The content view stays invisible until other code reveals it; the tab request is fired
        // before the root view is returned.
        contentView.setVisibility(View.INVISIBLE);
        // Each extra is null when the intent lacks it; applyId's "" default is then overwritten.
        newBrandId = thisActivity.getIntent().getStringExtra("newBrandId");
        applyId = thisActivity.getIntent().getStringExtra("applyid");
        requestTabs();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register call in onStart, so events stop arriving once the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
        //进行埋点的发送
        ExposureTracker.getInstance().sendNewBrandExpo();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(BaseEvent event) {
        switch (event.getType()) {
            case "MIAOSHA_SEND_NEW_BRAND_PV_BIIMPR":
                sendPagePv();
                break;
            case "MIAOSHA_BRAND_TO_NEXT_TAB":
                // Example: with 3 pages and currentIndex 1, 3 > 2, so the pager moves to page 2.
                // At currentIndex 2, 3 > 3 fails and nothing happens.
                if (viewPager!=null&&adapter != null && adapter.getCount() > currentIndex + 1) {
                    //切换到下一个tab
                    viewPager.setCurrentItem(currentIndex + 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求头列表
     */
    public final void requestTabs() {
        // The request runs on the activity's async pool; its result comes back through
        // BrandDataCallback, not through this method.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("seckillNewBrandTabs");
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new BrandDataCallback(this));
        thisActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 处理tabs数据
     */
    public final void handleTabsResponse(MiaoShaNewBrandPagerEntityResponse resultData) {
        ArrayList<MiaoShaNewBrandPagerEntity> tabs = resultData.brandTabs;
        // A fresh list on each call, so a repeated response replaces the old tabs instead of
        // appending to them.
        validTabs = new ArrayList<>();
        if (tabs.size() <= 0) {
            showEmpty();
        } else {
            for (int i = 0; i < tabs.size(); i++) {
                //赋值给entity的checkId，用于tab栏的选中或取消选中
                tabs.get(i).checkId = i;
                if (!TextUtils.isEmpty(tabs.get(i).tabImgUnselected) && !TextUtils.isEmpty(tabs.get(i).tabImgSelected)) {
                    tabs.get(i).image = true;
                }
                //如果id为空，url为空，则不计入ValidTab中
                if (!TextUtils.isEmpty(tabs.get(i).id) || !TextUtils.isEmpty(tabs.get(i).url)) {
                    validTabs.add(tabs.get(i));
                }
            }
        }
    }

    /**
     * 显示错误提示
     */
    public final void showEmpty() {
        // Posted rather than run inline, so the error view is shown by ErrorTipsShowTask on a
        // later message.
        post(new ErrorTipsShowTask(this));
    }

    private void sendPagePv() {
        // Reporting errors are caught and printed, so a tracking failure never propagates to
        // lifecycle or event callers.
        try {
            JDMtaUtils.sendPagePv(thisActivity, this,getPageParam(),pageId,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String newBrandId;


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        // The first resume always reports. Later resumes report only while the fragment is added
        // and visible. The exposure event below is posted on every resume.
        if ((isAdded() && isVisible()) || firstResume) {
            sendPagePv();
            firstResume = false;
        }
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWBRAND_EXPO_CLK"));
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (tabBar != null)
            tabBar.refreshLayout();
        if (accountImage != null && accountImage.getVisibility() == View.VISIBLE) {
            accountImage.updatePosition();
        }
    }

    /**
     * 根据楼层数据显示或隐藏悬浮的账户图片
     */
    void showAccountImage(MiaoShaNewBrandPagerEntityResponse.Floor floor) {
        if (floor != null) {
            String accountImg = floor.accountImg;
            if (!TextUtils.isEmpty(accountImg)) {
                JDMtaUtils.onClickWithPageId(thisActivity, "NewBrandMerge_SuperQAExpo", "MiaoShaActivity", "", pageId);
                accountImage.setVisibility(View.VISIBLE);
                JDDisplayImageOptions options = new JDDisplayImageOptions().resetViewBeforeLoading(false)
                        .showImageOnFail(null);
                JDImageUtils.displayImage(accountImg, accountImage, options);
                JumpEntity jump = floor.jump;
                if (jump != null) {
                    accountImage.setOnClickListener(new BrandJumpClickListener(this, jump));
                    accountImage.setOnTouchListener(new GifTouchListener(this, accountImg, options));
                }
            } else {
                accountImage.setVisibility(View.GONE);
            }
        } else {
            accountImage.setVisibility(View.GONE);
        }
    }
}
