/*
 * Shows one category's page of parity-priced goods. onCreateViews reads the page arguments, builds
 * the list, error, empty and dialog views, and posts the first load task. requestParityGoods keeps
 * one tracked request at a time. handleParityResponse turns the reply's floorList into Product
 * rows through parseFloors, reads an optional hotGoods block, then posts ParityListUpdateTask;
 * showHotGoods fills the list header carousel from that block. setUserVisibleHint tracks whether
 * this page is on screen, which gates event-driven refreshes and drives exposure and scroll-depth
 * reporting, while EventBus events arrive only between onStart and onStop.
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
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ExposureTracker;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.callback.HotGoodsCallback;
import com.jd.lib.jdmiaosha.model.adapter.ProductFloorAdapter;
import com.jd.lib.jdmiaosha.model.entity.HotGoodsEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaPintuanBannerEntity;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.layout.LayoutUtils;
import com.jd.lib.jdmiaosha.view.widget.HotGoodsCarouselView;
import com.jd.lib.jdmiaosha.view.widget.PintuanToRefreshListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 平价购 商品列表
 */
public class MiaoshaParityItemFragment extends BaseFragment implements HotGoodsCallback {

	/**
	 * Mirrors the last value passed to setUserVisibleHint; refresh and exposure events are handled
	 * only while it is true.
	 */
	private boolean userVisible;
	/**
	 * 分类id
	 */
	String categoryId = "";

	/**
	 * 列表pullListView
	 */
	PintuanToRefreshListView listView;

	/**
	 * Set through setHotGoodsView, then paused, resumed and released with the fragment's
	 * lifecycle.
	 */
	HotGoodsCarouselView hotGoodsView;

	/**
	 * 热门商品头部布局
	 */
	FrameLayout headerContainer;

	/**
	 * 列表 adapter
	 */
	ProductFloorAdapter adapter;

	/**
	 * 当前请求
	 */
	HttpRequest request;

	View errorTipsLayout = null;

	View emptyLayout = null;

	/**
	 * 是否第一次请求
	 */
	boolean isFirst = true;

	/**
	 * 重试次数
	 */
	int retryCount = 0;


	/**
	 * 是否正在请求
	 */
	boolean loading = false;

	private int lastPosition = 0;

	/**
	 * Replaced by a new list on each parsed response, never appended to.
	 */
	ArrayList<Product> products = new ArrayList<Product>();

	/**
	 * 最大滚动深度
	 */
	int maxScrollPosition = 0;

	/**
	 * 热门商品
	 */
	HotGoodsEntity hotGoods;

	/**
	 * 悬浮框
	 */
	View suspendHeader;

	/**
	 * 悬浮文字
	 */
	TextView suspendText;

	/**
	 * mta
	 */
	String mtaData = "";

	/**
	 * Read from the "islast" argument in onCreateViews.
	 */
	String isLast = "";
	
	String innerLink = "";
	
	private View dialogParent;

	/**
	 * Read from the "position" argument, which defaults to 0 if the argument is absent.
	 */
	private int position = -1;

	private String tagText = "";

	private String tagValue = "";

	/**
	 * 重试按钮
	 */
	private Button loadingErrorButton;

	private Button emptyButton;

	/**
	 * 存储追加楼层时的FloorText
	 */
	String lastFloorText = null;

	/**
	 * 请求平价商品数据
	 */
	void requestParityGoods() {
		// Before onCreateViews has run the views are still null, so the first statement throws and
		// the whole request is skipped; the empty catch hides every such failure.
		try {
			emptyLayout.setVisibility(View.GONE);
			errorTipsLayout.setVisibility(View.GONE);
			loading = true;
			// The field holds the latest request, so a new load stops the previous one before it
			// can deliver its reply.
			if (request != null) {
				request.stop();
			}
			HttpSetting httpSetting = new HttpSetting();
			httpSetting.setFunctionId("paritySeckillGoods");
			httpSetting.putJsonParam("categoryId", categoryId);
			httpSetting.putJsonParam("innerLink", innerLink);
			// The innerLink read from the arguments is sent with the first request only, and
			// cleared for every later one.
			innerLink = "";
			httpSetting.setLocalFileCache(false);
			httpSetting.setHost(Configuration.getPortalHost());
			httpSetting.setUseFastJsonParser(true);
			httpSetting.setEffect(1);
			httpSetting.setListener(new ParityHttpListener(this));
			// Kept so the next call can stop this request.
			request = thisActivity.getHttpGroupaAsynPool().add(httpSetting);
		} catch (Exception e) {

		}
	}

	/**
	 * 展示热门商品头部，商品不足3个或倒计时结束时不展示
	 */
	void showHotGoods() {
		// Releases the carousel registered through setHotGoodsView before the header is rebuilt or
		// cleared.
		releaseHotGoods();
		// The header is filled only with at least 3 goods and a positive countdown. With fewer
		// goods or an ended countdown, the existing header views are cleared.
		if (hotGoods != null && hotGoods.goodsList != null && hotGoods.goodsList.size() >= 3
				&& hotGoods.countdownTime > 0L && headerContainer != null) {
			headerContainer.removeAllViews();
			HotGoodsCarouselView carouselView = new HotGoodsCarouselView(thisActivity, hotGoods, this);
			carouselView.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			headerContainer.addView(carouselView);
		} else {
			LayoutUtils.clearViews(headerContainer);
		}
	}

	/**
	 * 解析平价商品返回数据
	 * @param httpResponse
	 */
	void handleParityResponse(HttpResponse httpResponse) {
		// A reply without a parsed JSON object is ignored here, so neither the list nor the error
		// page is touched.
		if (httpResponse != null && httpResponse.getFastJsonObject() != null) {
			loading = false;
			try {
				// parseFloors catches its own exceptions and returns the rows read so far, so the
				// outer catch only sees failures from reading the reply itself.
				products = parseFloors(httpResponse.getFastJsonObject().getJSONArray("floorList"));
				try {
					// The hot goods block has its own try, so a bad or missing block only sets
					// hotGoods to null and the goods list is still shown.
					JDJSONObject hotGoodsObject = httpResponse.getFastJsonObject().optJSONObject("hotGoods");
					if (hotGoodsObject == null) {
						hotGoods = null;
					} else if (TextUtils.isEmpty(hotGoodsObject.toString())) {
						hotGoods = null;
					} else {
						hotGoods = (HotGoodsEntity) JDJSONObject.parseObject(hotGoodsObject.toJSONString(), HotGoodsEntity.class);
						// Stamps the local time at which this reply was parsed onto the entity.
						hotGoods.mRequsetTime = System.currentTimeMillis();
					}
				} catch (Exception e) {
					hotGoods = null;
				}
				post(new ParityListUpdateTask(this));
			} catch (Exception e) {
				showLoadError();
			}
		}
	}

	/**
	 * getArguments must be non-null here, and the header container must be added before the list
	 * gets an adapter, since ListView on older platform versions rejects header views after
	 * setAdapter.
	 */
	public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
		View rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_parity_fragment_item, null);
		isUseBasePV = false;
		categoryId = getArguments().getString("id");
		mtaData = getArguments().getString("mtaData");
		isLast = getArguments().getString("islast");
		innerLink = getArguments().getString("innerLink");
		position = getArguments().getInt("position");
		listView = (PintuanToRefreshListView) rootView.findViewById(R.id.listview);
		// The list starts hidden; showErrorTips hides it again when loading fails.
		listView.setVisibility(View.INVISIBLE);

		suspendHeader = rootView.findViewById(R.id.suspendHeader);
		suspendHeader.setAlpha(0.95f);
		suspendHeader.setVisibility(View.GONE);
		suspendText = (TextView)suspendHeader.findViewById(R.id.textView1);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) suspendText.getLayoutParams();
		// A 9 dp left margin converted to pixels for the current screen density.
		layoutParams.leftMargin = DPIUtil.dip2px(9);

		suspendText.setLayoutParams(layoutParams);

		errorTipsLayout = rootView.findViewById(R.id.id_miaosha_liangfan_loading_error_tips);
		loadingErrorButton = (Button)errorTipsLayout.findViewById(R.id.loading_error_but);
		loadingErrorButton.setText(R.string.loading_error_again);
		loadingErrorButton.setOnClickListener(new ParityItemErrorRetryClickListener(this));
		emptyLayout = rootView.findViewById(R.id.loading_empty_layout);
		emptyButton = (Button)rootView.findViewById(R.id.loading_empty_but);
		emptyButton.setText(R.string.loading_error_again);
		emptyButton.setOnClickListener(new ParityItemEmptyRetryClickListener(this));
		listView.applyTabType("parity");
		listView.setOnRefreshListener(new ParityRefreshListener(this));

		headerContainer = new FrameLayout(thisActivity);
		headerContainer.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));

		listView.getRefreshableView().addHeaderView(headerContainer);
		listView.getRefreshableView().setOnScrollListener(new ParityScrollListener(this));

		dialogParent = rootView.findViewById(R.id.dailog_parent);
		View dailog = dialogParent.findViewById(R.id.dailog);
		// The dialog box gets 600 by 350 units of a 720-wide design, scaled to the real screen
		// width, and is centred in its parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(600),DPIUtil.getWidthByDesignValue720(350));

		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		dailog.setLayoutParams(params);

		dialogParent.setOnClickListener(new NoOpParityClickListener(this));

		dailog.findViewById(R.id.jd_dialog_pos_button).setOnClickListener(new ParityReloadClickListener(this));

		// The first load is posted, so it runs after this method has returned the root view.
		post(new ParityLoadTask(this));

		return rootView;
	}


	/**
	 * 监听刷新事件
	 * @param event
	 */
	public void onEventMainThread(BaseEvent event) {
		// The instanceof test also rejects null, and other event types are ignored.
		if (event != null && event instanceof MiaoShaEvent) {
			if ("MIAOSHA_PARITY_REFRESH_DATA".equals(event.getType())) {// 下拉刷新
				// Only the page currently visible reacts, so other pages that get the same event
				// keep their state.
				if (listView != null && userVisible) {
					listView.setRefreshing(true);
					listView.getRefreshableView().setSelection(0);
				}
			}
			if ("MIAOSHA_PARITY_EXPO_CLK".equals(event.getType())) {
				if (userVisible && adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 显示加载错误提示
	 */
	final void showErrorTips() {
		// Error tips replace both the list and the empty layout.
		errorTipsLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
	}

	final void showLoadError() {
		post(new ParityPageLoadTask(this));
	}

	/**
	 * 为等价购楼层逻辑
	 * 
	 * @param jsonArray
	 *            服务端返回商品数据
	 * @return 商品data
	 */
	private ArrayList<Product> parseFloors(JDJSONArray jsonArray) {
		ArrayList<Product> data = new ArrayList<Product>();
		try {
			for (int i = 0; i < jsonArray.size(); i++) {// 结果集
				// Each entry is tested against all three types; any other type is skipped.
				// Example: text A, goods, goods, text B, goods gives five rows, with type codes 0,
				// 1, 1, 0, 1 and floor texts A, A, A, B, B.
				if ("text".equals(jsonArray.getJSONObject(i).optString("type"))) {
					Product product = new Product();
					product.pintuanFloorText = jsonArray.getJSONObject(i).optString("text");
					product.pintuanFloortype = 0;
					data.add(product);
					// lastFloorText is a field, so goods that come before any text entry take the
					// last text of the previous response.
					lastFloorText = product.pintuanFloorText;
				}
				if ("goods".equals(jsonArray.getJSONObject(i).optString("type"))) {// 商品的基本属性开始解析
					Product product = new Product(jsonArray.getJSONObject(i).getJSONObject("goodsInfo"), 39, null);
					product.pintuanFloortype = 1;
					product.pintuanFloorText = lastFloorText;
					data.add(product);
				}
				if ("banner".equals(jsonArray.getJSONObject(i).optString("type"))) {
					List<MiaoshaPintuanBannerEntity> stutasListEntities = JDJSON.parseArray(jsonArray.getJSONObject(i).getJSONArray("data").toJSONString(), MiaoshaPintuanBannerEntity.class);
					// A banner with an empty or null data list adds no row.
					if(stutasListEntities != null&& stutasListEntities.size()>0){
						Product product = new Product();
						product.pintuanFloortype = 2;
						product.pintuanBannerEntityList = stutasListEntities;
						data.add(product);
					}
				}
			}
		} catch (Exception e) {
			// A bad entry ends the loop, and the rows added before it are still returned.
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * The carousel stops scrolling while paused and restarts in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (hotGoodsView != null) {
			hotGoodsView.pauseAutoScroll();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Registration here and unregistration in onStop limit event delivery to the started state.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (hotGoodsView != null) {
			hotGoodsView.resumeAutoScroll();
		}
	}

	void setDialogVisible(boolean isVisible) {
		if (dialogParent != null) {
			if (isVisible) {
				dialogParent.setVisibility(View.VISIBLE);
			} else {
				dialogParent.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Fires only on a change from visible to hidden and reports the larger of
		// maxScrollPosition and the current depth: with maxScrollPosition 5 and depth 8, "8" is
		// sent.
		if (userVisible && !isVisibleToUser) {//从可见Visible的Fragment切换后会进入
			if (adapter != null) {
				MiaoShaHelper.sendExposure(thisActivity, "SpecialPrice_ScrollDepth", (maxScrollPosition < getScrollDepth() ? getScrollDepth() : maxScrollPosition) + "", thisActivity, mtaData, "SpecialPrice_Main");
			}
		}

		userVisible = isVisibleToUser;

		// Each time the page becomes visible, the rows now on screen are reported as exposed.
		if (userVisible) {
			reportExposure();
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	private void reportExposure() {
		try {
			if (null == adapter || null == listView || null == listView.getRefreshableView()) {
				return;
			}

			// Visible positions are shifted by the header count and then clamped to adapter rows.
			// With 2 headers, visible 1 to 6 and 3 rows: first is -1, raised to 0, and last is 4,
			// lowered to 2, so rows 0 to 2 are reported. With no rows the loop is skipped.
			int lastPosition = (listView.getRefreshableView() == null ? -1 : listView.getRefreshableView().getLastVisiblePosition() - getHeaderCount());
			if (lastPosition < 0) {
				lastPosition = 0;
			}
			int firstPosition = (listView.getRefreshableView() == null ? -1 : listView.getRefreshableView().getFirstVisiblePosition() - getHeaderCount());
			if (firstPosition < 0) {
				firstPosition = 0;
			}

			if (lastPosition > adapter.getCount() - 1) {
				lastPosition = adapter.getCount() - 1;
			}

			for (int i = firstPosition; i <= lastPosition; i++) {
				if (i >= 0) {
					String clkTag = adapter.getClickTag(i);
					ExposureTracker.getInstance().appendSpecialPriceExpo(clkTag, i);
				}
			}

		} catch (Exception e) {

		}
	}

	private int getHeaderCount() {
		return listView.getRefreshableView() == null ? 0 : listView.getRefreshableView().getHeaderViewsCount();
	}

	/**
	 * Returning false leaves every key event unhandled by this fragment.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 滚动深度
	 * @return
	 */
	private int getScrollDepth() {
		// Last visible position minus 2, raised to zero: last visible 7 gives 5, and last visible
		// 1 gives 0.
		return listView != null && listView.getRefreshableView() == null ? 0 : (listView.getRefreshableView().getLastVisiblePosition() - 2) < 0 ? 0 :
				(listView.getRefreshableView().getLastVisiblePosition() - 2);
	}

	@Override
	public final void showDialog() {
		// Shows the dialog overlay whose confirm button was wired in onCreateViews.
		setDialogVisible(true);
	}

	@Override
	public void onDestroy() {
		// Releases the carousel before the base class tears the fragment down.
		releaseHotGoods();
		super.onDestroy();
	}

	@Override
	public final void setHotGoodsView(HotGoodsCarouselView hotGoodsView) {
		this.hotGoodsView = hotGoodsView;
	}

	final void releaseHotGoods() {
		if (hotGoodsView != null) {
			hotGoodsView.release();
		}
	}
	
	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A refresh task is posted after a configuration change, so it runs after the base class
		// has handled the change.
		post(new ParityRefreshTask(this));
	}
}
