/*
 * Shows the new-product flash-sale page. onCreate reads the newGoodsId and index extras, connects
 * the title buttons, pull-to-refresh layout, pager and tab to listener objects, and starts the
 * seckillNewGoods request with a NewProductLoadListener. showNewProductData, initGoodsIdArray,
 * setScrollListener, onPagerInitialized and showLoadingError apply a load result, and they post
 * their UI work to the activity's handler. While started, the activity is registered on EventBus
 * and acts on MiaoShaEvent types: it changes page, refreshes, shows reminder toasts or sends click
 * statistics. The lifecycle callbacks also broadcast their own MiaoShaEvent types.
 */
package com.jd.lib.jdmiaosha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductPageEntity;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaNewProductTab;
import com.jd.lib.jdmiaosha.view.widget.PullToRefreshLayout;
import com.jd.lib.jdmiaosha.view.widget.ViewPagerFixed;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MiaoShaNewProductActivity extends BaseActivity {
	// 加载失败提示
	View loadingErrorTipsView;
	PullToRefreshLayout refreshLayout;// 下拉刷新布局
	ImageView shareButton;// 分享按钮
	View titleView;// 标题栏
	FrameLayout titleContainer;// 标题栏容器
	FrameLayout tabContainer;// TAB容器
	LinearLayout listContainer;// 列表容器

	MiaoShaNewProductTab tab;
	ViewPagerFixed viewPager;// TAB对应的页面
	View scrollViewMargin;// 滚动布局的顶部留白
	int currentIndex = 0;// 当前TAB
	private String newGoodsId;// 新品的id串
	List<MiaoShaNewProductPageEntity> productList;// 商品列表
	private final String logTag = "NewProductActivity";
	/**
	 * Guards loadNewProductData against overlapping requests.
	 */
	boolean isLoading = false;// 是否正在加载数据
	long loadStartTime = 0;
	/**
	 * Set by onPagerInitialized once the page requested through the Intent is shown.
	 */
	private boolean isDataLoaded = false;
	/**
	 * Key is the list position and value is the product id, both filled by initGoodsIdArray.
	 */
	SparseIntArray goodsIdArray = new SparseIntArray();// 存放索引和商品id的映射关系
	/**
	 * Stays -1 when the Intent carries no index extra.
	 */
	int selectedIndex = -1;// 通过Intent传入的索引
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miaosha_newproduct_activity);
		
		// The background is set to the dark grey only when the status bar could be switched to
		// dark mode.
		if (UnStatusBarTintUtil.setStatusBarDarkMode(this)) {
			UnStatusBarTintUtil.setBackgroundColor(this, 0xFF484848);
		}
		
		// newGoodsId stays null without the extra and is then sent as-is in loadNewProductData's
		// request.
		if(getIntent().hasExtra("newGoodsId")){newGoodsId=getIntent().getStringExtra("newGoodsId");}
		if(getIntent().hasExtra("index")){selectedIndex=getIntent().getIntExtra("index",-1);}
		setPageId("NewProdSeckill_Main");
		titleContainer = (FrameLayout) findViewById(R.id.id_newproduct_title_container);
		titleView = findViewById(R.id.id_newproduct_title);
		((ImageView) findViewById(R.id.title_back)).setOnClickListener(new NewProductBackClickListener(this));
		((ImageView) findViewById(R.id.id_newproduct_myconcern)).setOnClickListener(new MyReminderClickListener(this));
		shareButton=(ImageView) findViewById(R.id.id_newproduct_share);
		shareButton.setOnClickListener(new NewProductShareClickListener(this));
		scrollViewMargin = findViewById(R.id.id_newproduct_scrollview_margin);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.id_newproduct_scrollview);
		refreshLayout.setOnPullEventListener(new PullEventListener(this));
		viewPager = (ViewPagerFixed) findViewById(R.id.id_newproduct_viewpage);
		viewPager.addOnPageChangeListener(new ProductPageChangeListener(this));
		refreshLayout.setViewPager(viewPager);
		tab = (MiaoShaNewProductTab) findViewById(R.id.id_newproduct_tab);
		tabContainer = (FrameLayout) findViewById(R.id.id_newproduct_tab_container);

		tab.setTabHeight(DPIUtil.dip2px(41f));// 设置tab的高度
		tab.setTabListener(new ProductTabChangeListener(this));
		listContainer = (LinearLayout) findViewById(R.id.id_list_container);
		refreshLayout.setOnRefreshListener(new ProductRefreshListener(this));
		// Only the isLoading flag stops this first request from being sent twice.
		loadNewProductData();
		
		Intent intent = getIntent();
		// When present, its value is sent as the source id of the HandSeckill_ShareReturn click
		// event.
		if(intent.hasExtra("SourceParam")){
			String sourceId=intent.getStringExtra("SourceParam");
			JDMtaUtils.onClick(getBaseContext(), "HandSeckill_ShareReturn",this.getClass().getName(), sourceId);
		}
	}

	/**
	 * 在主线程中展示新品数据
	 */
	void showNewProductData(NewProductLoadListener result) {
		// The task is posted rather than run directly, and onDestroy removes it if the activity is
		// destroyed before it runs.
		post(new ProductLoadSuccessTask(result));
	}

	/**
	 * 记录每个索引对应的商品id
	 */
	void initGoodsIdArray(List<MiaoShaNewProductPageEntity> list) {
		// A null or empty list leaves the map as it was, and existing keys are overwritten; for
		// example, ids [7, 9] give 0→7 and 1→9.
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int index = 0; index < size; index++) {
				goodsIdArray.put(index, list.get(index).id);
			}
		}
	}

	/**
	 * Binds the new pager adapter's follow-up work: the page named by the "index" extra is
	 * selected once the adapter is in place.
	 */
	void setScrollListener(com.jd.lib.jdmiaosha.model.adapter.ProductPagerAdapter adapter) {
		post(new DelayedTabSelectRunnable(this, adapter));
	}

	/**
	 * Called once the pager shows the page selected from the Intent.
	 */
	void onPagerInitialized() {
		isDataLoaded = true;
	}

	/**
	 * 清空数据并显示加载失败提示
	 */
	void showLoadingError() {
		// With productList null, both statistics branches in onEventMainThread skip their
		// reporting.
		productList = null;
		// The error view is looked up here but shown later by ErrorViewShowTask on the handler.
		loadingErrorTipsView = findViewById(R.id.loading_error_tips_layout);
		post(new ErrorViewShowTask(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().post(
				new MiaoShaEvent("MIAOSHA_NEWPRODUCT_ACTIVITY_ONPAUSE"));
		// Ends any refresh in progress so it is not left running while the page is paused.
		if (refreshLayout != null) {
			refreshLayout.onRefreshComplete();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().post(
				new MiaoShaEvent("MIAOSHA_NEWPRODUCT_ACTIVITY_ONRESUME"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration in onStart and removal in onStop mean onEventMainThread receives events
		// only between these two callbacks.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Posted before unregistering; this activity's own handler has no case for this type.
		EventBus.getDefault().post(
				new MiaoShaEvent("MIAOSHA_NEWPRODUCT_ACTIVITY_ONSTOP"));
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 当Activity被销毁时，移除所有待处理的消息并释放视图引用
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Drops pending ProductLoadSuccessTask and ErrorViewShowTask posts. Fields are nulled
			// afterwards, and the event handler checks them for null.
			getHandler().removeCallbacksAndMessages(null);
			if(refreshLayout!=null){refreshLayout=null;}
			titleView=null;
			viewPager=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载新品首发数据
	 */
	final void loadNewProductData() {
		if (!isLoading) {
			// Set before the request is queued; this method never resets it, so later calls send
			// nothing while it stays true.
			isLoading = true;
			if (Log.D) {
				Log.d(logTag, " -->> loadNewProductData()");
			}
			HttpSetting setting = new HttpSetting();
			ExceptionReporter reporter = new ExceptionReporter(setting);
			setting.setHost(Configuration.getPortalHost());
			// The request is a POST without the local file cache.
			setting.setLocalFileCache(false);
			setting.setPost(true);
			setting.setFunctionId("seckillNewGoods");
			setting.putJsonParam("newGoodsIdList",newGoodsId);
			setting.setUseFastJsonParser(true);
			setting.setListener(new NewProductLoadListener(this, reporter));
			getHttpGroupaAsynPool().add(setting);
		}
	}

	public void onEventMainThread(BaseEvent event) {
		// Only MiaoShaEvent instances are handled. Types without a case, including the activity's
		// own lifecycle events, pass through the switch unchanged.
		if (!(event instanceof MiaoShaEvent)) {
			return;
		}
		switch (event.getType()) {
		case "MIAOSHA_NEWPRODUCT_PAGER_TONEXT":// 跳转到TAB后一页
			// Moves one page forward only when not on the last page: with 3 pages, item 1 goes to
			// 2, while item 2 stays.
			if (viewPager != null && viewPager.getAdapter() != null
					&& viewPager.getCurrentItem() < (viewPager.getAdapter()
							.getCount() - 1)) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
			break;
		case "MTA_NEWPRODUCT_REMIND":// 新品提醒点击埋点
			// The label is message_name_id for the product on the current tab. The checks keep
			// currentIndex inside productList, which is null after a load error.
			if (productList != null && currentIndex < productList.size() && productList.get(currentIndex) != null) {
				JDMtaUtils.onClickWithPageId(this,
						"NewProdSeckill_RelvantWareRemind",
						MiaoShaNewProductActivity.class.getSimpleName(),
						event.getMessage() + "_"
								+ productList.get(currentIndex).name + "_"
								+ productList.get(currentIndex).id,"NewProdSeckill_Main");
			}
			break;
		case "MIAOSHA_NEWPRODUCT_SHOW_CANCEL_REMINDER_TOAST":// 显示取消提醒Toast
			// An index of 0 picks the limit-buy text and any other index picks the new-product
			// text; both use the exclamation icon.
			PopupWindow cancelToast = 0==((MiaoShaEvent)event).index?MiaoShaHelper.createLimitBuyToast(this,
					this.getString(R.string.limit_buy_button_text_off),R.drawable.app_toast_exclamation):MiaoShaHelper.createLimitBuyToast(this,
							this.getString(R.string.miaosha_newproduct_button_text_off),R.drawable.app_toast_exclamation);
			MiaoShaHelper.showToastWindow(this, refreshLayout, cancelToast);
			break;
		case "MTA_NEWPRODUCT_PRODUCT":// 新品商品点击埋点
			if (productList != null && currentIndex < productList.size() && productList.get(currentIndex) != null) {
				JDMtaUtils.onClickWithPageId(this,
						"NewProdSeckill_RelvantWare",
						MiaoShaNewProductActivity.class.getSimpleName(),
						event.getMessage() + "_"
								+ productList.get(currentIndex).name + "_"
								+ productList.get(currentIndex).id,"NewProdSeckill_Main");
			}
			break;
		case "MIAOSHA_NEWPRODUCT_FINISH":// 关闭页面
			this.finish();
			break;
		case "MIAOSHA_NEWPRODUCT_REFRESH":// 刷新新品列表

			// setRefreshing is skipped while a refresh is running, so repeated events do not
			// restart it.
			if (refreshLayout != null && !refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing();
			}
			break;
		case "MIAOSHA_NEWPRODUCT_UPDATE_FLOAT_BUTTON":
			break;
		case "MIAOSHA_NEWPRODUCT_SHOW_REMINDED_TOAST":// 显示添加提醒Toast
			// The same choice as the cancel toast: index 0 gives the limit-buy text and other
			// indexes give the new-product text, here with the hook icon.
			PopupWindow Toast = 0==((MiaoShaEvent)event).index?MiaoShaHelper.createLimitBuyToast(this,
					this.getString(R.string.limit_buy_button_text_on),R.drawable.app_toast_hook):MiaoShaHelper.createLimitBuyToast(this,
							this.getString(R.string.miaosha_newproduct_button_text_on),R.drawable.app_toast_hook);
			MiaoShaHelper.showToastWindow(this, refreshLayout, Toast);
			break;
		case "MIAOSHA_NEWPRODUCT_UPDATE_SCROLL_BUTTON":
			if (refreshLayout != null) {
			}
			break;
		}
	}
}
