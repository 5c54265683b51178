/*
 * Runs a brand flash-sale page: a draggable top area with a banner, a countdown bar and a coupon
 * strip, then category tabs over a ViewPager of product lists. onCreateViews reads the brand id
 * and type, binds the views and posts the first load, which requestData(0) sends as a network
 * request. The static helpers take the fragment as an argument, so listener classes can parse
 * tabs, show coupons, switch between content, error and "over" states, or restart the countdown.
 * The requesting flag guards against overlapping loads, startTime and remainSeconds drive the
 * countdown, and productLists caches each tab's products for loadPage. EventBus delivery is tied
 * to onStart and onStop, and onStop marks the fragment paused so that onResume can decide between
 * restarting the countdown and reloading.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.BrandApi;
import com.jd.lib.jdmiaosha.common.BrandEvent;
import com.jd.lib.jdmiaosha.common.CountdownDrawable;
import com.jd.lib.jdmiaosha.common.CountdownHelper;
import com.jd.lib.jdmiaosha.common.ParamBuilder;
import com.jd.lib.jdmiaosha.model.adapter.BrandCategoryAdapter;
import com.jd.lib.jdmiaosha.model.adapter.CouponAdapter;
import com.jd.lib.jdmiaosha.model.data.CouponRepository;
import com.jd.lib.jdmiaosha.model.entity.BrandTabEntity;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.widget.CouponItemDecoration;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaBrandCategoriesHorizontalView;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaDragTopLayout;
import com.jd.lib.jdmiaosha.view.widget.OnTabSelectListener;
import com.jd.lib.jdmiaosha.view.widget.ViewPagerFixed;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MiaoShaInnerViewPagerFragment extends BaseFragment implements OnTabSelectListener{
	
	/**
	 * These sizes are evaluated once, from the screen metrics, when the class is initialized. For
	 * example, on a 1080 px wide screen at density 3, bannerHeight is (1080 - 60) * 0.3265 = 333
	 * px. contentHeight is the screen height minus the bottom bar, the banner and the design bar.
	 */
	private static int bottomHeight = DPIUtil.dip2px(49);
	public static int bannerHeight = (int) ((DPIUtil.getWidth() - DPIUtil.dip2px(20)) * 0.3265);
	public static int timeLayoutHeight = DPIUtil.dip2px(65);
	private static int designBarHeight = DPIUtil.getWidthByDesignValue720(78) ;
	private static int contentHeight = DPIUtil.getHeight() - bottomHeight - bannerHeight - designBarHeight;

	ImageView headerBanner;
	SimpleDraweeView refreshView;
	ViewPagerFixed viewPager;
	View containerView;
	MiaoShaDragTopLayout dragTopLayout;
	LinearLayout dragTopView;
	LinearLayout contentView;
	View categoryContainer;
	View timeLayout;
	private ImageView timeImage;
	private TextView timeText;
	
	private Button retryButton;
	View errorLayout = null;
	
	RecyclerView couponRecycler;
	LinearLayout couponLayout;
	TextView couponTips;
	
	long brandId;
	String sourceParam;
	String extraParam;
	JumpEntity jumpEntity;
	int tabPosition;
	String extraText;
	CouponRepository couponRepository;
	MiaoShaBrandCategoriesHorizontalView categoriesView;
	List<BrandTabEntity> brandTabs;
	BrandCategoryAdapter pagerAdapter;
	
	private JDMiaoShaUtil countdownUtil;
	
	/**
	 * Reference time in milliseconds from which elapsed time is measured. onResume restarts the
	 * countdown only when this value is positive.
	 */
	long startTime;
	
	JDDialog dialog;
	/**
	 * Countdown length in seconds. onResume compares its magnitude, scaled to milliseconds, with
	 * the time elapsed since startTime.
	 */
	long remainSeconds;
	/**
	 * 是否已经开始
	 */
	boolean isStarted = false;
	String type;
	long lastLoadTime = 0;
	
	LinearLayout overLayout;
	TextView overTips;
	TextView overButton;
	
	
	/**
	 * 品类sku
	 */
	List<List<Product>> productLists;
	
	/**
	 * 是否正在请求
	 */
	boolean requesting = false;
	
	/**
	 * Set in onCreateViews. An event of this type moves the pager forward by one page.
	 */
	private String nextEventType = "";
	
	// 以下静态方法供同包的监听器调用
	static boolean markScrolled(MiaoShaInnerViewPagerFragment fragment) {
		fragment.hasScrolled = true;
		return true;
	}
	
	/**
	 * Once the field is null, the next showCoupons call builds a new coupon row and appends it to
	 * dragTopView.
	 */
	static LinearLayout clearCouponLayout(MiaoShaInnerViewPagerFragment fragment) {
		fragment.couponLayout = null;
		return null;
	}
	
	/**
	 * The same requestKey goes to the fetch and to the listener, so the response can be matched to
	 * the key that requested it.
	 */
	static void requestCoupons(MiaoShaInnerViewPagerFragment fragment, String requestKey, String requestParam) {
		CouponRepository.fetchCoupons(requestKey, requestParam, new CouponResponseListener(fragment, requestKey));
	}
	
	/**
	 * Builds the coupon row once and reuses it afterwards: a tip label, an arrow image and a
	 * horizontal RecyclerView. Later calls only refresh the label text and replace the adapter.
	 */
	static void showCoupons(MiaoShaInnerViewPagerFragment fragment, ArrayList couponList, String requestKey) {
		if (fragment.couponLayout == null) {
			fragment.couponLayout = new LinearLayout(fragment.thisActivity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, timeLayoutHeight);
			fragment.couponLayout.setLayoutParams(layoutParams);
			fragment.couponLayout.setOrientation(LinearLayout.HORIZONTAL);
			fragment.couponLayout.setGravity(Gravity.CENTER_VERTICAL);
			fragment.couponTips = new TextView(fragment.thisActivity);
			LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fragment.couponTips.setGravity(Gravity.CENTER);
			fragment.couponTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			fragment.couponTips.setTextColor(Color.WHITE);
			// A width of one em makes the tip wrap one character per line, so the label reads
			// vertically beside the arrow.
			fragment.couponTips.setEms(1);
			fragment.couponTips.setLayoutParams(tipsParams);
			fragment.couponLayout.addView(fragment.couponTips);
			SimpleDraweeView arrowView = new SimpleDraweeView(fragment.thisActivity);
			arrowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(55)));
			arrowView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.miaosha_coupon_arrow));
			arrowView.setScaleType(ImageView.ScaleType.CENTER);
			arrowView.setPadding(8, 0, 8, 0);
			fragment.couponLayout.addView(arrowView);
			fragment.couponRecycler = new RecyclerView(fragment.thisActivity);
			LinearLayoutManager couponLayoutManager = new LinearLayoutManager(fragment.thisActivity);
			couponLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			fragment.couponRecycler.setLayoutManager(couponLayoutManager);
			LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(55));
			fragment.couponRecycler.setLayoutParams(recyclerParams);
			fragment.couponRecycler.addItemDecoration(new CouponItemDecoration());
			fragment.couponLayout.addView(fragment.couponRecycler);
			fragment.dragTopView.addView(fragment.couponLayout);
		}
		// The label depends on isStarted, so it reads differently before and after the sale
		// begins.
		if (fragment.isStarted) {
			fragment.couponTips.setText(R.string.miaosha_coupon_begain);
		} else {
			fragment.couponTips.setText(R.string.miaosha_coupon_commingsoon);
		}
		CouponAdapter couponAdapter = new CouponAdapter(fragment.thisActivity, couponList, requestKey);
		// Type "0" reports coupon clicks under the new-brand tracking names; every other type uses
		// the regular brand names.
		if ("0".equals(fragment.type)) {
			couponAdapter.setMtaInfo("NewBrandSpecial_Coupon", "NewBrandSpecial_CouponSuccess", fragment.page_id,
					"MiaoShaNewBrandInnerActivity");
		} else {
			couponAdapter.setMtaInfo("BrandSpecial_Coupon", "BrandSpecial_CouponSuccess", fragment.page_id, "MiaoShaNewBrandInnerActivity");
		}
		fragment.couponRecycler.setAdapter(couponAdapter);
		// Scrolls the drag area past the banner and time bar so the coupons show. For example, 333
		// + 195 (65 dp at density 3) = 528 px.
		fragment.dragTopLayout.scrollTo(bannerHeight + timeLayoutHeight);
	}
	
	static boolean resetRequesting(MiaoShaInnerViewPagerFragment fragment) {
		fragment.requesting = false;
		return false;
	}
	
	/**
	 * Goes through requestData(0), so nothing happens while another request is still marked as in
	 * flight.
	 */
	static void reloadData(MiaoShaInnerViewPagerFragment fragment) {
		fragment.requestData(0);
	}
	
	static void resumeCountdown(MiaoShaInnerViewPagerFragment fragment, long seconds) {
		fragment.startCountdown(seconds);
	}
	
	static void showError(MiaoShaInnerViewPagerFragment fragment) {
		fragment.hideContent();
		fragment.errorLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the content and the error layout, then shows the "over" layout, whose button gets its
	 * own listener.
	 */
	static void showOverTips(MiaoShaInnerViewPagerFragment fragment) {
		fragment.hideContent();
		fragment.errorLayout.setVisibility(View.GONE);
		fragment.overLayout.setVisibility(View.VISIBLE);
		fragment.overTips.setText(R.string.miaosha_inner_brandcategory_over);
		fragment.overButton.setText(R.string.miaosha_inner_brandcategory_over_action);
		fragment.overButton.setOnClickListener(new OverButtonClickListener(fragment));
	}
	
	static void showContent(MiaoShaInnerViewPagerFragment fragment) {
		fragment.dragTopLayout.setVisibility(View.VISIBLE);
		fragment.categoriesView.setVisibility(View.VISIBLE);
		fragment.viewPager.setVisibility(View.VISIBLE);
		fragment.errorLayout.setVisibility(View.GONE);
	}
	
	/**
	 * When arguments exist, brand_id defaults to -1 if the key is absent. With no arguments at
	 * all, brandId keeps its field default of 0.
	 */
	public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
		View mView = ImageUtil.inflate(thisActivity, R.layout.miaosha_brand_inner_fragment, null);
		if (getArguments() != null) {
			brandId = getArguments().getLong("brand_id", -1);
			type = getArguments().getString("type");
		}
		
		page_id= "BrandSpecial_Main";
		
		nextEventType = "MIAOSHA_BRANDCATEGORY_INNER_NEXT";
		
		String shareSource = getArguments() != null ? getArguments().getString("SourceParam") : null;

		// A non-empty SourceParam means the page was opened from a share, so that return is
		// reported as a click.
		if (!TextUtils.isEmpty(shareSource)) {
			JDMtaUtils.onClick(thisActivity, "HandSeckill_ShareReturn",
					thisActivity.getClass().getName(), shareSource);
		}
		containerView = (View) mView.findViewById(R.id.id_miaosha_brand_inner_container);
		dragTopView = (LinearLayout) mView.findViewById(R.id.id_miaosha_brand_inner_drag_top_view);
		contentView = (LinearLayout) mView.findViewById(R.id.drag_content_view);
		categoryContainer = (View) mView.findViewById(R.id.id_miaosha_brand_category_container);
		timeLayout = (View) mView.findViewById(R.id.miaosha_brand_inner_timelayout);
		dragTopLayout = (MiaoShaDragTopLayout) mView.findViewById(R.id.id_miaosha_brand_inner_dragtoplayout);
		timeText = (TextView) mView.findViewById(R.id.miaosha_brand_inner_timetext);
		timeImage = (ImageView) mView.findViewById(R.id.miaosha_brand_inner_timeimage);
		headerBanner = (ImageView) mView.findViewById(R.id.miaosha_brand_inner_header_banner);
		RelativeLayout.LayoutParams bannerLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
		headerBanner.setLayoutParams(bannerLayout);
		refreshView = (SimpleDraweeView) mView.findViewById(R.id.id_miaosha_brand_inner_refresh);
		refreshView.setOnClickListener(new RefreshClickListener(this));
		categoriesView = (MiaoShaBrandCategoriesHorizontalView) mView.findViewById(R.id.id_miaosha_brand_category);
		// The category view receives the type before any data loads, so its rendering can depend
		// on the page type.
		categoriesView.type = type;
		viewPager = (ViewPagerFixed) mView.findViewById(R.id.id_miaosha_brand_inner_vp);
		
		errorLayout = mView.findViewById(R.id.loading_error_tips_layout);
		retryButton = (Button) errorLayout.findViewById(R.id.loading_error_but);
		retryButton.setText(R.string.loading_error_again);
		retryButton.setOnClickListener(new RetryClickListener(this));
		
		viewPager.addOnPageChangeListener(new PageChangeListener(this));

		overLayout = (LinearLayout) mView.findViewById(R.id.miaosha_inner_over_layout);
		overTips = (TextView)mView.findViewById(R.id.miaosha_inner_over_tips);
		overButton = (TextView)mView.findViewById(R.id.miaosha_inner_over_btn);
		// Posting defers the first load until after the view hierarchy has been returned and
		// attached.
		post(new LoadDataRunnable(this));
		return mView;
	}
	
	@Override
    public void onPause() {
        super.onPause();
        try {
            if (pagerAdapter != null) {
                JDMtaUtils.onClickWithPageId(thisActivity, "BrandSpecial_ScrollDepth", "MiaoShaNewBrandInnerActivity",
                        currentIndex + "_" + pagerAdapter.getCategoryId(currentIndex), page_id);
            }
        } catch (Exception exception) {
        }
    }
	
	boolean firstLoad = true;
	/**
	 * Handles only BrandEvent instances, and dispatches them on their type string. Several
	 * branches can match, but each compares against a different literal.
	 */
	public void onEventMainThread(BaseEvent event) {
        if (event != null && event instanceof BrandEvent) {
            if ("BRAND_INNER_REFRESH".equals(event.getType())) {
                // Clears the guard so the refresh runs even if an earlier request is still marked
                // in flight. Index 0 reloads everything, and any other index loads one tab.
                requesting = false;
                requestData(((BrandEvent) event).index);
            }
            if (nextEventType.equals(event.getType()) && viewPager != null && brandTabs != null && viewPager.getCurrentItem() < brandTabs.size()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            // Both the refresh event and the to-top event scroll the current tab back to its top.
            if ("MIAOSHA_LIANGFAN_TOP_REFRESH_DATA".equals(event.getType()) && pagerAdapter != null) {
                pagerAdapter.scrollToTop(currentIndex);
            }
            if ("MIAOSHA_LIANGFAN_TOTOP".equals(event.getType()) && pagerAdapter != null) {
                pagerAdapter.scrollToTop(currentIndex);
            }
            // Applies only when the event key equals the current index as a string, so events from
            // other tabs don't move the drag layout.
            if ("MIAOSHA_NEW_BRAND_INNER_ITEM_Y".equals(event.getType()) && String.valueOf(currentIndex).equals(((BrandEvent) event).getKey())) {
                dragTopLayout.scrollTo(((BrandEvent) event).index);
            }
            if ("MTA_BRAND_INNER_PRODUCT".equals(event.getType())) {
                JDMtaUtils.sendCommonData(thisActivity, "BrandSpecial_Productid", event.getMessage() + "_" + (brandTabs != null ? brandTabs.size() : 0) + "_" + currentIndex + "_" + ((BrandEvent) event).getKey(),
                        "", thisActivity.getClass().getSimpleName(), "", PDHelper.getPDClassName(), "", page_id, null);
            }
            if ("MTA_BRAND_INNER_REMIND".equals(event.getType())) {
                // Builds "brandId_categoryName_message_tabCount_index", substituting "NULL" when
                // the tabs or the current tab entry are missing.
                JDMtaUtils.sendCommonData(thisActivity, "BrandSpecial_RemindMe", brandId + "_" + (brandTabs == null ? "NULL" : (brandTabs.get(currentIndex) == null ? "NULL" : brandTabs.get(currentIndex).categoryName)) + "_" + event.getMessage() + "_" + (brandTabs != null ? brandTabs.size() : 0) + "_" + currentIndex,
                        "", thisActivity.getClass().getSimpleName(), "", "", "", page_id, null);
            }
        }
    }
	
	/**
	 * Leaves the visibility of errorLayout and overLayout to the caller, which decides which of
	 * them to show.
	 */
	final void hideContent() {
		dragTopLayout.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);
		categoriesView.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		if(containerView != null)
			containerView.setBackgroundColor(Color.WHITE);
	}
	
	boolean hasScrolled = false;
	@Override
	public void onStop() {
		super.onStop();
		// The paused flag tells onResume that the fragment went through onStop, so the countdown
		// must be checked again.
		paused = true;
		if(countdownUtil != null) {
			countdownUtil.countdownCancel();
		}
		// Pairs with the registration in onStart, so events arrive only between onStart and
		// onStop.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}
	/**
	 * 解析sku
	 */
	@SuppressWarnings("unchecked")
	public final void parseProducts(JDJSONArray productArray, long startime) {
	    try {
	        if (productArray != null && productArray.size() > 0) {
	            productLists = new ArrayList<List<Product>>();
	            //遍历所有子活动的sku
	            for (int i = 0, len = productArray.size(); i < len; i++) {
	                List<Product> productList = new ArrayList<Product>();
	                //存入二维数组
	                productLists.add(i, productList);
	                JDJSONArray childProducts = productArray.getJSONArray(i);
	                if (childProducts != null && childProducts.size() > 0) {
	                    List<Product> products = (List<Product>) Product.toList(productArray.getJSONArray(i), 33);
	                    if (products != null && !products.isEmpty()) {
	                        //给sku添加startTime
	                        for (int j = 0, nlen = products.size(); j < nlen; j++) {
	                            products.get(j).setStartTime(startime);
	                        }
	                    }
	                    //先移除已经存入数组的list
	                    productLists.remove(i);
	                    //再将新的List存入指定位置
	                    productLists.add(i, products);
	                }
	            }
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

    public static int getContentHeight() {
        return contentHeight;
    }
	
	private boolean paused = false;
	@Override
	public void onResume() {
		super.onResume();
		// Runs only after a stop, once data has loaded and the pager is visible. paused is cleared
		// only inside this branch.
		if (paused && startTime > 0 && viewPager != null && pagerAdapter != null && viewPager.getVisibility() == View.VISIBLE) {

			//倒计时已过期
			if (Math.abs(remainSeconds) * 1000 < System.currentTimeMillis() - startTime) {
				showReminderOrReload();
			} else {
				startCountdown(remainSeconds);
			}
			paused = false;
		}
		// The adapter is resumed whenever it exists, whether or not the countdown was restarted.
		if (pagerAdapter != null) {
			pagerAdapter.resume();
		}
	}

	int currentIndex = 0;
	private boolean canLoad = true;
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public final void onTabSelect(int position) {
		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
	}
	
	/**
	 * The requesting flag serialises loads. Index 0 resets the current tab and sends the full
	 * products request, and any other index loads that single page.
	 */
	final void requestData(int index) {
		if(requesting)
			return;
		requesting = true;
		if (index == 0) {//初始化加载
			currentIndex = index;
			HttpSetting setting = new HttpSetting();
			new ExceptionReporter(setting);
			setting.setHost(Configuration.getPortalHost());
			setting.setLocalFileCache(false);
			setting.setOnTouchEvent(true);
			/***JSON自己的解析和fastjson的解析***/
			setting.setUseFastJsonParser(true);
			// The prefetch is sent only on the very first full load, because firstRequest is
			// cleared right after.
			BrandApi.sendRequest(this, setting, "3");
			if(firstRequest)
				BrandApi.prefetch(this, setting);
			firstRequest = false;
			// The type selects the function id: "0" maps to seckillNewBrandGoods and "1" to
			// seckillBrandGoods. Any other type sends no products request.
			if ("0".equals(type)) {
				setting.setFunctionId("seckillNewBrandGoods");
			} else if ("1".equals(type)) {
				setting.setFunctionId("seckillBrandGoods");
			} else {
				return;
			}
			setting.putJsonParam("brandId", brandId);
			setting.setListener(new ProductsResponseListener(this));
			thisActivity.getHttpGroupaAsynPool().add(setting);
		} else {
			loadPage(index);
		}
	}
	private boolean firstRequest = true;
	
	/**
	 * A cached, non-empty list is handed to the adapter directly; otherwise the adapter is asked
	 * to select the page itself. The index must be within the bounds of productLists.
	 */
	public final void loadPage(int index) {
		if (productLists != null && productLists.get(index) != null && productLists.get(index).size() > 0) {
			pagerAdapter.setProducts(index, productLists.get(index));
		} else if (pagerAdapter != null) {
			pagerAdapter.selectPage(index);
		}
	}
	
	/**
	 * The parameter shadows the remainSeconds field, so the arithmetic below changes only the
	 * local copy. The drawable shows 00:00:00 until the countdown ticks.
	 */
	private void startCountdown(long remainSeconds) {
		if (timeText != null && timeImage != null) {
			if (isStarted) {
				timeText.setText(getString(R.string.miaosha_brand_end));
			} else {
				timeText.setText(getString(R.string.miaosha_brand_start));
			}

			CountdownDrawable countdownDrawable = new CountdownDrawable();
			countdownDrawable.setBoxColor(Color.WHITE);
			countdownDrawable.setDigitColor(Color.WHITE);
			countdownDrawable.setBoxWidth(DPIUtil.dip2px(18));
			countdownDrawable.setBoxHeight(DPIUtil.dip2px(15));
			countdownDrawable.setSeparatorColor(Color.BLACK);
			countdownDrawable.setTextSize(DPIUtil.dip2px(12));
			countdownDrawable.setHours("00");
			countdownDrawable.setMinutes("00");
			countdownDrawable.setSeconds("00");
			timeImage.setImageDrawable(countdownDrawable);

			try {
				//获取当前时间
				long systemCurrent = System.currentTimeMillis();
				// 距 startTime 已经过去的时间
				long bTime = systemCurrent - startTime;
				// 得到需要计算的开始时间
				long currentTime = 0 - bTime;
				//得到需要计算的结束时间
				remainSeconds = remainSeconds * 1000 - bTime;
				// Binds the first tab's products to the shared countdown helper so their state
				// follows the same timer.
				if (productLists != null && !productLists.isEmpty() && productLists.get(0) != null) {
					CountdownHelper.getInstance().bind(ParamBuilder.buildParams("brand_id", productLists.get(0)), ParamBuilder.buildIds(productLists.get(0)));
				}
				// When the adjusted end is not positive, the sale time has already passed, so the
				// display is pinned at zero and no timer is started.
				if (currentTime <= 0 && remainSeconds <= 0) {
					countdownDrawable.setHours("00");
					countdownDrawable.setMinutes("00");
					countdownDrawable.setSeconds("00");
					countdownDrawable.invalidateSelf();
				} else {
					CountdownListener countdownListener = new CountdownListener(this, countdownDrawable);
					// Cancels any running timer before replacing it, so only one countdown drives
					// the drawable at a time.
					if(countdownUtil != null) {
						countdownUtil.countdownCancel();
					}
					countdownUtil = new JDMiaoShaUtil();
					countdownUtil.setCountdown(currentTime, remainSeconds, countdownListener);
				}
			} catch (Exception e) {
				if (Log.D) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Called when the countdown has run out. After the start, the sale has ended, so a dialog is
	 * shown and its confirm button is handled by DialogConfirmListener. Before the start, the sale
	 * has just begun, so the guard is cleared and the page reloads.
	 */
	final void showReminderOrReload() {
		if (isStarted) {
			try {
				//活动结束
				String timeString = getString(R.string.miaosha_brand_close);
				String confirmText = thisActivity.getResources().getString(R.string.miaosha_which_more);
				JDDialog jdDialog = new JDDialog(thisActivity);
				jdDialog.setContentView(R.layout.miaosha_newproduct_dialog_content);
				jdDialog.messageView = (TextView) jdDialog.findViewById(R.id.jd_dialog_message);
				jdDialog.setMessage(timeString, false);
				jdDialog.posButton = (Button) jdDialog.findViewById(R.id.jd_dialog_pos_button);
				jdDialog.posButton.setText(confirmText);
				jdDialog.posButton.setTextColor(Color.BLACK);
				jdDialog.useCancelClickEvent(jdDialog.posButton);
				jdDialog.setCancelable(true);
				dialog = jdDialog;
				dialog.posButton.setOnClickListener(new DialogConfirmListener(this));
				dialog.show();
			} catch (Exception e) {

			}
		} else {
			requesting = false;
			requestData(0);
		}
	}
	
	@Override
	public String getPageParam() {
		return brandId != -1 ? brandId + "" : "";
	}

	/**
	 * Re-parses the array through its JSON text into BrandTabEntity objects. A null or empty array
	 * keeps the previous tabs, and parse errors are only printed.
	 */
	static void parseBrandTabs(MiaoShaInnerViewPagerFragment fragment, JDJSONArray tabArray) {
		try {
			if (tabArray != null && tabArray.size() > 0) {
				fragment.brandTabs = JDJSON.parseArray(tabArray.toString(), BrandTabEntity.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
