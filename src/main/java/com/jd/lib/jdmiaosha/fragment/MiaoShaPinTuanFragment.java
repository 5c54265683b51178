/*
 * Hosts a paged tab screen. Creating the view inflates the layout, hides the content view and
 * queues an async "seckillPintuanTabs" request, and the request's listener object holds this
 * fragment. onTabsLoaded turns a tabs response into the filtered tab list. Between onStart and
 * onStop the fragment is registered on EventBus, so onEventMainThread can send a page view or move
 * the pager forward one tab. Each stop flushes the new-brand exposures kept by ExposureTracker.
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
import com.jd.lib.jdmiaosha.model.adapter.PintuanPagerAdapter;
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

public class MiaoShaPinTuanFragment extends BaseFragment
{
	View rootView;
	ViewPager viewPager;
	FrameLayout     tabContainer;
	MiaoShaTabTextAndImage tabView;
	View            contentView;
	/**
	 * Index of the page treated as selected; the next-tab event moves the pager to currentTab + 1.
	 */
	public int currentTab;

	PintuanPagerAdapter adapter;
	ArrayList<MiaoShaNewBrandPagerEntity> tabs = new ArrayList<MiaoShaNewBrandPagerEntity>();
	/**
	 * Page name used in every page-view report from sendPagePv.
	 */
	private String pvPageName = "SuperValue_Main";
	private boolean firstResume = true;
	private int index = 0;

	public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState)
	{
		rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_pintuan_fragment_with_tab, null);
		isUseBasePV=false;
		viewPager= (ViewPager) rootView.findViewById(R.id.vp);
		tabView = (MiaoShaTabTextAndImage) rootView.findViewById(R.id.id_newproduct_tab);
		tabContainer = (FrameLayout) rootView.findViewById(R.id.id_newproduct_tab_container);
		contentView = rootView.findViewById(R.id.content_view);
		// The content stays invisible while the tab request is in flight.
		contentView.setVisibility(View.INVISIBLE);
		loadTabs();
		return rootView;
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// This pairs with the register call in onStart, so events only reach a started fragment;
		// every stop also sends the collected new-brand exposures.
		EventBus.getDefault().unregister(this);
		com.jd.lib.jdmiaosha.common.ExposureTracker.getInstance().sendNewBrandExpo();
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
			case"MIAOSHA_SEND_PINTUAN_PV_BIIMPR":
				sendPagePv();
				break;
			case "MIAOSHA_PITNAUN_TO_NEXT_TAB":
				try
				{
					if (viewPager!=null&&adapter!=null)
					{
						// The pager moves only when a following page exists: with 4 pages and
						// currentTab 3, the test 4 > 4 fails and the pager stays.
						if (adapter.getCount()>currentTab+1)
						viewPager.setCurrentItem(currentTab + 1);
					}
				}catch (Exception e)
				{

				}
				break;
		}
	}

	public final void loadTabs()
	{
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId("seckillPintuanTabs");
		httpSetting.setHost(Configuration.getPortalHost());
		httpSetting.setUseFastJsonParser(true);

		httpSetting.setListener(new PinTuanRequestListener(this));
		thisActivity.getHttpGroupaAsynPool().add(httpSetting);
	}

	public final void onTabsLoaded(MiaoShaPintuanTabsEntityResponse response)
	{
		// Each entry's checkId is its index in the server list, counting entries dropped below.
		// For a list of 3 whose middle entry has neither id nor url, tabs keeps checkIds 0 and 2.
		ArrayList<MiaoShaNewBrandPagerEntity> list = response.cateTabs;
		tabs = new ArrayList<>();
		// An empty server list leaves tabs empty and posts the error tips instead.
		if (list.size()>0)
		{

			for (int i=0;i<list.size();i++)
			{
				list.get(i).checkId=i;
				// The image flag is set only when both the selected and the unselected image are
				// present; one alone keeps a text tab.
				if (!TextUtils.isEmpty(list.get(i).tabImgUnselected) && !TextUtils.isEmpty(list.get(i).tabImgSelected)) {
					list.get(i).image = true;
				}
				if (!TextUtils.isEmpty(list.get(i).id)||!TextUtils.isEmpty(list.get(i).url))
					tabs.add(list.get(i));//去除错误数据
			}
		}
		else
			showEmpty();

	}
	public final void showEmpty()
	{
		post(new PinTuanErrorTipsRunnable(this));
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
		// firstResume makes the first resume report a page view even before the fragment counts as
		// visible. Later resumes report only while it is added and visible.
		if ((this.isAdded() && this.isVisible()) || this.firstResume) {
			sendPagePv();
			this.firstResume = false;
		}
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
