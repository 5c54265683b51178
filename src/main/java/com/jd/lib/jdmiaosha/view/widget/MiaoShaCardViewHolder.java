/*
 * Binds one product card. The constructor stores the list entry, its position, the shared
 * countdown utility and the pager adapter. bindView then finds the widgets, sizes them from design
 * values and fills them by entity type 1 or 2. It ends by starting a countdown and installing a
 * click handler. CardCountdownListener, CardClickListener and CardImageLoadListener later update
 * the same widgets through their owner reference, using fields that bindView assigns.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ScaleUtils;
import com.jd.lib.jdmiaosha.common.ViewSizer;
import com.jd.lib.jdmiaosha.model.adapter.MiaoshaGroupPagerAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaGroupNewProductEntity;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class MiaoShaCardViewHolder {
	
	/**
	 * context, entity and index are read at event time by the click, countdown and image
	 * listeners.
	 */
	Context context;
	/**
	 * Countdown utility supplied by the caller; bindView cancels whatever it is running before
	 * starting this card's timer.
	 */
	private JDMiaoShaUtil util;
	MiaoshaGroupNewProductEntity.ListEntity entity;
	int index;
	/**
	 * Supplies elapsedMillis, which bindView subtracts from the remaining time.
	 */
	private MiaoshaGroupPagerAdapter model;
	
	/**
	 * One drawable per holder, shown by countdownImage and changed later by the countdown and
	 * image listeners.
	 */
	PriceTextDrawable countdownDrawable = new PriceTextDrawable();
	
	//控件
	private RelativeLayout contentView;
	private LinearLayout countdownLayout;
	TextView countdownText;
	ImageView countdownImage;
	private LinearLayout titleLayout;
	private TextView titleText;
	private TextView title2Text;
	private SimpleDraweeView mainImage;
	private RelativeLayout progressLayout;
	private LinearLayout wantbugLayout;
	private TextView wantbugText;
	private TextView button;
	private View line;
	private SimpleDraweeView smallImage1;
	private SimpleDraweeView smallImage2;
	private SimpleDraweeView smallImage3;
	private SimpleDraweeView tagImage;
	private SimpleDraweeView backgroundImage;
	private RelativeLayout imageContainer;
	private View thirdView;
	private MiaoShaGroupNewProductStockProcess stockProcess;
	
	//固定尺寸
	private static final int smallSize = DPIUtil.getWidthByDesignValue720(24);
	private static final int mediumSize = DPIUtil.getWidthByDesignValue720(34);
	/**
	 * largeSize is the column height. The full countdown width adds three columns, two 4-unit gaps
	 * per column and three labels for hours, minutes and seconds. The day-only width holds one of
	 * each, and the countdown height adds 2 dp above and below the column.
	 */
	private static final int largeSize = DPIUtil.getWidthByDesignValue720(31);
	//完整倒计时宽度
	static final int fullCountdownWidth = mediumSize * 3 + DPIUtil.getWidthByDesignValue750(4) * 6 + smallSize*3;
	//仅天倒计时宽度
	static final int dayCountdownWidth = mediumSize + DPIUtil.getWidthByDesignValue750(4) * 2 + smallSize;
	//倒计时高度
	static final int countdownHeight = largeSize + DPIUtil.dip2px(2) * 2;
	
	
	public MiaoShaCardViewHolder(Context context, JDMiaoShaUtil jdMiaoShaUtil, MiaoshaGroupNewProductEntity.ListEntity listEntity, int index, MiaoshaGroupPagerAdapter model) {
		this.context = context;
		this.util = jdMiaoShaUtil;
		this.entity = listEntity;
		this.index = index;
		this.model = model;
	}
	
	
	/**
	 * Each call adds another stock progress view, plus a sold-out overlay when needed, to the
	 * given view, so calling it twice on one view stacks them.
	 */
	public final void bindView(View v){
		
		//绑定控件
		contentView = (RelativeLayout) v.findViewById(R.id.miaosha_card_content_view);
		countdownLayout = (LinearLayout) v.findViewById(R.id.miaosha_card_countdown_view);
		countdownText = (TextView) v.findViewById(R.id.miaosha_card_countdown_tv);
		countdownImage = (ImageView) v.findViewById(R.id.miaosha_card_countdown_im);
		titleLayout = (LinearLayout) v.findViewById(R.id.miaosha_card_title_view);
		titleText = (TextView) v.findViewById(R.id.miaosha_card_title_tv);
		title2Text = (TextView) v.findViewById(R.id.miaosha_card_title2_tv);
		mainImage = (SimpleDraweeView) v.findViewById(R.id.miaosha_card_mian_im);
		progressLayout = (RelativeLayout) v.findViewById(R.id.miaosha_card_progress_view);
		wantbugLayout = (LinearLayout) v.findViewById(R.id.miaosha_card_wantbug_view);
		wantbugText = (TextView) v.findViewById(R.id.miaosha_card_wantbug_tv);
		button = (TextView) v.findViewById(R.id.miaosha_card_button);
		line = v.findViewById(R.id.miaosha_card_line);
		smallImage1 = (SimpleDraweeView) v.findViewById(R.id.miaosha_card_small_im1);
		smallImage2 = (SimpleDraweeView) v.findViewById(R.id.miaosha_card_small_im2);
		smallImage3 = (SimpleDraweeView) v.findViewById(R.id.miaosha_card_small_im3);
		tagImage = (SimpleDraweeView) v.findViewById(R.id.miaosha_card_tag_view);
		backgroundImage = (SimpleDraweeView) v.findViewById(R.id.miaosha_card_mian_background_im);
		imageContainer = (RelativeLayout) v.findViewById(R.id.miaosha_card_mian_im_view);
		thirdView = v.findViewById(R.id.miaosha_card_3view);
		
		//更新尺寸
		ViewSizer.setViewHeightWithTopMargin(countdownLayout, 40, 40);
		ViewSizer.setViewTopMargin(titleLayout, 24);
		ViewSizer.setViewTopMargin(title2Text, 10);
		ViewSizer.setViewSizeWithTopMargin(mainImage, 386, 14);
		ViewSizer.setViewSquareSize(mainImage, 386);
		ViewSizer.setViewSizeWithTopMargin(imageContainer, 386, 14);
		ViewSizer.setViewHeightWithTopMargin(progressLayout, 28, 22);
		ViewSizer.setViewWidth(progressLayout, 386);
		ViewSizer.setViewHeightWithTopMargin(wantbugLayout, 42, 14);
		ViewSizer.setViewHeightWithTopMargin(button, 97, 8);
		ViewSizer.setViewWidth(button, 285);
		ViewSizer.setViewSquareSize(smallImage1, 160);
		ViewSizer.setViewSquareSize(smallImage2, 160);
		ViewSizer.setViewSquareSize(smallImage3, 160);
		
		stockProcess = new MiaoShaGroupNewProductStockProcess(context);
		RelativeLayout.LayoutParams stockParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(576), DPIUtil.getWidthByDesignValue720(28));
        stockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        stockParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        stockProcess.setLayoutParams(stockParams);
        progressLayout.addView(stockProcess);
		
		//drawable的初始化
        countdownDrawable.setStrokeColor(Color.parseColor("#555066"));
        countdownDrawable.setColumnWidth(mediumSize);
        countdownDrawable.setColumnHeight(largeSize);
        countdownDrawable.setTextColor(Color.WHITE);
        countdownDrawable.setLabelColor(Color.parseColor("#555066"));
        countdownDrawable.setTextSize((float)smallSize);
        countdownDrawable.setLabelSize((float) smallSize);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);  
        countdownDrawable.setSecondText("00");
        countdownDrawable.setThirdText("00");
        countdownDrawable.setFourthText("00");
        
        countdownDrawable.useFilledStyle();
        //资源
        countdownDrawable.setLabels("天", "时", "分", "秒");
        // Starts at full width; CardCountdownListener switches to the day-only width when a day or
        // more remains.
        LinearLayout.LayoutParams countdownParams = new LinearLayout.LayoutParams(fullCountdownWidth, countdownHeight);
        countdownImage.setLayoutParams(countdownParams);
        countdownImage.setImageDrawable(countdownDrawable);
        
        ((LinearLayout.LayoutParams)countdownText.getLayoutParams()).setMargins(0, 0, DPIUtil.getWidthByDesignValue720(10), 0);
		
		//绑定数据
		switch (entity.getType()) {
		// Type 1 is the full card with stock bar, tag, titles, main image and up to three related
		// images.
		case 1:
			//抢购进度条
			if ((entity.getData().getRemainStocks() < 101)&&(entity.getData().getRemainStocks() > 0)) {
				stockProcess.setStockProgress(entity.getData().getRemainStocks());
			}else{
				stockProcess.setVisibility(View.INVISIBLE);
			}
			
			//标签
			if (TextUtils.isEmpty(entity.getData().getMarketingWords())) {
				// INVISIBLE keeps the title's space, so the rows below do not shift.
				titleLayout.setVisibility(View.INVISIBLE);
			}
			titleText.setText(entity.getData().getMarketingWords());
			
			title2Text.setText(entity.getData().getName());
			
			JDImageUtils.displayImage(entity.getData().getNewGoodsImg(), mainImage);
			// The want-to-buy count appears only above 99: 100 shows "100" plus the suffix string,
			// while 99 hides the row.
			if (entity.getData().getClockNum() > 99) {
				wantbugText.setText(entity.getData().getClockNum()+context.getString(R.string.miaosha_newproduct_people_wantbug));
			}else{
				wantbugLayout.setVisibility(View.INVISIBLE);
			}
			
			// Tag values other than 1 and 2 leave the tag image as inflated.
			if (1 == entity.getData().getNewGoodsTag()) {
				tagImage.setImageResource(R.drawable.miaosha_newproduct_shoufa);
			}
			if (2 == entity.getData().getNewGoodsTag()) {
				tagImage.setImageResource(R.drawable.miaosha_newproduct_dujia);
			}
			
			//三个小图赋值
			if (entity.getData().getRelatedList() != null
					&& entity.getData().getRelatedList().size() > 2) {
				// Three or more related items fill the thumbnails from the first three entries.
				// Fewer, or a null list, takes the single-image branch.
				JDImageUtils.displayImage(entity.getData().getRelatedList()
						.get(0).getImageurl(), smallImage1);
				JDImageUtils.displayImage(entity.getData().getRelatedList()
						.get(1).getImageurl(), smallImage2);
				JDImageUtils.displayImage(entity.getData().getRelatedList()
						.get(2).getImageurl(), smallImage3);
			}else{
				// Single-image layout: the main image grows to 477 units with a 66 top margin and
				// the thumbnail row and divider are removed. The stock and want-to-buy rows move
				// down, and the stock row is scaled by 1.1.
				ViewSizer.setViewSizeWithTopMargin(mainImage, 477, 66);
				ViewSizer.setViewSizeWithTopMargin(imageContainer, 477, 66);
				ViewSizer.setViewSquareSize(mainImage, 477);
				thirdView.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				ViewSizer.setViewHeightWithTopMargin(progressLayout, 28, 32);
				ViewSizer.setViewWidth(progressLayout, 386);
				progressLayout.setScaleX(1.1f);
				progressLayout.setScaleY(1.1f);
				ViewSizer.setViewHeightWithTopMargin(wantbugLayout, 42, 24);
			}
			
			// Status 0 uses the start text with the gosee background, 1 the end text with gobuy,
			// and 2 hides the countdown row; other values change nothing.
			switch (entity.getData().getSaleStatus()) {
			case 0:
				countdownText.setText(context.getString(R.string.miaosha_newproduct_start));
				button.setBackgroundResource(R.drawable.miaosha_newproduct_gosee);
				break;
			case 1:
				countdownText.setText(context.getString(R.string.miaosha_newproduct_end));
				button.setBackgroundResource(R.drawable.miaosha_newproduct_gobuy);
				//已经抢光
				if (entity.getData().getRemainStocks() <= 0) {
					MiaoShaNewProductSoldoutView soldoutView = new MiaoShaNewProductSoldoutView(context);
					RelativeLayout.LayoutParams soldoutParams = new RelativeLayout.LayoutParams(soldoutView.getLayoutParams().width, soldoutView.getLayoutParams().height);
					soldoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					soldoutView.setSoldOutInfo(entity.getData().getAllStocks(), "");
					soldoutView.setLayoutParams(soldoutParams);
					soldoutView.setScaleX(0.8f);
					soldoutView.setScaleY(0.8f);
					imageContainer.addView(soldoutView);
					button.setBackgroundResource(R.drawable.miaosha_newproduct_gother);
				}
				break;
			case 2:
				countdownLayout.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
			}
			
			break;

		// Type 2 places the want-to-buy row and the button from the top at height-scaled offsets
		// of 840 and 900.
		case 2:
			if (entity.getData().getClockNum() > 99) {
				RelativeLayout.LayoutParams wantbugParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 60);
				wantbugParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				wantbugParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				wantbugParams.setMargins(0, ScaleUtils.scaleByHeight(840), 0, 0);
				wantbugLayout.setLayoutParams(wantbugParams);
				wantbugText.setText(entity.getData().getClockNum()+context.getString(R.string.miaosha_newproduct_people_wantbug));
			}else{
				wantbugLayout.setVisibility(View.INVISIBLE);
			}
			
			//button放大
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(285), DPIUtil.getWidthByDesignValue720(96));
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			buttonParams.setMargins(0, ScaleUtils.scaleByHeight(900), 0, 0);
			button.setLayoutParams(buttonParams);
			
			switch (entity.getData().getSaleStatus()) {
			case 0:
				countdownText.setText(context.getString(R.string.miaosha_newproduct_start));
				button.setBackgroundResource(R.drawable.miaosha_newproduct_gosee);
				break;
			case 1:
				countdownText.setText(context.getString(R.string.miaosha_newproduct_end));
				// Unlike type 1, a sold-out type 2 card only swaps the button background and adds
				// no overlay.
				if (entity.getData().getRemainStocks() <= 0) {
					button.setBackgroundResource(R.drawable.miaosha_newproduct_gother);
				}else{
					button.setBackgroundResource(R.drawable.miaosha_newproduct_gobuy);
				}
				break;
			case 2:
				countdownLayout.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
			}
			
			//获取文字颜色
			JDImageLoadingListener adListener = new CardImageLoadListener(this);
			JDImageUtils.displayImage(entity.getData().getBackImg(), backgroundImage, adListener);
			
			// GONE removes these type 1 rows and their space from the layout.
			thirdView.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			title2Text.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
			
			break;

		// Other types skip data binding but still get the countdown and the click handler.
		default:
			break;
		}
		
		// remainTime is taken as seconds and converted to milliseconds before elapsedMillis is
		// subtracted. For example, 5 with 4500 elapsed gives 500, which the next line raises to
		// 1000.
		long timeMils = ((Long.valueOf(entity.getData().getRemainTime()) * 1000) - model.elapsedMillis);
		timeMils = timeMils < 1000 ? 1000 : timeMils;// 倒计时小于一秒的时候显示1秒

		if (null != util) {
			util.countdownCancel();
		}
		
		if (countdownImage != null && countdownLayout != null && null != entity) {
			try {
				// 时间单位为毫秒
				CardCountdownListener countdownListener = new CardCountdownListener(this, index);
				util.setCountdown(timeMils,
						0, countdownListener);
			} catch (Exception e) {
				if( Log.D )
			   	    e.printStackTrace();
			}
		}
		
		// The whole card is tappable, and the handler reads entity and index from this holder when
		// tapped.
		v.setOnClickListener(new CardClickListener(this));
		
	}
}
