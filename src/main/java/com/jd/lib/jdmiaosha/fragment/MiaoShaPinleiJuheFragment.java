/*
 * Hosts the brand-category tab pager. Creating the view inflates the layout, hides the content and
 * sends "seckillBrandTabs"; a call to loadTabs stops any request still pending before sending a
 * new one. onTabsLoaded filters the response into tabs. EventBus registration lasts from onStart
 * to onStop. onResume broadcasts MIAOSHA_PINLEI_EXPO_CLK so the item fragment on the current tab
 * records its visible brands, and onStop sends those brand exposures through ExposureTracker.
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
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.adapter.PinleiPagerAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaPintuanTabsEntityResponse;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaTabTextAndImage;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MiaoShaPinleiJuheFragment extends BaseFragment
{

	View rootView;
	ViewPager         viewPager;
	FrameLayout       tabContainer;
	MiaoShaTabTextAndImage     tabView;
	View              contentView;
	/**
	 * Child item fragments compare their position with this value to decide whether a broadcast
	 * event applies to them.
	 */
	public int        currentTab;

	PinleiPagerAdapter adapter;
	ArrayList<MiaoShaNewBrandPagerEntity> tabs = new ArrayList<MiaoShaNewBrandPagerEntity>();
	/**
	 * Page name used in every page-view report from sendPagePv.
	 */
	private String pvPageName = "BrandMerge_Main";
	private boolean firstResume = true;

	public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState)
	{
		rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_pinleijuhe_fragment_with_tab, null);
		isUseBasePV=false;
		viewPager= (ViewPager) rootView.findViewById(R.id.vp);
		tabView = (MiaoShaTabTextAndImage) rootView.findViewById(R.id.id_newproduct_tab);
		tabContainer = (FrameLayout) rootView.findViewById(R.id.id_newproduct_tab_container);
		contentView = rootView.findViewById(R.id.content_view);
		contentView.setVisibility(View.INVISIBLE);
		loadTabs();
		return rootView;
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EventBus.getDefault().unregister(this);
		// Stopping unregisters from EventBus and sends the brand exposures the child fragments
		// added.
		com.jd.lib.jdmiaosha.common.ExposureTracker.getInstance().sendBrandExpo();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(BaseEvent baseEvent)
	{
		switch (baseEvent.getType())
		{
			// Lets other components ask for a page-view report, in addition to the one sent from
			// onResume.
			case "MIAOSHA_SEND_BRANDCATEGORY_PV_BIIMPR":
				sendPagePv();
				break;
		}
	}

	private HttpRequest request;
	public final void loadTabs()
	{
		// Only one tab request is kept at a time; the previous one is stopped first.
		if (request!=null)
		{
			request.stop();
		}
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId("seckillBrandTabs");
		httpSetting.setHost(Configuration.getPortalHost());
		httpSetting.setUseFastJsonParser(true);

		httpSetting.setListener(new PinleiJuheTabsListener(this));
		request = thisActivity.getHttpGroupaAsynPool().add(httpSetting);
	}

	public final void onTabsLoaded(MiaoShaPintuanTabsEntityResponse response)
	{
		ArrayList<MiaoShaNewBrandPagerEntity> list = response.cateTabs;
		tabs = new ArrayList<>();
		if (list.size()>0)
		{

			for (int i=0;i<list.size();i++)
			{
				// checkId is the index in the server list, counting entries dropped below, so kept
				// tabs may skip numbers, such as 0 and 2.
				list.get(i).checkId=i;
				// The image flag needs both image fields; one alone leaves a text tab.
				if (!TextUtils.isEmpty(list.get(i).tabImgUnselected) && !TextUtils.isEmpty(list.get(i).tabImgSelected)) {
					list.get(i).image = true;
				}
				// Entries with neither id nor url are left out of tabs.
				if (!TextUtils.isEmpty(list.get(i).id)||!TextUtils.isEmpty(list.get(i).url))
					tabs.add(list.get(i));//去除错误数据
			}
		}
		else
			showEmpty();

	}
	public final void showEmpty()
	{
		post(new PinleiJuheErrorViewTask(this));
	}
	private void sendPagePv() {
		try {
			JDMtaUtils.sendPagePv(thisActivity, this, getPageParam(), this.pvPageName, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false for every key, so this fragment handles none of them.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public void onResume()
	{
		// The first resume always reports a page view; later ones report only while the fragment
		// is added and visible.
		if ((this.isAdded() && this.isVisible()) || this.firstResume)
		{
			sendPagePv();
			this.firstResume = false;
		}
		// Posted on every resume, so the child on the current tab adds its visible brands to the
		// exposure batch again.
		EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PINLEI_EXPO_CLK"));
		super.onResume();
	}
	int index=0;
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The tab strip is re-laid out after a configuration change, for example a rotation.
		if (tabView!=null)
			tabView.refreshLayout();
	}
}
