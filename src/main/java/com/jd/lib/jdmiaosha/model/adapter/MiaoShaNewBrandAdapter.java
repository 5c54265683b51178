/*
 * Binds brand sale entries to rows of an Android list view, with one of two row layouts chosen for
 * the whole list by a constructor flag. For the default layout, getView inflates a row once and
 * caches its child views in a DefaultRowHolder kept as the view tag. It then fills a brand banner
 * sized from the image's aspect ratio, a start-time label or running countdown, a title block and
 * up to three product cells with prices, tags and sold-out states. The other layout hands binding
 * to BrandHolder. Each countdown started is tracked in countdownUtils, exposed through
 * getCountdownUtils, and openBrandPage starts the brand inner screen.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaNewBrandInnerActivity;
import com.jd.lib.jdmiaosha.common.CountdownDrawable;
import com.jd.lib.jdmiaosha.common.ExposureTracker;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.fragment.MiaoShaNewBrandWithTabFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrand;
import com.jd.lib.jdmiaosha.view.brand.BrandHolder;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌集合页adapter
 */
public final class MiaoShaNewBrandAdapter extends BaseAdapter {

	/**
	 * Set once in the constructor; getItemViewType returns the same type for every position from
	 * it, so all rows of one adapter share a layout.
	 */
	private boolean useAltLayout;
	/**
	 * Backing list read by getCount, getItem and getView; the constructor copies the given entries
	 * into it and addBrands appends, so later changes to the caller's list are not seen here.
	 */
	private ArrayList<MiaoShaNewBrand> brandList = new ArrayList<>();
	BaseFragment baseFragment;
	private String referrer;
	String tabTitle;
	/**
	 * Pixel sizes converted from dp once at construction and used only to style each row's
	 * countdown drawable: item padding, item height and text size.
	 */
	private int paddingLarge = DPIUtil.dip2px(18);
	private int paddingMedium = DPIUtil.dip2px(15);
	private int paddingSmall = DPIUtil.dip2px(12);
	/**
	 * Every countdown created in getView is added here, and the one a recycled default row held
	 * before is cancelled and removed first. The same list is also passed to BrandHolder.bind for
	 * the other layout.
	 */
	private ArrayList<JDMiaoShaUtil> countdownUtils = new ArrayList<>();
	/**
	 * Exposure is recorded in getView only while tabFragment.currentIndex equals tabPosition;
	 * tabPosition starts at -2 unless the constructor sets it.
	 */
	public MiaoShaNewBrandWithTabFragment tabFragment;
	public int tabPosition=-2;

	/**
	 * products is copied with addAll, so it must not be null.
	 */
	public MiaoShaNewBrandAdapter(MiaoShaNewBrandWithTabFragment fragment,int tabPosition, BaseFragment baseFragment, ArrayList<MiaoShaNewBrand> products, String referrer,
								  String tabTitle, boolean useAltBackgroud) {
		this.useAltLayout = useAltBackgroud;
		brandList.addAll(products);
		this.baseFragment = baseFragment;
		this.referrer = referrer;
		this.tabTitle = tabTitle;
		this.tabFragment=fragment;
		this.tabPosition=tabPosition;
	}

	/**
	 * Appends without notifying the list's observers, so new rows appear only once the owning list
	 * is refreshed; a null argument makes ArrayList.addAll throw.
	 */
	public void addBrands(ArrayList<MiaoShaNewBrand> newLists) {
		brandList.addAll(newLists);
	}

	@Override
	public int getCount() {
		return brandList.size();
	}

	/**
	 * Only hides, never shows: callers make the view visible before calling this. A lone space
	 * counts as empty, and a null view is left alone.
	 */
	private static void hideIfEmpty(TextView textView, String text) {
		if ((TextUtils.isEmpty(text) || " ".equals(text)) && textView != null) {
			textView.setVisibility(View.GONE);
		}
	}

	@Override
	public Object getItem(int position) {
		return brandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when entries are added or reordered.
		return position;
	}

	/**
	 * 这里返回两种item布局，根据useAltLayout的值判断显示哪个布局
	 */
	@Override
	public int getViewTypeCount() {
		// Declaring two types lets the list keep recycled views of each layout apart, so a
		// convertView handed to getView always matches the holder class cast from its tag.
		return 2;
	}

	/**
	 * 这里返回两种item布局的type
	 */
	@Override
	public int getItemViewType(int position) {
		if (useAltLayout) {
			return 1;
		}
		return 0;
	}

	/**
	 * Returns the entry's clk value, or "" when the position is past the end; any exception, such
	 * as a negative index, is swallowed so callers still get the "" default. A null clk comes back
	 * as null.
	 */
	public String getClickKey(int position) {
		String clkParams = "";
		try {
			if (brandList != null && brandList.size() > position) {
				clkParams = brandList.get(position).clk;
			}
		} catch (Exception e) {

		}
		return clkParams;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View newView;
		// Exposure is appended on every bind of a row, including re-binds after scrolling, but
		// only while this adapter's tab is the selected one.
		if(tabFragment!=null&&tabFragment.currentIndex==tabPosition) {
			ExposureTracker.getInstance().appendNewBrandExpo(getClickKey(position),position);
		}
		switch (type) {
			// 默认品牌布局
			case 0:
				DefaultRowHolder holder2 = null;
				// A new row is inflated without a parent, and its views are looked up once into a
				// holder stored as the tag; a recycled convertView skips all findViewById work.
				if (convertView == null) {
					convertView = ImageUtil.inflate(baseFragment.thisActivity, R.layout.brand_tab_list_item, null);
					newView = convertView;
					if (newView != null) {
						holder2 = new DefaultRowHolder();
						holder2.root = newView;
						holder2.productsContainer = newView.findViewById(R.id.id_miaosha_brand_category_products_container);
						holder2.brandImage = (SimpleDraweeView) newView.findViewById(R.id.miaosha_brand_brandImage);
						holder2.productImage1 = (SimpleDraweeView) newView.findViewById(R.id.brand_item_image1);
						holder2.productImage2 = (SimpleDraweeView) newView.findViewById(R.id.brand_item_image2);
						holder2.productImage3 = (SimpleDraweeView) newView.findViewById(R.id.brand_item_image3);
						holder2.price1 = (TextView) newView.findViewById(R.id.brand_item_price1);
						holder2.price2 = (TextView) newView.findViewById(R.id.brand_item_price2);
						holder2.price3 = (TextView) newView.findViewById(R.id.brand_item_price3);
						holder2.oldPrice1 = (TextView) newView.findViewById(R.id.price_before1);
						holder2.oldPrice2 = (TextView) newView.findViewById(R.id.price_before2);
						holder2.oldPrice3 = (TextView) newView.findViewById(R.id.price_before3);
						// Fonts are applied once when the row is created, not on each bind.
						FontsUtil.changeTextFont(holder2.price1);
						FontsUtil.changeTextFont(holder2.price2);
						FontsUtil.changeTextFont(holder2.price3);
						FontsUtil.changeTextFont(holder2.oldPrice1, 4098);
						FontsUtil.changeTextFont(holder2.oldPrice2, 4098);
						FontsUtil.changeTextFont(holder2.oldPrice3, 4098);
						holder2.plusTag1 = (SimpleDraweeView) newView.findViewById(R.id.brand_item_plus_tag1);
						holder2.plusTag2 = (SimpleDraweeView) newView.findViewById(R.id.brand_item_plus_tag2);
						holder2.plusTag3 = (SimpleDraweeView) newView.findViewById(R.id.brand_item_plus_tag3);
						holder2.tag1 = (TextView) newView.findViewById(R.id.brand_item_tag1);
						holder2.tag2 = (TextView) newView.findViewById(R.id.brand_item_tag2);
						holder2.tag3 = (TextView) newView.findViewById(R.id.brand_item_tag3);
						holder2.timeText = (TextView) newView.findViewById(R.id.miaosha_brand_timetext);
						holder2.timeImage = (ImageView) newView.findViewById(R.id.miaosha_brand_time);
						holder2.timeClockImage = (ImageView) newView.findViewById(R.id.miaosha_brand_time_clock);
						holder2.soldOut1 = (TextView) newView.findViewById(R.id.miaoshabrand_list_item_soldout1);
						holder2.soldOut2 = (TextView) newView.findViewById(R.id.miaoshabrand_list_item_soldout2);
						holder2.soldOut3 = (TextView) newView.findViewById(R.id.miaoshabrand_list_item_soldout3);
						holder2.itemLayout1 = (RelativeLayout) newView.findViewById(R.id.brandItem1);
						holder2.itemLayout2 = (RelativeLayout) newView.findViewById(R.id.brandItem2);
						holder2.itemLayout3 = (RelativeLayout) newView.findViewById(R.id.brandItem3);
						holder2.priceContainer1 = newView.findViewById(R.id.brand_item_price_container1);
						holder2.priceContainer2 = newView.findViewById(R.id.brand_item_price_container2);
						holder2.priceContainer3 = newView.findViewById(R.id.brand_item_price_container3);
						holder2.timeLayout = newView.findViewById(R.id.miaosha_brand_timelayout);
						holder2.titleImage = (SimpleDraweeView) newView.findViewById(R.id.miaosha_brand_title_image);
						holder2.titleText = (TextView) newView.findViewById(R.id.miaosha_brand_title);
						holder2.subtitleText = (TextView) newView.findViewById(R.id.miaosha_brand_subtitle);
					}
					convertView.setTag(holder2);
				} else {
					newView = convertView;
					// The cast is sound because every row of this adapter has type 0 when this
					// case runs.
					holder2 = (DefaultRowHolder) convertView.getTag();
				}

				if (holder2 != null) {
					final MiaoShaNewBrand brand = brandList.get(position);

					GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(
							baseFragment.getResources()).build();
					// The rounding params are taken from the banner's own hierarchy. The top
					// corners are always rounded by 5dp, and the bottom ones only when no product
					// strip sits below, so the banner joins the strip flush.
					RoundingParams roudingParams2 = ((GenericDraweeHierarchy) holder2.brandImage.getHierarchy())
							.getRoundingParams();
					if (brand.goodsList != null && !brand.goodsList.isEmpty()) {
						roudingParams2.setCornersRadii((float) DPIUtil.dip2px(5), (float) DPIUtil.dip2px(5), 0, 0);
					} else {
						roudingParams2.setCornersRadii((float) DPIUtil.dip2px(5), (float) DPIUtil.dip2px(5),
								(float) DPIUtil.dip2px(5), (float) DPIUtil.dip2px(5));
					}
					hierarchy.setRoundingParams(roudingParams2);
					// The banner fills the screen width minus 5dp on each side and keeps the
					// image's aspect ratio. For a 750x300 image on a 1080px-wide screen where 5dp
					// is 15px, the ratio is 2.5 and the height is (1080 - 30) / 2.5 = 420px.
					// Without both sizes, a scaled height of 288 is used.
					if (brand.brandImgHeight > 0 && brand.brandImgWidth > 0) {
						int minuspadding = DPIUtil.dip2px(5) * 2;
						float ratio = (float) brand.brandImgWidth / (float) brand.brandImgHeight;
						int height = (int) ((ScreenScale.getScreenSize().x - minuspadding) / ratio);
						holder2.brandImage.setLayoutParams(new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, height));
					} else {
						holder2.brandImage.setLayoutParams(new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, ScreenScale.getScaledWidth(288)));
					}
					((GenericDraweeHierarchy) holder2.brandImage.getHierarchy()).setRoundingParams(roudingParams2);
					JDImageUtils.displayImage(brand.brandImg, holder2.brandImage);
					((View) holder2.root).setOnClickListener(new NewBrandClickListener(this, brand, position));
					// itemColor becomes the product strip's colour, with 0xfff0f0f0 as the
					// fallback. The radii array holds x/y pairs for top-left, top-right,
					// bottom-right and bottom-left, so only the bottom corners are rounded,
					// matching the banner's rounded top.
					int mainColor = MiaoShaHelper.parseColorOr(brand.itemColor, 0xfff0f0f0);
					GradientDrawable drawable = new GradientDrawable();
					drawable.setColor(mainColor);
					drawable.setCornerRadii(new float[] { 0, 0, 0, 0, DPIUtil.dip2px(5), DPIUtil.dip2px(5),
							DPIUtil.dip2px(5), DPIUtil.dip2px(5) });
					// setBackground exists only from API 16; older devices take the deprecated
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						holder2.productsContainer.setBackgroundDrawable(drawable);
					} else {
						holder2.productsContainer.setBackground(drawable);
					}
					// The countdown drawable is built and styled once per holder and attached to
					// timeImage; later binds only change its texts.
					if (holder2.countdownDrawable == null) {
						holder2.countdownDrawable = new CountdownDrawable();
						holder2.countdownDrawable.setSeparatorColor(Color.WHITE);
						holder2.countdownDrawable.setBackgroundColor(Color.WHITE);
						holder2.countdownDrawable.setItemPadding(paddingLarge);
						holder2.countdownDrawable.setItemHeight(paddingMedium);
						holder2.countdownDrawable.setTextColor(Color.BLACK);
						holder2.countdownDrawable.setTextSize((float) paddingSmall);
						holder2.countdownDrawable.setHourText("00");
						holder2.countdownDrawable.setMinuteText("00");
						holder2.countdownDrawable.setSecondText("00");
						holder2.timeImage.setImageDrawable(holder2.countdownDrawable);
					}

					// Cancelling the previous timer stops it from writing into a drawable that now
					// shows another brand, and removing it keeps countdownUtils from growing with
					// every bind.
					if (holder2.countdown != null) {
						holder2.countdown.countdownCancel();
						countdownUtils.remove(holder2.countdown);
					}
					// A fresh countdown is registered even when the branch below never starts it.
					holder2.countdown = new JDMiaoShaUtil();
					countdownUtils.add(holder2.countdown);

					// A positive startTimeRemain means the sale has not begun: the start time text
					// with its clock icon is shown, or the whole time area is hidden when there is
					// no text. Zero or negative shows the end label and the countdown instead.
					if (brand.startTimeRemain > 0) {
						if (!TextUtils.isEmpty(brand.startTimeShow)) {
							holder2.timeLayout.setVisibility(View.VISIBLE);
							holder2.timeText.setText(brand.startTimeShow);
							holder2.timeClockImage.setVisibility(View.VISIBLE);
						} else {
							holder2.timeLayout.setVisibility(View.GONE);
						}
						holder2.timeImage.setVisibility(View.GONE);
					} else {
						holder2.timeLayout.setVisibility(View.VISIBLE);
						holder2.timeClockImage.setVisibility(View.GONE);
						holder2.timeImage.setVisibility(View.VISIBLE);
						holder2.timeText.setText(baseFragment.thisActivity.getString(R.string.miaosha_brand_end));
						// endTimeRemain is taken as seconds, since it is multiplied by 1000 below;
						// a negative value is used by its magnitude.
						long secondsInFuture = brand.endTimeRemain;
						if (secondsInFuture < 0) {
							secondsInFuture = Math.abs(secondsInFuture);
						}
						// Milliseconds since the entry's timeMillis stamp, subtracted so a row
						// bound later counts from the right point. With endTimeRemain 3600 and
						// 90,000 ms elapsed, the countdown runs to 3,510,000 ms.
						long timeEscape = System.currentTimeMillis() - brand.timeMillis;
						// When elapsed time is non-negative and the remaining time is not
						// positive, the drawable is set to zeros and invalidateSelf asks it to
						// redraw. Otherwise the countdown runs from -timeEscape to the remaining
						// milliseconds, and CountdownFinishListener receives the drawable.
						try {
							// 倒计时已结束时直接显示00
							if (0 - timeEscape <= 0 && secondsInFuture * 1000 - timeEscape <= 0) {
								holder2.countdownDrawable.setHourText("00");
								holder2.countdownDrawable.setMinuteText("00");
								holder2.countdownDrawable.setSecondText("00");
								holder2.countdownDrawable.invalidateSelf();
							} else {
								holder2.countdown.setCountdown(0 - timeEscape, secondsInFuture * 1000 - timeEscape,
										new CountdownFinishListener(this, holder2.countdownDrawable));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The logo goes into titleImage with a placeholder option; title and subtitle
					// are each hidden when empty so no blank line is left.
					JDImageUtils.displayImage(brand.logoImg, holder2.titleImage,
							new JDDisplayImageOptions().setPlaceholder(18));
					if (!TextUtils.isEmpty(brand.title)) {
						holder2.titleText.setVisibility(View.VISIBLE);
						holder2.titleText.setText(brand.title);
					} else {
						holder2.titleText.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(brand.subTitle)) {
						holder2.subtitleText.setVisibility(View.VISIBLE);
						holder2.subtitleText.setText(brand.subTitle);
					} else {
						holder2.subtitleText.setVisibility(View.GONE);
					}
					// All three cells start INVISIBLE so they keep their space, and each is made
					// visible only when a product fills it. Products past the third match no
					// branch in the loop and are not shown.
					List<MiaoShaBrandProduct> products2 = brand.goodsList;
					if (products2 != null && !products2.isEmpty()) {
						holder2.itemLayout1.setVisibility(View.INVISIBLE);
						holder2.itemLayout2.setVisibility(View.INVISIBLE);
						holder2.itemLayout3.setVisibility(View.INVISIBLE);
						holder2.productsContainer.setVisibility(View.VISIBLE);
						for (int j = 0; j < products2.size(); j++) {
							int i = j;
							if (j == 0) {
								holder2.itemLayout1.setVisibility(View.VISIBLE);
								MiaoShaBrandProduct productt = products2.get(i);
								String skuid = productt.wareId;
								String ptype = productt.promoType;

								// Each cell's click listener receives the product, its wareId and
								// promoType, the row position and the brand.
								holder2.itemLayout1.setOnClickListener(new BannerClickListener(this, productt, skuid, ptype, position,
										brand));
								JDImageUtils.displayImage(productt.imageurl, holder2.productImage1);
								// The spans treat character 0 as the prefix and the rest as the
								// number. When the price adds nothing to the one-character prefix,
								// the text is shown plain at 10dp, since the number span would be
								// empty.
								String promo = baseFragment.thisActivity.getString(com.weltetia.common.R.string.yangjiao)
										+ productt.getMiaoShaPriceWithOutZero();
								if (promo.length() == 1) {
									holder2.price1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.dip2px(10));
									holder2.price1.setText(promo);
								} else {
									SpannableString ss = new SpannableString(promo);
									ss.setSpan(
											new TextAppearanceSpan(baseFragment.thisActivity,
													R.style.brand_category_miaosha_price_yangjiao), 0, 1,
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									ss.setSpan(new TextAppearanceSpan(baseFragment.thisActivity,
											R.style.brand_category_miaosha_price_num), 1, promo.length(),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									holder2.price1.setText(ss);
								}
								// Plus products show the plus tag and hide the old price. Others
								// show either the new-goods label or the struck-through previous
								// price.
								if (productt.isPlus) {
									holder2.plusTag1.setVisibility(View.VISIBLE);
									holder2.oldPrice1.setVisibility(View.GONE);
								} else {
									holder2.plusTag1.setVisibility(View.GONE);
									holder2.oldPrice1.setVisibility(View.VISIBLE);
									if ("1".equals(productt.isNewGoods)) {
										// setFlags replaces the whole flag set, so this also
										// clears any strike-through left by the row's previous
										// binding.
										holder2.oldPrice1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
										holder2.oldPrice1.setText(R.string.product_newgoods);
									} else {
										String beforePrice = baseFragment.thisActivity.getString(com.weltetia.common.R.string.yangjiao)
												+ productt.getJdPriceWithOutZero();
										if (beforePrice.length() == 1) {
											holder2.oldPrice1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.dip2px(9));
											holder2.oldPrice1.setText(beforePrice);
										} else {
											SpannableString ss = new SpannableString(beforePrice);
											ss.setSpan(
													new TextAppearanceSpan(baseFragment.thisActivity,
															R.style.brand_category_miaosha_jd_price_yangjiao), 0, 1,
													Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											ss.setSpan(
													new TextAppearanceSpan(baseFragment.thisActivity,
															R.style.brand_category_miaosha_jd_price), 1,
													beforePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											holder2.oldPrice1.setText(ss);
										}

										// The strike-through is set after the text so it holds for
										// both the plain and spanned forms.
										holder2.oldPrice1.getPaint().setFlags(
												Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
										// The check looks at the raw previous price, not the
										// prefixed string, which is never empty.
										hideIfEmpty(holder2.oldPrice1, productt.getJdPriceWithOutZero());
									}
								}

								// The tag view and sold-out state are refreshed on every bind, so
								// a recycled cell shows none of the last product's state.
								MiaoShaHelper.setTagView(holder2.tag1, productt.tagType, productt.tagText);
								updateSoldOutState(brand, productt, holder2.soldOut1, holder2.priceContainer1);

							} else if (j == 1) {
								// The second cell repeats the first cell's binding against its own
								// views.
								holder2.itemLayout2.setVisibility(View.VISIBLE);
								MiaoShaBrandProduct productt = products2.get(i);
								String skuid = productt.wareId;
								String ptype = productt.promoType;

								holder2.itemLayout2.setOnClickListener(new BannerClickListener(this, productt, skuid, ptype, position,
										brand));
								JDImageUtils.displayImage(productt.imageurl, holder2.productImage2);
								String promo = baseFragment.thisActivity.getString(com.weltetia.common.R.string.yangjiao)
										+ productt.getMiaoShaPriceWithOutZero();
								if (promo.length() == 1) {
									holder2.price2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.dip2px(10));
									holder2.price2.setText(promo);
								} else {
									SpannableString ss = new SpannableString(promo);
									ss.setSpan(
											new TextAppearanceSpan(baseFragment.thisActivity,
													R.style.brand_category_miaosha_price_yangjiao), 0, 1,
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									ss.setSpan(new TextAppearanceSpan(baseFragment.thisActivity,
											R.style.brand_category_miaosha_price_num), 1, promo.length(),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									holder2.price2.setText(ss);
								}
								if (productt.isPlus) {
									holder2.plusTag2.setVisibility(View.VISIBLE);
									holder2.oldPrice2.setVisibility(View.GONE);
								} else {
									holder2.plusTag2.setVisibility(View.GONE);
									holder2.oldPrice2.setVisibility(View.VISIBLE);
									if ("1".equals(productt.isNewGoods)) {
										holder2.oldPrice2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
										holder2.oldPrice2.setText(R.string.product_newgoods);
									} else {
										String beforePrice = baseFragment.thisActivity.getString(com.weltetia.common.R.string.yangjiao)
												+ productt.getJdPriceWithOutZero();
										if (beforePrice.length() == 1) {
											holder2.oldPrice2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.dip2px(9));
											holder2.oldPrice2.setText(beforePrice);
										} else {
											SpannableString ss = new SpannableString(beforePrice);
											ss.setSpan(
													new TextAppearanceSpan(baseFragment.thisActivity,
															R.style.brand_category_miaosha_jd_price_yangjiao), 0, 1,
													Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											ss.setSpan(
													new TextAppearanceSpan(baseFragment.thisActivity,
															R.style.brand_category_miaosha_jd_price), 1,
													beforePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											holder2.oldPrice2.setText(ss);
										}

										holder2.oldPrice2.getPaint().setFlags(
												Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
										hideIfEmpty(holder2.oldPrice2, productt.getJdPriceWithOutZero());
									}
								}
								MiaoShaHelper.setTagView(holder2.tag2, productt.tagType, productt.tagText);
								updateSoldOutState(brand, productt, holder2.soldOut2, holder2.priceContainer2);
							} else if (j == 2) {
								// The third cell repeats the same binding against its own views.
								holder2.itemLayout3.setVisibility(View.VISIBLE);
								MiaoShaBrandProduct productt = products2.get(i);
								String skuid = productt.wareId;
								String ptype = productt.promoType;
								holder2.itemLayout3.setOnClickListener(new BannerClickListener(this, productt, skuid, ptype, position,
										brand));
								JDImageUtils.displayImage(productt.imageurl, holder2.productImage3);
								String promo = baseFragment.thisActivity.getString(com.weltetia.common.R.string.yangjiao)
										+ productt.getMiaoShaPriceWithOutZero();
								if (promo.length() == 1) {
									holder2.price3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.dip2px(10));
									holder2.price3.setText(promo);
								} else {
									SpannableString ss = new SpannableString(promo);
									ss.setSpan(
											new TextAppearanceSpan(baseFragment.thisActivity,
													R.style.brand_category_miaosha_price_yangjiao), 0, 1,
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									ss.setSpan(new TextAppearanceSpan(baseFragment.thisActivity,
											R.style.brand_category_miaosha_price_num), 1, promo.length(),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									holder2.price3.setText(ss);
								}
								if (productt.isPlus) {
									holder2.plusTag3.setVisibility(View.VISIBLE);
									holder2.oldPrice3.setVisibility(View.GONE);
								} else {
									holder2.plusTag3.setVisibility(View.GONE);
									holder2.oldPrice3.setVisibility(View.VISIBLE);
									if ("1".equals(productt.isNewGoods)) {
										holder2.oldPrice3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
										holder2.oldPrice3.setText(R.string.product_newgoods);
									} else {
										String beforePrice = baseFragment.thisActivity.getString(com.weltetia.common.R.string.yangjiao)
												+ productt.getJdPriceWithOutZero();
										if (beforePrice.length() == 1) {
											holder2.oldPrice3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.dip2px(9));
											holder2.oldPrice3.setText(beforePrice);
										} else {
											SpannableString ss = new SpannableString(beforePrice);
											ss.setSpan(
													new TextAppearanceSpan(baseFragment.thisActivity,
															R.style.brand_category_miaosha_jd_price_yangjiao), 0, 1,
													Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											ss.setSpan(
													new TextAppearanceSpan(baseFragment.thisActivity,
															R.style.brand_category_miaosha_jd_price), 1,
													beforePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											holder2.oldPrice3.setText(ss);
										}
										holder2.oldPrice3.getPaint().setFlags(
												Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
										hideIfEmpty(holder2.oldPrice3, productt.getJdPriceWithOutZero());
									}
								}
								MiaoShaHelper.setTagView(holder2.tag3, productt.tagType, productt.tagText);
								updateSoldOutState(brand, productt, holder2.soldOut3, holder2.priceContainer3);
							}
						}
					} else {
						// With no products, the strip and all three cells are GONE, so the row
						// collapses to banner and title.
						holder2.productsContainer.setVisibility(View.GONE);
						holder2.itemLayout1.setVisibility(View.GONE);
						holder2.itemLayout2.setVisibility(View.GONE);
						holder2.itemLayout3.setVisibility(View.GONE);
					}
				}

				break;
			// 另一种品牌布局
			case 1:
				// This layout uses BrandHolder, created once per inflated view and kept as its
				// tag.
				BrandHolder holder = null;
				if (convertView == null) {
					newView = ImageUtil.inflate(baseFragment.thisActivity, R.layout.miaosha_pinpai_item_layout, null);
					holder = new BrandHolder(baseFragment.thisActivity, newView, this, baseFragment);
					newView.setTag(holder);
				} else {
					newView = convertView;
					holder = (BrandHolder) newView.getTag();
				}
				// This layout's holder gets the shared countdownUtils list, so its timers are
				// tracked together with DefaultRowHolder's.
				holder.bind(brandList.get(position), countdownUtils, tabTitle,position);
				break;
			// getItemViewType returns only 0 or 1, so this branch returns convertView unchanged.
			default:
				newView = convertView;
				break;
		}

		return newView;
	}

	/**
	 * Once the sale has started (startTimeRemain below zero), a product whose miaoSha flag is
	 * false shows the sold-out label and its price goes INVISIBLE, keeping the layout. Otherwise
	 * the price shows. Before the start, or at exactly zero, the label is GONE.
	 */
	private static void updateSoldOutState(MiaoShaNewBrand brand, MiaoShaBrandProduct product, View soldOutLable,
			View priceContainer) {
		if (brand.startTimeRemain < 0) {
			if (!product.miaoSha) {
				soldOutLable.setVisibility(View.VISIBLE);
				priceContainer.setVisibility(View.INVISIBLE);
			} else {
				soldOutLable.setVisibility(View.INVISIBLE);
				priceContainer.setVisibility(View.VISIBLE);
			}
		} else {
			soldOutLable.setVisibility(View.GONE);
			priceContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the brand inner screen with brand_id, title and type "0". The three secKill/inner
	 * extras are forwarded only when the current activity's intent carries all three, so the next
	 * screen gets them together or not at all.
	 */
	public void openBrandPage(long id, String title) {
		Intent intent = new Intent(baseFragment.thisActivity, MiaoShaNewBrandInnerActivity.class);
		intent.putExtra("brand_id", id);
		intent.putExtra("title", title);
		intent.putExtra("type", "0");
		if(baseFragment.thisActivity.getIntent().hasExtra("secKillKeyTabIndex")&&
				baseFragment.thisActivity.getIntent().hasExtra("innerLink")&&
				baseFragment.thisActivity.getIntent().hasExtra("innerIndex")
				){
			String secKillKeyTabIndex1=baseFragment.thisActivity.getIntent().getStringExtra("secKillKeyTabIndex");
			String innerLink1=baseFragment.thisActivity.getIntent().getStringExtra("innerLink");
			int innerIndex1 =baseFragment.thisActivity.getIntent().getIntExtra("innerIndex",100);
			intent.putExtra("secKillKeyTabIndex",secKillKeyTabIndex1);
			intent.putExtra("innerLink",innerLink1);
			intent.putExtra("innerIndex",innerIndex1);
		}
		baseFragment.thisActivity.startActivity(intent);
	}


	/**
	 * Returns the live list this adapter mutates in getView, not a copy, so callers see its
	 * current timers.
	 */
	public ArrayList<JDMiaoShaUtil> getCountdownUtils() {
		return countdownUtils;
	}
	/**
	 * View references looked up once per inflated default row. The countdown and its drawable also
	 * live here, so they survive recycling and getView can cancel the old timer before starting a
	 * new one.
	 */
	final static class DefaultRowHolder {
		private View root;
		private View productsContainer;
		private SimpleDraweeView brandImage;
		private SimpleDraweeView productImage1;
		private SimpleDraweeView productImage2;
		private SimpleDraweeView productImage3;
		private TextView price1;
		private TextView price2;
		private TextView price3;
		private TextView oldPrice1;
		private TextView oldPrice2;
		private TextView oldPrice3;
		private SimpleDraweeView plusTag1;
		private SimpleDraweeView plusTag2;
		private SimpleDraweeView plusTag3;
		private TextView tag1;
		private TextView tag2;
		private TextView tag3;
		private TextView timeText;
		private ImageView timeImage;
		private ImageView timeClockImage;
		private JDMiaoShaUtil countdown;
		private CountdownDrawable countdownDrawable;
		private TextView soldOut1;
		private TextView soldOut2;
		private TextView soldOut3;
		private RelativeLayout itemLayout1;
		private RelativeLayout itemLayout2;
		private RelativeLayout itemLayout3;
		private View priceContainer1;
		private View priceContainer2;
		private View priceContainer3;
		private View timeLayout;
		private TextView titleText;
		private TextView subtitleText;
		private SimpleDraweeView titleImage;
	}
}
