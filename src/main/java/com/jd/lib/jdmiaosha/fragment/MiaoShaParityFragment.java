/*
 * Builds a tabbed price-parity page. onCreateViews hides the content view and requests the
 * paritySeckillCategory tab list with a ParityRequestListener. handleTabsResponse numbers the
 * tabs, flags those with both images, and keeps those with an id or url in validTabs. An empty
 * list posts ParityErrorTipsRunnable instead. EventBus is registered between onStart and onStop,
 * and onStop sends the special-price exposure data. Configuration changes refresh the tab bar and
 * are forwarded to the pager adapter.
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
import com.jd.lib.jdmiaosha.model.adapter.ParityPagerAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaPintuanTabsEntityResponse;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaTabTextAndImage;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MiaoShaParityFragment extends BaseFragment {
    View rootView;
    ViewPager viewPager;
    ParityPagerAdapter adapter;
    FrameLayout tabContainer;
    ArrayList<MiaoShaNewBrandPagerEntity> validTabs = new ArrayList<>();
    /**
     * Base for the next-tab event, which pages only when the adapter count exceeds currentIndex +
     * 1.
     */
    public int currentIndex;//当前所处页面
    /**
     * 品牌tab栏
     */
    MiaoShaTabTextAndImage tabBar;
    //埋点使用的页面id
    String pageId = "SpecialPrice_Main";
    /**
     * Guarantees that the first onResume reports a page view even before the fragment is visible.
     */
    private boolean firstResume = true;
    View contentView;
    private int selectedIndex=0;

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_pintuan_fragment_with_tab, null);
        isUseBasePV = false;
        viewPager = (ViewPager) rootView.findViewById(R.id.vp);
        tabBar = (MiaoShaTabTextAndImage) rootView.findViewById(R.id.id_newproduct_tab);
        tabContainer = (FrameLayout) rootView.findViewById(R.id.id_newproduct_tab_container);

        contentView = rootView.findViewById(R.id.content_view);
        // Content stays invisible until other code reveals it after the tabs are handled.
        contentView.setVisibility(View.INVISIBLE);
        //进行相关数据加载
        requestTabs();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters before sending exposure, so no events arrive while it is being sent.
        EventBus.getDefault().unregister(this);
        //进行埋点的发送
        ExposureTracker.getInstance().sendSpecialPriceExpo();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(BaseEvent event) {
        switch (event.getType()) {
            case "MIAOSHA_SEND_PARITY_PV_BIIMPR":
                sendPagePv();
                break;
            case "MIAOSHA_PARITY_TO_NEXT_TAB":
                // Exceptions from paging are swallowed, so the event never fails its caller.
                try {
                    if (viewPager != null && adapter != null && adapter.getCount() > currentIndex + 1) {
                        //切换到下一个tab
                        viewPager.setCurrentItem(currentIndex + 1);
                    }
                }catch (Exception e){}
                break;
            default:
                break;
        }
    }

    /**
     * 请求头列表
     */
    public final void requestTabs() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("paritySeckillCategory");
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new ParityRequestListener(this));
        thisActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 处理tabs数据
     */
    public final void handleTabsResponse(MiaoShaPintuanTabsEntityResponse resultData) {
        ArrayList<MiaoShaNewBrandPagerEntity> tabs = resultData.cateTabs;
        // Replaced on every response, so old tabs are not carried over.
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
        // Defers showing the error view to a posted ParityErrorTipsRunnable.
        post(new ParityErrorTipsRunnable(this));
    }

    private void sendPagePv() {
        // Tracking errors are printed and not rethrown.
        try {
            JDMtaUtils.sendPagePv(thisActivity, this,getPageParam(),pageId,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        // The first resume always reports; later ones report only while added and visible. The
        // exposure event is posted on every resume, before super.onResume.
        if ((isAdded() && isVisible()) || firstResume) {
            sendPagePv();
            firstResume = false;
        }
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PARITY_EXPO_CLK"));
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
        // The adapter receives the new configuration only once it exists.
        if (adapter != null)
            adapter.dispatchConfigurationChanged(newConfig);
    }

}
