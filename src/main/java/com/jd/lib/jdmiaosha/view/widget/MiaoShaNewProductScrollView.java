/*
 * A pull-to-refresh scroll container that builds a product page out of plain views inside a
 * LinearLayout taken from its inflated layout. It also restyles externally supplied title-bar
 * views as the page scrolls. bindPage clears that container and stacks a banner, a product area, a
 * title, optional text, a hidden coupon row, an optional gift row and a buy button.
 * bindRelatedList then appends a related-products list and a shop footer, reading the entity
 * stored by bindPage. During a pull past the top, dispatchTouchEvent moves the title bar through
 * applyScrollOffset and reports positions to a ScrollListener. recycle stops the stock view's
 * handler and drops the container and buy button.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.annotation.SuppressLint;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaUtils;
import com.jd.lib.jdmiaosha.common.constants.MiaoShaSizeConstants;
import com.jd.lib.jdmiaosha.model.adapter.RelatedProductAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductPageEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Shared state is listContainer, pageEntity, buyButton and couponContainer. onFinishInflate must
 * run before bindPage, because a null container makes bindPage add nothing. bindPage must run
 * before bindRelatedList, refreshBuyButton and addCouponView, which use what it creates.
 */
public class MiaoShaNewProductScrollView extends PullToRefreshScrollView {

	/**
	 * Receives this view's scrollY and the buy button's top; in this class it is called from
	 * dispatchTouchEvent only while the view is pulled past its top.
	 */
	public interface ScrollListener{
		public void onScrolled(int y, int buyBtn);
	}

    /**
     * 15dp converted to pixels once at class load; used as left and right padding of the
     * operate-word text.
     */
    private static final int sidePadding = DPIUtil.dip2px(15);
	/*滑动的距离范围*/
	private static final int scrollRange = MiaoShaSizeConstants.HEADER_HEIGHT - MiaoShaSizeConstants.TITLE_BAR_HEIGHT;

	/*头图*/
	private ImageView bannerView;
	/**
	 * Full-size view stacked over the banner; its white alpha rises with scroll so the banner
	 * fades out.
	 */
	private View bannerOverlay;
	/**
	 * titleBar, titleBarBackground, titleImage and pageNameView stay null until setTitleViews, and
	 * applyScrollOffset checks each one before use.
	 */
	View titleBar;
	View titleBarBackground;
	private ImageView titleImage;
	private TextView pageNameView;
	private LinearLayout listContainer;
	/**
	 * Created anew by each bindPage, so it is null before the first bind and after recycle.
	 */
	MiaoShaNewProductBuyButton buyButton;
	PullScrollView scrollView;

	ScrollListener scrollListener;

	public int listPosition = 0;

     /**
      * Delegates with null attributes, so only defaults from the superclass apply.
      */
     public MiaoShaNewProductScrollView(Context context) {
        this(context, null);
    }
    
    public MiaoShaNewProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cast through Object so the compiler accepts the conversion whatever type the refreshable
        // view is declared as.
        scrollView = (PullScrollView) (Object) getRefreshableView();
        scrollView.setVerticalScrollBarEnabled(false);
        // Disables overscroll glow and bounce on the inner scroll view.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setOnPullEventListener(new MyPullEventListener(this));
        scrollView.setOnMyScrollListener(new ScrollChangeListener(this));
    }
    
    /**
     * 设置titlebar的相应View
     */
    public final void setTitleViews(View settingTitle, ImageView settingTitleImage,
    		View backgroundView) {
		titleBar = settingTitle;
		titleBarBackground = backgroundView;
		titleImage = settingTitleImage;
		// Looks the page name up inside settingTitle, so settingTitle must not be null.
		pageNameView = (TextView) titleBar.findViewById(R.id.id_newproduct_page_name);
	}
    
    /**
     * 在View位移一定距离时，改变头部的变化
     * 
     * @param v
     *            需要实现动画的view
     * @param offset
     *            滑动距离
     */
    private void applyScrollOffset(View v, int offset, boolean isOverScroll) {
        if (v != null) {
        		int scrollY = 0;
			// With isOverScroll true, none of the styling runs and offset is used as given for the
			// top margin. dispatchTouchEvent passes HEADER_HEIGHT minus a negative scrollY, so a
			// 40px pull gives a margin of HEADER_HEIGHT + 40.
			if (!isOverScroll) {
				if (pageNameView != null) {
					int currentOffset = scrollView.getScrollY();
					// Clamps the inner scroll into [0, scrollRange] so the scale stays between 1
					// and 18/22.
					currentOffset = currentOffset > scrollRange ? scrollRange : currentOffset ;
					currentOffset = currentOffset < 0 ? 0 : currentOffset ;
					float scalue = 22f;
					// Scale = (22 - 4 * fraction) / 22, like text shrinking from size 22 to 18. At
					// half of scrollRange this gives 20/22 ≈ 0.909, and at the full range 18/22 ≈
					// 0.818.
					scalue = (scalue - (float)currentOffset/(float)scrollRange *4f )/22f; //第一个是初始值，第二个是结束值
	        	AnimatorSet animatorSet = new AnimatorSet();
	        	ObjectAnimator animatorX = ObjectAnimator.ofFloat(pageNameView, "scaleX", 1, scalue);
	        	ObjectAnimator animatorY = ObjectAnimator.ofFloat(pageNameView, "scaleY", 1, scalue);
	        	// A zero duration applies the end scale at once on each call rather than
	        	// animating.
	        	animatorSet.setDuration(0);
	        	animatorSet.play(animatorX).with(animatorY);
				animatorSet.start();
				}
				scrollY = scrollView.getScrollY();
					if (titleBarBackground != null && bannerOverlay != null) {
				    	// Both backgrounds are transparent at or above the top, and both are
				    	// opaque white once scrollY reaches scrollRange. In between, only the
				    	// overlay fades in. For example, scrollRange 200 and scrollY 50 give
				    	// overlay alpha 255*50/200 = 63.
				    	if (scrollY <= 0) {//回弹刷新
				    		titleBarBackground.setBackgroundColor(Color.argb(0, 255, 255, 255));
				    		bannerOverlay.setBackgroundColor(Color.argb(0, 255, 255, 255));
				        }else if (scrollY>= scrollRange){
				        	bannerOverlay.setBackgroundColor(Color.argb(255, 255, 255, 255));
				        	titleBarBackground.setBackgroundColor(Color.argb(255, 255, 255, 255));
				        } else {
				        	titleBarBackground.setBackgroundColor(Color.argb(0, 255, 255, 255));
				        	bannerOverlay.setBackgroundColor(Color.argb(255 * scrollY / scrollRange, 255, 255, 255));
				        }
					}
				
				scrollY = scrollView.getScrollY();
				if(titleImage != null) {
				    // The title image alpha uses the same 0 to 255 ramp, so at scrollY 50 of 200
				    // it is 63.
				    if (scrollY <= 0) {//回弹刷新
				    	titleImage.setAlpha(0);
				    	
				    } 
				    else if (scrollY >= scrollRange){
				    	titleImage.setAlpha((255));
				    	
				    }else{
				    	titleImage.setAlpha((255 * scrollY / scrollRange));
				    }
				}
				
            	//计算应该滑动的距离
            	offset = offset > scrollRange && offset < Integer.MAX_VALUE ? scrollRange : offset;
            	offset = (offset < 0 || offset == Integer.MAX_VALUE ) ? 0 : offset;
            	// HEADER_HEIGHT * offset / HEADER_HEIGHT evaluates to offset, so the margin is
            	// HEADER_HEIGHT - offset. An offset of scrollRange or more therefore leaves a
            	// margin of TITLE_BAR_HEIGHT.
            	offset = MiaoShaSizeConstants.HEADER_HEIGHT - MiaoShaSizeConstants.HEADER_HEIGHT * offset /MiaoShaSizeConstants.HEADER_HEIGHT;
			}

        		// v's layout params must be RelativeLayout.LayoutParams, or this cast throws.
        		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        		params.setMargins(0, offset, 0, 0);
            	v.setLayoutParams(params);
            
        }
    }
    
    /**
     * Stops the stock countdown and releases the child views.
     */
	public final void recycle() {
		if (listContainer !=null) {
			// Finds the stock view by the tag set in bindPage, then clears its pending messages so
			// no callback runs after the views are removed.
			MiaoShaNewProductStockProcess stockProcess = (MiaoShaNewProductStockProcess) listContainer.findViewWithTag(stockProcessTag);
			if (stockProcess != null) {
				stockProcess.handler.removeCallbacksAndMessages(null);
				stockProcess.handler = null;
			}
			listContainer.removeAllViews();
			// With the container nulled, later bindPage and bindRelatedList calls add nothing.
			listContainer = null;
		}
		removeAllViews();
		scrollListener = null;
		buyButton = null;
		
	}
	
	
    /**
     * Stored by bindPage even when null, and read later by bindRelatedList and refreshBuyButton.
     */
    MiaoShaNewProductPageEntity pageEntity;
    private float downY;
    /**
     * Minimum vertical movement from downY before a pull-phase move counts.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	
	/**
	 * Tags used with findViewWithTag by recycle and getListPosition to find views built at
	 * runtime.
	 */
	private String listViewTag = "listView";
	private String relatedTitleTag = "relatedTitle";
	private String stockProcessTag = "stockProcessTag";
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Null unless the layout supplies id_list_container; every builder method checks for it.
		listContainer = (LinearLayout) findViewById(R.id.id_list_container);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The down position is always recorded; moves are tracked only while the container is
		// pulled past its top (negative scrollY). The event is always passed on to super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		// Uses this outer view's scroll, which is negative only while pulled down past the top.
		if (getScrollY()<0) {
			Log.d("MiaoShaNewProductLv", "dispatchTouchEvent");
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Ignores jitter smaller than touchSlop so a tap does not move the title bar.
				if (Math.abs(ev.getY()-downY)>touchSlop) {
					applyScrollOffset(titleBar, MiaoShaSizeConstants.HEADER_HEIGHT - getScrollY(), true);
			        if (scrollListener!=null&&buyButton!=null) {
			        	scrollListener.onScrolled(getScrollY(), buyButton.getTop());
					}
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public final void refreshBuyButton(){
		// Throws if bindPage has not created buyButton, or after recycle.
		buyButton.setPageEntity(pageEntity);
	}
	
	private LinearLayout couponContainer;
	
	@SuppressLint({ "InflateParams", "CutPasteId" })
	public final void bindPage(MiaoShaNewProductPageEntity entity) {
		pageEntity = entity;
		// The old content is cleared only when a new entity arrives, so a null entity leaves the
		// previous page in place.
		if(entity != null && listContainer  != null) {
			listContainer.removeAllViews();
		}
		
		
		/*头图*/
		if(listContainer != null && entity != null) {
			FrameLayout linearLayout = new FrameLayout(getContext());
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MiaoShaSizeConstants.BANNER_HEIGHT));

			// Index 0 keeps the banner at the top even if other children were present.
			listContainer.addView(linearLayout,0);
			
			bannerView = new ImageView(getContext());
			bannerView.setImageResource(R.drawable.miaosha_newproduct_banner);
			bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			bannerView.setScaleType(ImageView.ScaleType.FIT_XY);

			// Uses roundColor as the banner's background color, falling back to a fixed pale
			// color.
			bannerView.setBackgroundColor(MiaoShaUtils.parseColor(pageEntity.roundColor, 0xfff7e9c8));
			linearLayout.addView(bannerView);
			
			bannerOverlay = new View(getContext());
			bannerOverlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// Starts fully transparent to match a page at scroll 0.
			bannerOverlay.setBackgroundColor(0x00ffffff);
			linearLayout.addView(bannerOverlay);
		}

		if(listContainer != null && entity != null){
			/*产品详情*/
			RelativeLayout relativeLayout = new RelativeLayout(getContext());
			relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MiaoShaSizeConstants.PRODUCT_AREA_HEIGHT));

			listContainer.addView(relativeLayout);
			
			SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
			// Product image is 576 units square on a 720-wide design, scaled to the screen width.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(576), DPIUtil.getWidthByDesignValue720(576));
			params.setMargins(0, DPIUtil.getWidthByDesignValue720(6), 0, 0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			simpleDraweeView.setLayoutParams(params);
			simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
			JDImageUtils.displayImage(pageEntity.newGoodsImg, simpleDraweeView);
			relativeLayout.addView(simpleDraweeView);

			// Sale status 1 with stock left shows the stock progress view. With no stock left it
			// shows the sold-out view instead, and any other status shows neither.
			if(pageEntity.saleStatus == 1 && pageEntity.remainStocks > 0){
				MiaoShaNewProductStockProcess stockProcess = new MiaoShaNewProductStockProcess(getContext());
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(576), DPIUtil.getWidthByDesignValue720(109));
				params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
				stockProcess.setLayoutParams(params2);
				
				stockProcess.setRemainStocks(pageEntity.remainStocks);
				// Tagged so recycle can find it and stop its handler.
				stockProcess.setTag(stockProcessTag);
				relativeLayout.addView(stockProcess);
			}

			if(pageEntity.saleStatus == 1 && pageEntity.remainStocks <= 0){
				MiaoShaNewProductSoldoutView soldoutView = new MiaoShaNewProductSoldoutView(getContext());
				// Copies the width and height the sold-out view set on itself, so its constructor
				// must assign layout params.
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(soldoutView.getLayoutParams().width, soldoutView.getLayoutParams().height);
				params3.addRule(RelativeLayout.CENTER_IN_PARENT);
				soldoutView.setStockInfo(pageEntity.allStocks,pageEntity.nextStartTime);
				soldoutView.setLayoutParams(params3);
				relativeLayout.addView(soldoutView);
			}

			// One listener instance serves the product area, title, operate word and gift row.
			ProductClickListener productClickListener = new ProductClickListener(this);
			
			relativeLayout.setOnClickListener(productClickListener);
			
			TextView titleTextView = new TextView(getContext());
			titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			titleTextView.setMaxLines(2);
			titleTextView.setEllipsize(TextUtils.TruncateAt.END);
			titleTextView.setLineSpacing(DPIUtil.dip2px(3), 1);
			titleTextView.setTextColor(0xff525252);
			titleTextView.setText(pageEntity.getSkuName());
			titleTextView.setPadding(DPIUtil.getWidthByDesignValue720(30), DPIUtil.getWidthByDesignValue720(30), DPIUtil.getWidthByDesignValue720(30), DPIUtil.getWidthByDesignValue720(7));
			titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			titleTextView.setOnClickListener(productClickListener);
			listContainer.addView(titleTextView);
			
			if(!TextUtils.isEmpty(pageEntity.getOperateWord())) {
				/*介绍文字*/
				TextView wordTextView = new TextView(getContext());
				wordTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				wordTextView.setMaxLines(1);
				wordTextView.setEllipsize(TextUtils.TruncateAt.END);
				wordTextView.setTextColor(0xfff02b2b);
				wordTextView.setText(pageEntity.getOperateWord());
				wordTextView.setPadding(sidePadding, 0, sidePadding, 0);
				wordTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				wordTextView.setOnClickListener(productClickListener);
				listContainer.addView(wordTextView);
			}
			
			// Recreated on each bind and hidden until addCouponView makes it visible.
			couponContainer = new LinearLayout(getContext());
			couponContainer.setPadding(DPIUtil.dip2px(15), 0, 0, 0);
			couponContainer.setVisibility(View.GONE);
			couponContainer.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams couponLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(46));
			couponLayoutParams.setMargins(0, DPIUtil.dip2px(13), 0, 0);
			
			TextView tvCoupon = new TextView(getContext());
			tvCoupon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			tvCoupon.setMaxLines(1);
			tvCoupon.setEllipsize(TextUtils.TruncateAt.END);
			tvCoupon.setTextColor(0xfff02b2b);
			// Falls back to a string resource when the entity has no coupon title.
			if(!TextUtils.isEmpty(pageEntity.couponTitle)) {
				tvCoupon.setText(pageEntity.getCouponTitle());
			}else {
				tvCoupon.setText(R.string.miaosha_newproduct_coupon);
			}
			LinearLayout.LayoutParams couponTagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			couponTagParams.setMargins(0, 0, DPIUtil.dip2px(5), 0);
			
			couponContainer.addView(tvCoupon, couponTagParams);
			couponContainer.setOrientation(LinearLayout.HORIZONTAL);
			listContainer.addView(couponContainer,couponLayoutParams);
			
			// The gift row appears only when both its title and its info are non-empty; a null
			// inflate result skips it.
			if (!TextUtils.isEmpty(pageEntity.giftTitle) && !TextUtils.isEmpty(pageEntity.giftInfo)) {
				View giftView = ImageUtil.inflate(getContext(), R.layout.miaosha_newproduct_gift_layout, null);
				if (giftView!=null) {
					TextView mGiftLeftTv = (TextView) giftView.findViewById(R.id.id_miaosha_newproduct_gift_left);
					mGiftLeftTv.setText(pageEntity.getGiftTitle());
					TextView mGiftContentTv = (TextView) giftView.findViewById(R.id.id_miaosha_newproduct_gift_content);
					mGiftContentTv.setText(pageEntity.getGiftInfo());
					giftView.setOnClickListener(productClickListener);
					listContainer.addView(giftView);
				}
			}
			
			/*立即抢购按钮*/
			buyButton = new MiaoShaNewProductBuyButton(getContext());
			buyButton.setPageEntity(pageEntity);
			LinearLayout.LayoutParams buyButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(67));
			buyButtonParams.setMargins(0, 0, 0, 0);
			listContainer.addView(buyButton, buyButtonParams);
		}
	}
	
	/**
	 * Appends after bindPage's views and does not clear, so each call adds another related section
	 * and footer.
	 */
	@SuppressLint("InflateParams")
	public final void bindRelatedList(RelatedProductAdapter adapter){
		// An empty adapter adds neither the related title nor the list.
		if(listContainer != null && adapter != null && adapter.getCount() > 0){

			View relatedTitleView = ImageUtil.inflate(getContext(), R.layout.miaosha_newproduct_related_title, null);
			relatedTitleView.setTag(relatedTitleTag);
			relatedTitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView relatedTitleTextView = (TextView) relatedTitleView.findViewById(R.id.id_miaosha_newproduct_related_title);
			// Vertical orange gradient over the first 19dp, drawn as the title text's shader.
			LinearGradient lg=new LinearGradient(0,0,0,DPIUtil.dip2px(19),0xffff9137,0xfff65f4e,Shader.TileMode.CLAMP);
			relatedTitleTextView.getPaint().setShader(lg);
			relatedTitleTextView.setText(pageEntity.getRelatedTitle());
			listContainer.addView(relatedTitleView);
			int count = adapter.getCount();
			ListView listView = new ListView(getContext());
			listView.setTag(listViewTag);
			// Fixed height of count * 128dp, so the list lays out every row inside the scroll view
			// and never scrolls itself; getListPosition assumes this row height. Five rows give
			// 640dp.
			listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, count*DPIUtil.dip2px(128)));
			listView.setScrollingCacheEnabled(false);
			listView.setDividerHeight(0);
			listView.setDrawingCacheEnabled(false);
			listView.setFadingEdgeLength(0);
			listView.setAdapter(adapter);
			listContainer.addView(listView);
		}
		
		// The shop footer appears only when the store name is non-empty, and it reads the entity
		// stored by bindPage.
		if (listContainer != null && !TextUtils.isEmpty(pageEntity.getStoreName())) {
			View mBottomView = ImageUtil.inflate(getContext(), R.layout.miaosha_newproduct_bottom_shop, null);
			TextView mBottomTitle = (TextView) mBottomView.findViewById(R.id.id_miaosha_newproduct_bottom_title);
			SimpleDraweeView mBottomLogo = (SimpleDraweeView) mBottomView.findViewById(R.id.id_miaosha_newproduct_bottom_img);
			TextView mBottomShopName = (TextView) mBottomView.findViewById(R.id.id_miaosha_newproduct_bottom_shop_name);
			TextView mBottomShopIntro = (TextView) mBottomView.findViewById(R.id.id_miaosha_newproduct_bottom_shop_slogan);
			mBottomTitle.setText(R.string.miaosha_newproduct_bottom_title);
			LinearGradient linearGradient2 = new LinearGradient(0, 0, 0,
					DPIUtil.dip2px(15), 0xffff9137, 0xfff65f4e,
					Shader.TileMode.CLAMP);
			mBottomTitle.getPaint().setShader(linearGradient2);
			mBottomShopIntro.setText(pageEntity.getStoreIntro());
			mBottomShopName.setText(pageEntity.getStoreName());
			JDImageUtils.displayImage(pageEntity.storeLogo,
					mBottomLogo);
			mBottomView.setOnClickListener(new ShopClickListener(this));
			LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(173));
			listContainer.addView(mBottomView, bottomParams);
		}
		
		if (buyButton != null) {
			// Posted on the buy button so it runs on the main thread after the views added above.
			buyButton.post(new RelatedListBoundRunnable(this));
		}
	}
	
	public final void addCouponView(View couponView) {
		// couponContainer exists only after bindPage, so this call must come after it.
		couponContainer.setVisibility(View.VISIBLE);
		couponContainer.addView(couponView);
		post(new CouponAddedRunnable(this));
	}
	
	/**
	 * Replaces any previous listener; null stops the callbacks.
	 */
	public final void setScrollListener(ScrollListener listener){
		scrollListener = listener;
	}
	
	/**
	 * Number of related-list rows scrolled past the related title.
	 */
	public final int getListPosition() {
		int position = 0;
		
		View relatedTitleView = findViewWithTag(relatedTitleTag);
		View listView = findViewWithTag(listViewTag);
		
		int relatedTitleHeight = relatedTitleView==null ? 0 : relatedTitleView.getHeight();
		
		if (listView!=null) {
			// viewOffset is how far the visible area's bottom (scrollY plus screen height minus
			// status bar) lies below the related title's top. Without a title view it is simply
			// scrollY.
			int viewOffset = scrollView.getScrollY() - (relatedTitleView==null ? 0 : relatedTitleView.getTop()-(DPIUtil.getHeight() - MiaoShaUtils.getStatusBarHeight(getContext())));
			if (viewOffset>0) {
				// An offset inside the title's height counts no rows.
				if (viewOffset>0&&viewOffset<=relatedTitleHeight) {
 				}else if (viewOffset>relatedTitleHeight&& viewOffset < listView.getHeight()) {
 					// Counts rows reaching into view, including a partly shown one. With 128dp =
 					// 256px, a title of 100px and viewOffset 400, (400-100)/256 + 1 = 2.
 					position += (viewOffset-relatedTitleHeight)/DPIUtil.dip2px(128) + 1;
				}else {
					// Past the list height, the result is the list's full row count, listHeight /
					// 128dp.
					position += (listView.getHeight()/DPIUtil.dip2px(128));
				}
			}
		}

		return position;
	}
}
