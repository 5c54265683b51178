/*
 * Shows the list of flash-sale goods that are almost sold out, loading it in pages from the
 * seckillAlmostSoldOut portal function. The first request sends no ids, and its reply carries both
 * the first goods and the ids of all remaining goods. Later pages are requested by sending the
 * next 20 of those ids, which handleResponse then drops from allGoodsIds. Replies are parsed in
 * the response callback and applied to the UI through posted tasks. EventBus events, received only
 * between onStart and onStop, trigger paging, refresh and page-view reporting.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jd.framework.json.JDJSON;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.adapter.MiaoshaSelloutAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaSelloutProduct;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaSelloutResponse;
import com.jd.lib.jdmiaosha.view.widget.SellOutToRefreshListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MiaoShaSellOutFragment extends BaseFragment {
	SellOutToRefreshListView listView;
	MiaoshaSelloutAdapter adapter;
	View loadingView;
	View errorTipsView = null;
	View emptyLayout = null;
	private Button errorButton;
	private Button emptyButton;
	private HttpRequest request;
	/**
	 * True until the first onResume, so that resume sends a page view even when the fragment is
	 * not yet visible; later resumes report only when the fragment is added and visible.
	 */
	private boolean pendingPv = true;

	boolean firstPage = true;// 是否首页
	int pageIndex = 0;
	boolean loadingMore = false;
	int position = 0;
	/**
	 * Goods of the first page, replaced on each first-page reply; moreProducts holds only the
	 * latest extra page, and allGoodsIds holds the ids not yet fetched.
	 */
	ArrayList<MiaoShaSelloutProduct> products = new ArrayList<MiaoShaSelloutProduct>();
	ArrayList<MiaoShaSelloutProduct> moreProducts = new ArrayList<MiaoShaSelloutProduct>();
	ArrayList<String> allGoodsIds = new ArrayList<String>();

	public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
		View root = ImageUtil.inflate(thisActivity, R.layout.miaosha_sellout_fragment, null);
		isUseBasePV = false;
		listView = (SellOutToRefreshListView) root.findViewById(R.id.listview);
		listView.setVisibility(View.INVISIBLE);
		errorTipsView = root.findViewById(R.id.id_miaosha_liangfan_loading_error_tips);
		errorButton = (Button) errorTipsView.findViewById(R.id.loading_error_but);
		errorButton.setText(R.string.loading_error_again);
		errorButton.setOnClickListener(new SellOutClickListener(this));
		emptyLayout = root.findViewById(R.id.loading_empty_layout);
		emptyButton = (Button) root.findViewById(R.id.loading_empty_but);
		emptyButton.setText(R.string.loading_error_again);
		emptyButton.setOnClickListener(new SellOutReloadClickListener(this));

		listView.setOnRefreshListener(new SellOutPullRefreshListener(this));
		listView.getRefreshableView().setOnScrollListener(new SellOutScrollListener(this));
		// The first load is posted rather than run here, so it runs after onCreateViews has
		// returned the root view.
		post(new SellOutReloadTask(this));
		return root;
	}

	void reload() {
		loadProducts(null, true);
	}

	void showErrorView() {
		errorTipsView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
	}

	void showEmptyLayout() {
		emptyLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		errorTipsView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Requests the next page from the front of allGoodsIds; it does nothing when no ids remain,
	 * and any exception is swallowed.
	 */
	final void loadMore() {
		try {
			if (allGoodsIds == null || allGoodsIds.size() == 0)
				return;
			firstPage = false;

			ArrayList<String> ids = new ArrayList<String>();
			// Both branches take at most 20 ids: with 20 or fewer all are sent, and with 21 or
			// more the first 20 are sent; handleResponse removes the same count afterwards.
			if (allGoodsIds.size() < 21) {
				ids.addAll(allGoodsIds);
			} else {
				for (int i = 0; i < 20; i++) {
					ids.add(allGoodsIds.get(i));
				}
			}
			loadProducts(ids, false);

		} catch (Exception e) {
		}
	}

	public void onEventMainThread(BaseEvent event) {
		if (event != null&&event instanceof MiaoShaEvent) {
			if ("MIAOSHA_SELL_OUT_LOAD_MORE".equals(event.getType())){
				loadMore();
			}
			if("MIAOSHA_SEND_SELLOUT_PV".equals(event.getType())){
				sendPagePv();
			}
			if ("MIAOSHA_SELLOUT_REFRESH_DATA".equals(event.getType())&&null!=listView) {
				listView.setRefreshing(true);
				listView.getRefreshableView().setSelection(0);
			}
		}
	}

	final void showLoadingError() {
		post(new SellOutLoadTask(this));
	}

	/**
	 * Starts a request for the given ids, or for the first page when ids is null or empty; only
	 * one request is live at a time because the previous one is stopped first.
	 */
	final void loadProducts(final ArrayList<String> ids, boolean isFirstPage) {

		try {
			emptyLayout.setVisibility(View.GONE);
			errorTipsView.setVisibility(View.GONE);
			loadingMore = true;

			if (request != null) {
				request.stop();
			}

			HttpSetting setting = new HttpSetting();

			setting.setFunctionId("seckillAlmostSoldOut");
			setting.setLocalFileCache(false);

			setting.setHost(Configuration.getPortalHost());
			// Ids are joined with commas, so [a, b, c] becomes "a,b,c", and sent as the goodsIds
			// JSON parameter.
			if (ids != null && ids.size() > 0) {
				String goodIds = "";
				for (int i = 0; i < ids.size(); i++) {
					if (TextUtils.isEmpty(goodIds)) {
						goodIds = ids.get(i);
					} else {
						goodIds += "," + ids.get(i);
					}

				}
				setting.putJsonParam("goodsIds", goodIds);
			}

			setting.setUseFastJsonParser(true);
			// Later pages pass Toast.LENGTH_SHORT (0) and the first page passes Toast.LENGTH_LONG
			// (1) as the effect value.
			setting.setEffect(!isFirstPage ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
			setting.setListener(new SellOutRequestListener(this));
			// The request is kept so the next loadProducts call can stop it.
			request = thisActivity.getHttpGroupaAsynPool().add(setting);

		} catch (Exception e) {
		}

	}

	/**
	 * Parses the reply and either replaces the first-page data or stores the next page, then posts
	 * SellOutDataTask to apply it on the UI; a null reply returns before loadingMore is cleared.
	 */
	void handleResponse(HttpResponse response) {
		if (response == null || response.getFastJsonObject() == null)
			return;
		loadingMore = false;
		try {
			MiaoShaSelloutResponse selloutResponse = (MiaoShaSelloutResponse) JDJSON.parseObject(
					response.getFastJsonObject().toString(), MiaoShaSelloutResponse.class);
			JDMtaUtils.onClickWithPageId(thisActivity, "WillSoldOut_BIimpr", thisActivity.getClass().getSimpleName(),
					selloutResponse.goodsIdStr, "WillSoldOut_Main");
			if (firstPage) {
				products = selloutResponse.goodsList;
				allGoodsIds = selloutResponse.goodsIdList;
				position = 0;
			} else {
				// drop the ids of the page that was just loaded
				if (allGoodsIds.size() < 21) {
					allGoodsIds.clear();
				} else {
					// Example: with 45 ids left, loadMore sent the first 20, so 25 remain; the
					// next round leaves 5, and the round after that clears the list.
					for (int i = 0; i < 20; i++) {
						allGoodsIds.remove(0);
					}
				}
				moreProducts = new ArrayList<MiaoShaSelloutProduct>();
				moreProducts = selloutResponse.goodsList;
			}
			post(new SellOutDataTask(this));
		} catch (Exception e) {
			// If parsing or tracking throws, the load error is handled like a failed request.
			showLoadingError();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			// Scroll depth is reported only while the fragment is shown and its list has an
			// adapter, as the larger of maxScrollDepth and the current getScrollPosition().
			if (!isHidden()) {
				if (adapter != null) {
					// 埋点统计
			        JDMtaUtils.onClickWithPageId(thisActivity, "WillSoldOut_ScrollDepth", thisActivity.getClass().getSimpleName(),maxScrollDepth < getScrollPosition()?getScrollPosition()+"":maxScrollDepth+"","WillSoldOut_Main");
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	/**
	 * Returns false so key events are left to the host.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	void sendPagePv() {
		try {
			if (this.isAdded()) {
				JDMtaUtils.sendPagePv(thisActivity, this, getPageParam(), "WillSoldOut_Main", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// Parsed as (isAdded() && isVisible()) || pendingPv.
		if (isAdded() && isVisible() || pendingPv) {
			sendPagePv();
			pendingPv = false;
		}

	}

	int maxScrollDepth = 0;

	/**
	 * Returns the last visible list position minus 2, floored at 0: last visible 7 gives 5, and
	 * last visible 1 gives 0; a list without a refreshable view gives 0.
	 */
	private int getScrollPosition() {
		return listView != null
				&& listView.getRefreshableView() == null ? 0 : listView.getRefreshableView()
				.getLastVisiblePosition() - 2 < 0 ? 0 : listView.getRefreshableView()
				.getLastVisiblePosition() - 2;
	}

	@Override
	public void onConfigurationChanged(
			android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a configuration change, the adapter is refreshed before the list redraws.
		if(adapter!=null){
			adapter.refresh();
			adapter.notifyDataSetChanged();
		}
		
	}
	
}
