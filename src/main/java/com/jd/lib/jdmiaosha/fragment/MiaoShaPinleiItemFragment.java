/*
 * Shows one tab's brand list inside a pull-to-refresh list. onCreateViews reads the tab arguments,
 * wires the list, the error tips and a reload dialog, then posts a load runnable. loadBrands sends
 * "seckillBrand" for tabId, and onBrandsLoaded keeps the brands and the tab banners before posting
 * a task or the error view. Sibling fragments all receive the same EventBus events, so each
 * handler first checks that position equals parentFragment.currentTab. An optional countdown,
 * gated by countdownEnabled, can open the reload dialog once the data is stale. On the exposure
 * event the visible brands go to ExposureTracker, which the parent flushes.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.SeckillIntentHelper;
import com.jd.lib.jdmiaosha.model.adapter.BrandListAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.jd.lib.jdmiaosha.model.entity.PinleiBannerEntity;
import com.jd.lib.jdmiaosha.view.AutoSizeBanner;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MiaoShaPinleiItemFragment extends BaseFragment
{
	View                  rootView;
	PullToRefreshListView listView;
	public MiaoShaPinleiJuheFragment parentFragment;
	BrandListAdapter      adapter;
	ArrayList<MiaoShaBrand> brands;
	JDJSONArray tabBanners;
	/**
	 * Wall-clock time of the last brand response; the countdown and resume checks measure
	 * staleness from it.
	 */
	long lastRefreshTime;
	JDMiaoShaUtil countdownTimer;
	AutoSizeBanner banner;
	FrameLayout   bannerContainer;
	View loadingTips;
	private boolean paused;
	private View dialogParent;
	/**
	 * Starts at 1,000,000 ms and only shrinks through updateCountdownMillis.
	 */
	long countdownMillis = 1000 * 1000;
	/**
	 * Page index inside the parent pager; -1 until it is assigned.
	 */
	public int position = -1;//标识第几个fragment
	private String tabId = "";//tabId
	String mtaData = "";
	private String isLast = "";
	String sourceValue;

	void showBanners(JDJSONArray bannerArray)
	{
		try
		{
			// The header container is created and added to the list only once, so later calls
			// reuse it instead of stacking headers.
			if (bannerContainer == null && listView != null)
			{
				bannerContainer = new FrameLayout(getActivity());
				AbsListView.LayoutParams containerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				bannerContainer.setLayoutParams(containerParams);
				listView.getRefreshableView().addHeaderView(bannerContainer);
			}
			if (bannerContainer != null && banner != null)
			{
				// The old banner is cleared only when one exists; a null or empty banner array
				// then leaves banner null and the container empty.
				bannerContainer.removeAllViews();
			}
			if (bannerArray == null)
			{
				banner = null;
			}
			else
			{
				List<PinleiBannerEntity> list = JDJSON.parseArray(bannerArray.toString(), PinleiBannerEntity.class);
				if (list != null && list.size() != 0)
				{
					int cursorWidth = DPIUtil.getWidthByDesignValue750(14);
					int cursorHeight = DPIUtil.getWidthByDesignValue750(14);
					int cursorSpacing = DPIUtil.getWidthByDesignValue750(10);
					banner = new AutoSizeBanner(thisActivity, 0);
					banner.setPadding(0, 0, 0, 0);
					// The banner is built inside bannerContainer, so the list header grows to the
					// banner's size.
					banner.setup(thisActivity, bannerContainer, DPIUtil.dip2px(10.0F));
					banner.setCursor(cursorWidth, cursorHeight, cursorSpacing,
							R.drawable.brand__banner_selected, R.drawable.brand__banner_unselected);
					banner.setCarouseFigureImageAdapterListener(new PinleiBannerListener(this, list));
					bannerContainer.addView(banner);
				}
				else
				{
					banner = null;
				}
			}
		} catch (Exception e)
		{
		}
	}

	void onBrandsLoaded(HttpResponse response)
	{
		// The time is stamped before parsing, even when the response turns out empty.
		lastRefreshTime = System.currentTimeMillis();
		if (response.getFastJsonObject() != null)
		{
			JDJSONObject data = response.getFastJsonObject().getJSONObject("data");
			if (data != null)
			{
				sourceValue = response.getFastJsonObject().optString("sourceValue", "");
				MiaoShaHelper.sendExposure(thisActivity, "BrandMerge_BIimpr", sourceValue, "", mtaData, "BrandMerge_Main");
				JDJSONArray brandArray = data.getJSONArray("list");
				tabBanners = data.getJSONArray("tabBanners");
				// Both a missing data object and an empty brand list lead to showLoadingError.
				// When the response has no parsed JSON object at all, only the time is stamped.
				brands = MiaoShaBrand.toList(brandArray);
				if (brands != null && brands.size() > 0)
				{
					// On success the method returns early, which keeps the error view from being
					// posted as well.
					post(new PinleiItemLoadTask(this));
					return;
				}
			}
			showLoadingError();
		}
	}

	// keeps the smallest countdown seen so far
	void updateCountdownMillis(long millis)
	{
		if (countdownMillis > millis)
		{
			countdownMillis = millis;
		}
	}

	public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState)
	{
		rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_brand_fragment, null);
		isUseBasePV = false;
		newBrandId = thisActivity.getIntent().getStringExtra("newBrandId");
		// getArguments() must be non-null here; the keys "id", "mtaData" and "islast" feed the
		// request and the exposure reports.
		tabId = getArguments().getString("id");
		mtaData = getArguments().getString("mtaData");
		isLast = getArguments().getString("islast");

		listView = (PullToRefreshListView) rootView.findViewById(R.id.miaosha_brand_fragment_list);
		listView.setOnRefreshListener(new PinleiRefreshListener(this));
		loadingTips = rootView.findViewById(R.id.loading_error_tips_layout);
		Button closeTips = (Button) rootView.findViewById(R.id.loading_error_but);
		closeTips.setOnClickListener(new PinleiTipsCloseClickListener(this));
		dialogParent = rootView.findViewById(R.id.dailog_parent);
		View dialog = dialogParent.findViewById(R.id.dailog);
		// The dialog is sized 600 by 350 on the 720-wide design scale and centred in its parent.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(600), DPIUtil.getWidthByDesignValue720(350));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		dialog.setLayoutParams(layoutParams);
		dialogParent.setOnClickListener(new PinleiNoopClickListener(this));
		dialog.findViewById(R.id.jd_dialog_pos_button).setOnClickListener(new PinleiReloadClickListener(this));
		// The first load is posted to run after view creation, not run inline.
		post(new PinleiLoadRunnable(this));
		return rootView;
	}

	void setDialogVisible(boolean b)
	{
		if (dialogParent != null)
		{
			if (b)
			{
				dialogParent.setVisibility(View.VISIBLE);
			}
			else
			{
				dialogParent.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EventBus.getDefault().unregister(this);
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
			case "MIAOSHA_BRAND_TOP_REFRESH_DATA":
				// Only the fragment on the parent's current tab refreshes, because every
				// registered sibling gets this broadcast.
				if (listView != null && parentFragment != null && position == parentFragment.currentTab)
				{
					listView.setRefreshing(true);
					listView.getRefreshableView().setSelection(0);
				}
				break;
			case "MIAOSHA_BRAND_TOTOP":
				if (listView != null && parentFragment != null && position == parentFragment.currentTab)
				{
					listView.getRefreshableView().setSelection(0);
				}
				break;
			case "MIAOSHA_PINLEI_EXPO_CLK":
				try
				{
					if (parentFragment != null && parentFragment.currentTab == position&&adapter!=null)
					{
						if (listView==null||listView.getRefreshableView()==null)
							return;
						// List positions include the header views, so the header count is
						// subtracted to get adapter indexes. With 2 headers, first visible 1, last
						// visible 6 and 3 items: first becomes -1 and is raised to 0, last becomes
						// 4 and is cut to 2, so items 0 to 2 are reported.
						int last = listView.getRefreshableView().getLastVisiblePosition() - getHeaderCount();
						if (last < 0)
						{
							last = 0;
						}
						int first = listView.getRefreshableView().getFirstVisiblePosition() - getHeaderCount();
						if (first < 0)
						{
							first = 0;
						}
						if (last > adapter.getCount() - 1)
						{
							last = adapter.getCount() - 1;
						}
						// Each visible brand's exposure string is added to ExposureTracker; the
						// parent fragment sends the batch when it stops.
						for (int i = first; i <= last; i++)
						{
							//头部广告位判断
							if (i >= 0)
							{
								String brand = adapter.getExpoData(i);
								com.jd.lib.jdmiaosha.common.ExposureTracker.getInstance().appendBrandExpo(brand);
							}
						}
					}
				} catch (Exception e)
				{
				}
				break;
		}
	}

	public final void loadBrands()
	{
		// Any earlier brand request is stopped before a new one is queued, and the new handle is
		// kept for the next call.
		if (request != null)
		{
			request.stop();
		}
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId("seckillBrand");
		httpSetting.setHost(Configuration.getPortalHost());
		httpSetting.putJsonParam("tabId", tabId);
		SeckillIntentHelper.applyIntentParams(this, httpSetting, "3");
		// The optional newBrandId from the activity intent is sent only when it is non-empty.
		if (!TextUtils.isEmpty(newBrandId))
		{
			httpSetting.putJsonParam("newBrandId", newBrandId);
		}
		httpSetting.setUseFastJsonParser(true);
		httpSetting.setListener(new PinleiRequestListener(this));
		request = thisActivity.getHttpGroupaAsynPool().add(httpSetting);
	}

	private     HttpRequest request;
	private     String      newBrandId;

	public final void showLoadingError()
	{
		post(new PinleiItemEmptyTask(this));
	}

	public final void refreshList()
	{
		post(new PinleiReloadRunnable(this));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	public final void startCountdown(long valid)
	{
		try
		{
			// The previous timer is always cancelled, even when countdownEnabled is false and no
			// new one is started.
			if (countdownTimer != null)
			{
				countdownTimer.countdownCancel();
			}
			if (countdownEnabled)
			{
				countdownTimer = new JDMiaoShaUtil();
				boolean show = false;
				if (valid < 0)
				{
					// A negative duration is made positive. Time already spent since the last
					// response is then subtracted: valid 5000 with 2000 ms elapsed gives 3000, so
					// a timer starts. Valid 1500 gives -500, so the reload dialog opens.
					valid = Math.abs(valid);
				}
				long elapsed = System.currentTimeMillis() - lastRefreshTime;
				long left = 0 - elapsed;
				valid = valid - elapsed;
				if (left > 0 || valid > 0)
				{
					show = false;
				}
				else
				{
					show = true;
				}
				if (!show)
				{
					countdownTimer.setCountdown(left, valid, new PinleiCountDownListener(this));
				}
				else
				{
					setDialogVisible(true);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The flag lets onResume know that time passed while the timer was cancelled.
		paused = true;
		if (countdownTimer != null)
		{
			countdownTimer.countdownCancel();
		}
	}

	@Override
	public void onResume()
	{
		if (paused)
		{
			// After a pause, data older than the smallest countdown opens the reload dialog. With
			// countdownMillis at 1,000,000 and 1,200,000 ms elapsed, the dialog shows; otherwise
			// the countdown restarts. Both branches need an adapter, hidden error tips and
			// countdownEnabled.
			if (System.currentTimeMillis() - lastRefreshTime >= Math.abs(countdownMillis))
			{
				if(adapter != null && loadingTips !=null && loadingTips.getVisibility() != View.VISIBLE && countdownEnabled) setDialogVisible(true);
			}
			else
			{
				if(adapter != null && loadingTips !=null && loadingTips.getVisibility() != View.VISIBLE && countdownEnabled)  startCountdown(countdownMillis);
			}
			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try{
			if (adapter != null)
			{
				// Every per-item countdown the adapter holds is cancelled; any exception in this
				// loop is swallowed.
				for (int i = 0;i<adapter.getCountdownList().size();i++)
				{
					JDMiaoShaUtil util = (JDMiaoShaUtil) adapter.getCountdownList().get(i);
					util.countdownCancel();
				}
			}
		}catch (Exception e){}

	}

	private boolean userVisibleFlag;
	private int scrollDepth = 0;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		// Only a change from visible to hidden with an adapter reports the scroll depth, which is
		// the larger of scrollDepth and the current scroll position.
		if (userVisibleFlag && !isVisibleToUser && adapter != null)
		{
			String depth = scrollDepth < getScrollPosition() ? getScrollPosition()+"" : scrollDepth + "";
			MiaoShaHelper.sendExposure(thisActivity, "BrandMerge_ScrollDepth", depth,
					thisActivity, mtaData, "BrandMerge_Main");
		}
		userVisibleFlag = isVisibleToUser;
		super.setUserVisibleHint(isVisibleToUser);
	}

	private int getScrollPosition()
	{
		if (listView != null && listView.getRefreshableView() == null)
		{
			return 0;
		}
		// Last visible list position minus 2, held at 0: a last position of 7 gives 5, and 1 gives
		// 0.
		int pos = listView.getRefreshableView().getLastVisiblePosition() - 2;
		return pos < 0 ? 0 : listView.getRefreshableView().getLastVisiblePosition() - 2;
	}


	private int getHeaderCount()
	{
		// A ListView reports its header views, here including the banner container added by
		// showBanners.
		return listView.getRefreshableView() == null ? 0 : listView.getRefreshableView().getHeaderViewsCount();
	}

	/**
	 * While this is false, startCountdown only cancels the timer and onResume opens neither the
	 * dialog nor a countdown.
	 */
	boolean countdownEnabled = false;//暂不启用倒计时
}
