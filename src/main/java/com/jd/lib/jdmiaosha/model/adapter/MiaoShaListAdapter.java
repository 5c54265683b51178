/*
 * Backs a ListView whose rows come either from a list of MiaoShaProduct entries or from a plain
 * Product list. The MiaoShaProduct entries can carry brand, banner, category or history-header
 * flags. The constructors and setters copy the input and clear the product holders.
 * getItemViewType reads each entry's flags, and getView inflates or reuses a layout for that type
 * and then binds it, handing brand grids to bindBrand and bindBrandProductItem. Product rows each
 * get a fresh AbstractProductView subclass chosen by listType, kept both in holders and as the
 * row's tag, while insertProduct and addHistoryHead splice entries in at insertIndex after the
 * first load.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ExposureTracker;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.fragment.MiaoShaListFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListCategory;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.brand.BrandViewHolder;
import com.jd.lib.jdmiaosha.view.brand.PintuanBrandViewHolder;
import com.jd.lib.jdmiaosha.view.brand.GridViewHolder;
import com.jd.lib.jdmiaosha.view.brand.ImageGroupHolder;
import com.jd.lib.jdmiaosha.view.brand.PromoViewHolder;
import com.jd.lib.jdmiaosha.view.product.AbstractProductView;
import com.jd.lib.jdmiaosha.view.product.NewProductItemView;
import com.jd.lib.jdmiaosha.view.product.ProductCountdownView;
import com.jd.lib.jdmiaosha.view.product.ProductHolderType2;
import com.jd.lib.jdmiaosha.view.product.ProductHolderType4;
import com.jd.lib.jdmiaosha.view.widget.BannerActionListener;
import com.jd.lib.jdmiaosha.view.widget.GridSpacingDecoration;
import com.jd.lib.jdmiaosha.view.widget.PersonalTagRecyclerView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀列表adapter
 */
public final class MiaoShaListAdapter extends BaseAdapter {
	/**
	 * View tag key under which each brand thumbnail stores the URL it last loaded, so
	 * bindBrandProductItem can skip a reload when the URL has not changed.
	 */
	public static final int imageLastUrlKey = R.id.image_last_url;

	/**
	 * When non-null, getCount uses its size and getItemViewType reads row flags from it; in goods
	 * mode it stays null.
	 */
	public List<MiaoShaProduct> products;// 秒杀清单列表
	public MiaoShaListFragment fragment;
	/**
	 * Points at the retry text inside the most recently inflated history head row.
	 */
	public TextView popRetryView;
	public String sourceTag;
	/**
	 * Set by the goods constructors and setters; getItem and product binding read it before
	 * products whenever both are set.
	 */
	private List<Product> goods;// 商品列表
	private int productPosition;
	private View historyHeadView;
	/**
	 * Set to the row position whenever a history head row is inflated; product rows at or after it
	 * lose the discount badge, but only once it is above 0.
	 */
	private int historyStart; // 历史清单的起始位置
	// 分类标签adapter
	private MiaoshaCategoryAdapter tagAdapter;

	/**
	 * Index just past the initial entries, set by setMiaoShaProducts only for a non-empty list;
	 * insertProduct and addHistoryHead insert there without advancing it.
	 */
	private int insertIndex = 0; // 加载历史清单时插入商品的下标

	/**
	 * Passed to every product view as the badge flag; rows at or after historyStart override it
	 * with false.
	 */
	public boolean discountEnabled = false;// 抢购角标是否开启
	/**
	 * Compared with fragment.currentPosition to decide whether rows of this adapter are reported
	 * for exposure.
	 */
	public int currentIndex = -1;// 当前页面索引,记录哪一个页面
	public int styleType = 0;

	BaseFragment baseFragment;
	BaseActivity activity;

	/**
	 * Set to 1, 3 or 4 by the three constructors; getView maps 4, 2 and 7 to dedicated product
	 * views and any other value to ProductCountdownView.
	 */
	private int listType; // 列表类型
	/**
	 * One holder per bound product row: getView removes a recycled row's old holder before adding
	 * its new one, and every setter clears the list.
	 */
	private List<AbstractProductView> holders;// 商品视图Holder列表
	/**
	 * Copied into the position field of every product view, the same value for all rows.
	 */
	private int startIndex;// 商品列表起始下标
	private String source;

	/**
	 * Set only by the Activity constructor; when above 0, each product view receives it through
	 * setServerTime.
	 */
	private long activityId; // 活动id

	/**
	 * @param source 父级页面标识符
	 */
	public MiaoShaListAdapter(List<MiaoShaProduct> values, BaseFragment baseFragment, int startIndex, String source, boolean discountEnabled) {
		this.baseFragment = baseFragment;
		this.activity = baseFragment.thisActivity;
		this.listType = 1;
		this.discountEnabled = discountEnabled;
		holders = new ArrayList<>();
		setMiaoShaProducts(values, startIndex, source);
	}

	/**
	 * Goods mode, listType 3: products stays null, so getCount uses goods and getItemViewType
	 * treats every row as a plain product.
	 */
	public MiaoShaListAdapter(List<Product> goods, BaseFragment baseFragment, String source) {
		this.baseFragment = baseFragment;
		this.activity = baseFragment.thisActivity;
		this.startIndex = 0;
		this.source = source;
		this.listType = 3;
		holders = new ArrayList<>();
		setGoods(goods);
	}

	/**
	 * Goods mode built from an Activity, listType 4; baseFragment is never set here and stays
	 * null.
	 */
	public MiaoShaListAdapter(List<Product> goods, BaseActivity baseActivity, long activityId, String source) {
		this.activity = baseActivity;
		this.activityId = activityId;
		this.source = source;
		this.listType = 4;
		holders = new ArrayList<>();
		setGoods(goods);
	}

	/**
	 * Copies the references into a new list, so the caller's later adds or removes do not change
	 * the rows; null or empty input leaves zero goods.
	 */
	public void setGoods(List<Product> goods) {
		this.goods = new ArrayList<>();
		if (goods != null && !goods.isEmpty()) {
			this.goods.addAll(goods);
		}
		// The holders describe rows of the old data, so they are dropped on every reset.
		this.holders.clear();
	}

	/**
	 * 设置秒杀商品列表
	 */
	public void setMiaoShaProducts(List<MiaoShaProduct> values, int startIndex, String source) {
		this.startIndex = startIndex;
		this.source = source;
		this.products = new ArrayList<MiaoShaProduct>();
		if (values != null && !values.isEmpty()) {
			this.products.addAll(values);
			insertIndex = this.products.size();
		}
		this.holders.clear();
	}

	/**
	 * 设置商品列表和来源标识
	 */
	public void setGoodsAndSource(List<Product> goods, String source) {
		this.startIndex = 0;
		this.source = source;
		this.goods = new ArrayList<>();
		if (goods != null && !goods.isEmpty()) {
			this.goods.addAll(goods);
		}
		this.holders.clear();
	}

	@Override
	public int getCount() {
		// products takes priority over goods: with both set the count is products.size(), and with
		// neither it is 0.
		return products != null ? products.size() : (goods != null ? goods.size() : 0);
	}

	@Override
	public Object getItem(int location) {
		Object object = null;
		try {
			if (goods != null) {
				object = goods.get(location);
			} else if (products != null) {
				object = products.get(location);
			}
		} catch (Exception e) {
			if (Log.D) {
				e.printStackTrace();
			}
		}

		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		PromoViewHolder holder = null;
		int type = getItemViewType(position);
		try {// 秒杀列表曝光数据上报
			// Exposure is reported only for entry lists while the fragment's current page equals
			// currentIndex; any exception here is swallowed, so binding still goes ahead.
			if (listType == 1 && fragment.currentPosition == currentIndex) {
				ExposureTracker.getInstance().appendSeckillExpo(products.get(position).getForMaiDian(), products.get(position).getSeckillProdType(), position);
			}
		} catch (Exception e) {

		}
		// On fresh inflation, brand-style types build their holder and store it as the tag;
		// product, category and head rows get no tag at this step.
		if (view == null) {
			switch (type) {
				case ITEMVIEW_TYPE_PRODUCT:
					view = ImageUtil.inflate(activity, R.layout.miaosha_list_product_item, null);
					break;
				case ITEMVIEW_TYPE_BRAND: {
					view = ImageUtil.inflate(activity, R.layout.miaosha_list_brand_item, null);
					GridViewHolder gridHolder = new GridViewHolder();
					holder = gridHolder;
					gridHolder.badgeView = view.findViewById(R.id.miaosha_list_brand_item_icon);
					gridHolder.contentView = view.findViewById(R.id.miaosha_list_brand_item_topline);
					gridHolder.titleView = (TextView) view.findViewById(R.id.miaosha_list_brand_more);
					gridHolder.imageView = (SimpleDraweeView) view.findViewById(R.id.miaosha_list_brand_item_bg);
					gridHolder.titleText = (TextView) view.findViewById(R.id.miaosha_list_brand_item_name);
					gridHolder.moreText = (TextView) view.findViewById(R.id.miaosha_list_brand_item_intro);
					gridHolder.itemLayouts = new RelativeLayout[3];
					gridHolder.itemImages = new SimpleDraweeView[3];
					gridHolder.nameTexts = new TextView[3];
					gridHolder.priceTexts = new TextView[3];
					gridHolder.oldPriceTexts = new TextView[3];
					gridHolder.tagTexts = new TextView[3];
					gridHolder.tagImages = new SimpleDraweeView[3];

					gridHolder.itemLayouts[0] = (RelativeLayout) view.findViewById(R.id.miaosha_list_brand_item_product1);
					bindBrandProductViews(gridHolder, gridHolder.itemLayouts[0], 0);

					gridHolder.itemLayouts[1] = (RelativeLayout) view.findViewById(R.id.miaosha_list_brand_item_product2);
					bindBrandProductViews(gridHolder, gridHolder.itemLayouts[1], 1);

					gridHolder.itemLayouts[2] = (RelativeLayout) view.findViewById(R.id.miaosha_list_brand_item_product3);
					bindBrandProductViews(gridHolder, gridHolder.itemLayouts[2], 2);
					view.setTag(holder);
					break;
				}
				case ITEMVIEW_TYPE_CATEGORY:
					view = ImageUtil.inflate(activity, R.layout.miaosha_list_category_layout, null);

					break;
				case ITEMVIEW_TYPE_HISTORY_HEAD:
					// The head row records its own position so that product rows bound later can
					// compare against it.
					historyStart = position;
					view = ImageUtil.inflate(activity, R.layout.miaosha_list_history_head_layout, null);
					historyHeadView = view.findViewById(R.id.id_history_head);
					popRetryView = (TextView) view.findViewById(R.id.id_miaosha_pop_retry);
					break;
				//合作品牌，单个视图
				case ITEMVIEW_TYPE_NEW_BRAND: {
					view = ImageUtil.inflate(activity, R.layout.miaosha_list_new_brand_item, null);
					BrandViewHolder newBrandHolder = new BrandViewHolder(view);
					holder = newBrandHolder;
					view.setTag(holder);
				}
				break;
				case ITEMVIEW_TYPE_SHANGOU: {
					view = ImageUtil.inflate(activity, R.layout.miaosha_list_shangou_layout, null);
					ImageGroupHolder shangouHolder = new ImageGroupHolder();
					holder = shangouHolder;
					shangouHolder.imageView = (SimpleDraweeView) view.findViewById(R.id.miaosha_list_brand_item_bg);
					shangouHolder.images[0] = (SimpleDraweeView) view.findViewById(R.id.miaosha_list_new_brand_item1);
					shangouHolder.images[1] = (SimpleDraweeView) view.findViewById(R.id.miaosha_list_new_brand_item2);
					shangouHolder.images[2] = (SimpleDraweeView) view.findViewById(R.id.miaosha_list_new_brand_item3);
					view.setTag(holder);
				}
				break;
				case ITEMVIEW_TYPE_BANNER: {
					view = ImageUtil.inflate(activity, R.layout.miaosha_list_banner_layout, null);
					holder = new PromoViewHolder();
					// Banner height is 0.256 of the screen width; for example, a 1080-pixel-wide
					// screen gives (int)(1080 × 0.256) = 276.
					float bannerRatio = 256F / 1000;
					int bannerWidth = DPIUtil.getWidth();
					int bannerHeight = (int) (bannerWidth * bannerRatio);
					holder.imageView = (SimpleDraweeView) view.findViewById(R.id.miaosha_list_banner_img);
					holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight));
					view.setTag(holder);
				}
				break;
				//合作品牌，拼团
				case ITEMVIEW_TYPE_PINTUAN: {
					view = ImageUtil.inflate(activity, R.layout.miaosha_list_pintuan, null);
					PintuanBrandViewHolder sgHolder = new PintuanBrandViewHolder(view);
					holder = sgHolder;
					view.setTag(holder);
				}
				break;
				default:
					break;
			}
		} else {
			// On the reuse path, tagged types recover their holder from the tag, while head and
			// category rows are inflated again anyway.
			switch (type) {
				case ITEMVIEW_TYPE_HISTORY_HEAD: {
					// Position of the history head, used below to turn off the discount badge for
					// every product from here on. It stays 0 until the head is bound.
					historyStart = position;

					// Replacing the recycled view means historyHeadView and popRetryView always
					// point into the view this call returns.
					view = ImageUtil.inflate(activity, R.layout.miaosha_list_history_head_layout, null);

					historyHeadView = view.findViewById(R.id.id_history_head);
					popRetryView = (TextView) view.findViewById(R.id.id_miaosha_pop_retry);
					break;
				}
				case ITEMVIEW_TYPE_PRODUCT:
					// A recycled view without the divider line came from a different layout, so a
					// product layout is inflated in its place.
					if (view.findViewById(R.id.app_limit_buy_product_item_line) == null) {
						view = ImageUtil.inflate(activity, R.layout.miaosha_list_product_item, null);
					}
					break;
				case ITEMVIEW_TYPE_BRAND: {
					holder = (GridViewHolder) view.getTag();
				}
				break;
				case ITEMVIEW_TYPE_CATEGORY:
					// This row is inflated anew every time, so the decoration and scroll listener
					// added below land on a fresh RecyclerView instead of piling up on a reused
					// one.
					view = ImageUtil.inflate(activity, R.layout.miaosha_list_category_layout, null);
					break;
				case ITEMVIEW_TYPE_NEW_BRAND: {
					holder = (BrandViewHolder) view.getTag();
				}
				break;
				case ITEMVIEW_TYPE_SHANGOU: {
					holder = (ImageGroupHolder) view.getTag();
				}
				break;
				case ITEMVIEW_TYPE_BANNER: {
					holder = (PromoViewHolder) view.getTag();
				}
				break;
				case ITEMVIEW_TYPE_PINTUAN: {
					holder = (PintuanBrandViewHolder) view.getTag();
				}
				break;
				default:
					break;
			}
		}

		switch (type) {
			case ITEMVIEW_TYPE_BANNER: {
				MiaoShaBrand brand = null;
				if (products != null && position < products.size()) {
					brand = products.get(position).getBrand();
				}
				try {
					// Hidden and unclickable first, so a reused banner never shows the previous
					// brand. With a null brand, the dereference below throws, the catch swallows
					// it and the row stays blank.
					holder.imageView.setVisibility(View.INVISIBLE);
					view.setOnClickListener(null);
					if (!TextUtils.isEmpty(brand.bgImg)) {
						holder.imageView.setVisibility(View.VISIBLE);
						JDImageUtils.displayImage(brand.bgImg, holder.imageView, new JDDisplayImageOptions().setPlaceholder(4));
						view.setOnClickListener(new BrandClickListener(this, brand));
					}
				} catch (Exception e) {

				}
				break;
			}
			case ITEMVIEW_TYPE_SHANGOU: {
				MiaoShaBrand brand = null;
				if (products != null && (position < products.size())) {
					brand = products.get(position).getBrand();
				}
				ImageGroupHolder sGroup = (ImageGroupHolder) holder;
				if (brand == null || sGroup == null || view == null) {
					break;
				}

				try {
					// All three thumbnails start invisible, and each one shows only when its
					// goodsList entry has a URL. With fewer than three entries, the first missing
					// index throws, the catch ends binding and the remaining thumbnails stay
					// hidden.
					sGroup.images[0].setVisibility(View.INVISIBLE);
					sGroup.images[1].setVisibility(View.INVISIBLE);
					sGroup.images[2].setVisibility(View.INVISIBLE);
					JDDisplayImageOptions defaultOps = new JDDisplayImageOptions().showImageOnFail(R.drawable.miaosha_shangou_bg).showImageOnLoading(R.drawable.miaosha_shangou_bg).showImageForEmptyUri(R.drawable.miaosha_shangou_bg);
					JDImageUtils.displayImage(brand.bgImg, sGroup.imageView, defaultOps, false);
					view.setOnClickListener(new BrandItemClickListener(this, brand));
					if (!TextUtils.isEmpty(brand.goodsList.get(0).imageurl)) {
						sGroup.images[0].setVisibility(View.VISIBLE);
						JDImageUtils.displayImage(brand.goodsList.get(0).imageurl, sGroup.images[0], new JDDisplayImageOptions(), true);
					}
					if (!TextUtils.isEmpty(brand.goodsList.get(1).imageurl)) {
						sGroup.images[1].setVisibility(View.VISIBLE);
						JDImageUtils.displayImage(brand.goodsList.get(1).imageurl, sGroup.images[1], new JDDisplayImageOptions(), true);
					}
					if (!TextUtils.isEmpty(brand.goodsList.get(2).imageurl)) {
						sGroup.images[2].setVisibility(View.VISIBLE);
						JDImageUtils.displayImage(brand.goodsList.get(2).imageurl, sGroup.images[2], new JDDisplayImageOptions(), true);
					}
				} catch (Exception e) {

				}
				break;
			}
			case ITEMVIEW_TYPE_PRODUCT: {
				final AbstractProductView abstractProductView;
				Object object = view.getTag();
				if (object != null && object instanceof AbstractProductView) {
					// Removes the holder this recycled view carried, so holders keeps one entry
					// per live row.
					holders.remove(object);
				}
				Product product = null;
				if (goods != null) {
					product = goods.get(position);
				} else if (products != null) {
					// In entry mode, the plus variant replaces the regular product when isPlus is
					// set; a null product leaves the row unbound.
					if (products.get(position).isPlus) {
						product = products.get(position).getPlus();
					} else {
						product = products.get(position).getProduct();
					}
				}
				if (product == null) {
					break;
				}

				Long productId = product.getId();
				// A null id counts as 0. Ids up to Integer.MAX_VALUE are kept as they are, for
				// example 1234 stays 1234; larger ids give Integer.MAX_VALUE minus the previous
				// productPosition.
				long id = productId == null ? 0 : productId;
				productPosition = id <= Integer.MAX_VALUE ? (int) id : Integer.MAX_VALUE - productPosition;
				if (listType == 4) {
					abstractProductView = new ProductHolderType4(activity, view, discountEnabled);
				} else if (listType == 2) {
					abstractProductView = new ProductHolderType2(activity, view, discountEnabled);
				} else if (listType == 7) {
					abstractProductView = new NewProductItemView(activity, view, discountEnabled);
				} else {

					// 历史清单不显示抢购角标
					boolean enable = discountEnabled;
					// With historyStart at 12, rows 12 and up get enable set to false; while
					// historyStart is 0, no row is affected.
					if (this.historyStart > 0 && position >= historyStart) {
						enable = false;
					}
					abstractProductView = new ProductCountdownView(activity, view, enable, listType);
					// Only the countdown view receives styleType.
					abstractProductView.viewType = this.styleType;
				}
				abstractProductView.position = startIndex;
				if (activityId > 0) {
					abstractProductView.setServerTime(activityId);
				}
				if (listType == 7) {
					// listType 7 builds its source id from the product through MiaoShaHelper
					// instead of using source.
					abstractProductView.setSourceId(MiaoShaHelper.buildStartTimeKeyByProduct("miaosha_newproduct_related_", product));
				} else {
					abstractProductView.setSourceId(source); // 埋点用的来源标识
				}
				// refresh receives the entry as well in entry mode, and null in goods mode.
				abstractProductView.refresh(position, product, products != null ? products.get(position) : null);

				// 下一项不是品牌且不是最后一项时显示分割线
				boolean showLine = products == null || products.isEmpty() || position + 1 >= products.size() || !products.get(position + 1).isBrand;
				if (showLine && position != getCount() - 1) {
					view.findViewById(R.id.app_limit_buy_product_item_line).setVisibility(View.VISIBLE);
				} else {
					view.findViewById(R.id.app_limit_buy_product_item_line).setVisibility(View.INVISIBLE);
				}

				holders.add(abstractProductView);
				// Stored as the tag so the next recycle of this view can remove it from holders at
				// the top of this case.
				view.setTag(abstractProductView);
			}
			break;
			case ITEMVIEW_TYPE_BRAND: {
				// Only entries with a non-null brand are bound; otherwise a reused grid keeps its
				// earlier contents.
				MiaoShaBrand brand = null;
				if (products != null && position < products.size()) {
					brand = products.get(position).getBrand();
				}

				if (brand == null) {
					break;
				}

				GridViewHolder gridHolder = (GridViewHolder) holder;
				bindBrand(view, gridHolder, brand, position);
				break;
			}
			case ITEMVIEW_TYPE_CATEGORY: {
				MiaoShaListCategory tags = null;
				if (products != null && position < products.size()) {
					tags = products.get(position).category;
				}

				try {
					// A new MiaoshaCategoryAdapter is made on each bind, and tagAdapter then
					// points at the latest one. With a null category, setCategories throws and
					// only a stack trace is printed.
					tagAdapter = new MiaoshaCategoryAdapter(activity);
					tagAdapter.setClickListener(new CategorySelectListener(this));
					PersonalTagRecyclerView recyclerView = (PersonalTagRecyclerView) view.findViewById(R.id.id_miaosha_personal_tags);
					recyclerView.addOnScrollListener(new CategoryScrollListener(this));

					// Two spans in horizontal orientation lay the tags out in two rows that scroll
					// sideways.
					GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
					layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
					recyclerView.addItemDecoration(new GridSpacingDecoration(
							DPIUtil.dip2px(5f), DPIUtil.dip2px(5f), DPIUtil.dip2px(5f), DPIUtil.dip2px(5f)));
					recyclerView.setLayoutManager(layoutManager);
					recyclerView.setAdapter(tagAdapter);
					tagAdapter.setCategories(tags.miaoshaCategoryEntities);
					tagAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case ITEMVIEW_TYPE_HISTORY_HEAD: {
				// Visibility follows the static headerOffset; -1 hides the header.
				if (BannerActionListener.headerOffset == -1) {
					historyHeadView.setVisibility(View.GONE);
				} else {
					historyHeadView.setVisibility(View.VISIBLE);
				}
				break;
			}
			case ITEMVIEW_TYPE_NEW_BRAND: {
				MiaoShaBrand brand = null;
				if (products != null && position < products.size()) {
					brand = products.get(position).getBrand();
				}

				if (brand == null) {
					break;
				}

				BrandViewHolder nHolder = (BrandViewHolder) holder;
				// BrandViewHolder binds itself and receives baseFragment, which is null for
				// adapters built with the Activity constructor.
				nHolder.bindBrand(brand, position, baseFragment);
				break;

			}
			case ITEMVIEW_TYPE_PINTUAN: {
				// bindBrand is given whatever getBrand returns, including null.
				if (products != null && (position < products.size())) {
					MiaoShaBrand brand = products.get(position).getBrand();
					((PintuanBrandViewHolder) holder).bindBrand(brand, position);
				}
			}
			break;
			default:
				break;
		}

		return view;
	}

	/**
	 * Type ids: 5 is not used, and getViewTypeCount returns 9, so every id from 0 to 8 is a valid
	 * ListView type.
	 */
	private static final int ITEMVIEW_TYPE_PRODUCT = 0;// 商品
	private static final int ITEMVIEW_TYPE_BRAND = 1;// 品牌
	private static final int ITEMVIEW_TYPE_CATEGORY = 2;//历史秒杀导航
	private static final int ITEMVIEW_TYPE_HISTORY_HEAD = 3;//分割线
	private static final int ITEMVIEW_TYPE_NEW_BRAND = 4;//合作品牌
	private static final int ITEMVIEW_TYPE_SHANGOU = 6;//合作品牌-商购
	private static final int ITEMVIEW_TYPE_BANNER = 7;//合作品牌-大图
	private static final int ITEMVIEW_TYPE_PINTUAN = 8;//合作品牌-拼团

	@Override
	public int getItemViewType(int position) {
		return products != null && !products.isEmpty() ?
				(position < products.size() && products.get(position).isBrand ? ITEMVIEW_TYPE_BRAND :
						position < products.size() && products.get(position).isNewBrand ? ITEMVIEW_TYPE_NEW_BRAND :
								position < products.size() && (products.get(position).isCategory) ? ITEMVIEW_TYPE_CATEGORY :
										position < products.size() && (products.get(position).isHistoryHead) ? ITEMVIEW_TYPE_HISTORY_HEAD :
												position < products.size() && (products.get(position).isShanGou) ? ITEMVIEW_TYPE_SHANGOU :
														position < products.size() && (products.get(position).isBanner) ? ITEMVIEW_TYPE_BANNER :
																position < products.size() && (products.get(position).isPintuan) ? ITEMVIEW_TYPE_PINTUAN :
																		ITEMVIEW_TYPE_PRODUCT) : ITEMVIEW_TYPE_PRODUCT;
	}

	@Override
	public int getViewTypeCount() {
		return 9;
	}

	/**
	 * Fills slot index of each GridViewHolder array from one product sub-layout, so the arrays
	 * must already be sized; both price fields get FontsUtil fonts and the old price also gets a
	 * strike-through.
	 */
	private static void bindBrandProductViews(GridViewHolder gridHolder, RelativeLayout relativeLayout, int index) {
		gridHolder.itemImages[index] = (SimpleDraweeView) relativeLayout.findViewById(R.id.miaosha_list_brand_item_product_image);
		gridHolder.nameTexts[index] = (TextView) relativeLayout.findViewById(R.id.miaosha_list_brand_item_product_tag);
		gridHolder.priceTexts[index] = (TextView) relativeLayout.findViewById(R.id.miaosha_list_brand_item_product_price);
		FontsUtil.changeTextFont(gridHolder.priceTexts[index]);
		gridHolder.oldPriceTexts[index] = (TextView) relativeLayout.findViewById(R.id.miaosha_list_brand_item_product_oldprice);
		gridHolder.oldPriceTexts[index].getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
		FontsUtil.changeTextFont(gridHolder.oldPriceTexts[index], 4098);
		gridHolder.tagTexts[index] = (TextView) relativeLayout.findViewById(R.id.miaosha_list_brand_item_product_soldout);
		gridHolder.tagImages[index] = (SimpleDraweeView) relativeLayout.findViewById(R.id.miaosha_list_brand_item_plus_tag);
	}

	/**
	 * goodsList takes priority over goodsDetail. The goodsList form shows the title cut to 8
	 * characters and the subtitle cut to 10, with a category click handler; the goodsDetail form
	 * hides those and shows discountImg with placeholders. With neither list, visibilities stay as
	 * the last bind left them and no product slot is touched.
	 */
	private void bindBrand(View view, final GridViewHolder gridHolder, MiaoShaBrand brand, int position) {
		try {
			List<MiaoShaBrandProduct> miaoShaBrandProducts = null;
			if (brand.goodsList != null) {
				gridHolder.imageView.setVisibility(View.GONE);
				gridHolder.titleView.setVisibility(View.VISIBLE);
				gridHolder.badgeView.setVisibility(View.VISIBLE);
				gridHolder.contentView.setVisibility(View.VISIBLE);
				gridHolder.titleText.setText(truncate(brand.getTitile(), 8));
				gridHolder.moreText.setText(truncate(brand.getSubTitle(), 10));
				miaoShaBrandProducts = brand.goodsList;
				view.setOnClickListener(new BrandCategoryClickListener(this, brand, position));//分类优惠商品点击
			} else if (brand.goodsDetail != null) {
				gridHolder.titleView.setVisibility(View.GONE);
				gridHolder.imageView.setVisibility(View.VISIBLE);
				gridHolder.badgeView.setVisibility(View.GONE);
				gridHolder.contentView.setVisibility(View.GONE);
				JDDisplayImageOptions defaultOps = new JDDisplayImageOptions().showImageOnFail(R.drawable.miaosha_list_liangfan_item_bg).showImageOnLoading(R.drawable.miaosha_list_liangfan_item_bg).showImageForEmptyUri(R.drawable.miaosha_list_liangfan_item_bg);
				JDImageUtils.displayImage(brand.discountImg, gridHolder.imageView, defaultOps, false);
				gridHolder.titleText.setText("");
				gridHolder.moreText.setText("");
				miaoShaBrandProducts = brand.goodsDetail;
				view.setOnClickListener(new DiscountGroupClickListener(this));//降价组背景图点击
			}
			// 秒杀商品
			if (miaoShaBrandProducts != null) {
				// Always walks three slots: with 2 products, slot 2 is hidden, and with 5
				// products, only the first 3 show.
				int maxCount = 3;
				int count = miaoShaBrandProducts.size();
				for (int i = 0; i < maxCount; i++) {
					if (i < count) {
						MiaoShaBrandProduct product = miaoShaBrandProducts.get(i);
						bindBrandProductItem(gridHolder, product, i);
					} else {
						bindBrandProductItem(gridHolder, null, i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindBrandProductItem(GridViewHolder gridHolder, MiaoShaBrandProduct miaoShaBrandProduct, int i) {
		try {
			if (miaoShaBrandProduct == null) {
				// INVISIBLE keeps the empty slot's space in the layout.
				gridHolder.itemLayouts[i].setVisibility(View.INVISIBLE);
			} else {
				gridHolder.itemLayouts[i].setVisibility(View.VISIBLE);
				ImageView iconView = gridHolder.itemImages[i];
				String curIconUrl = miaoShaBrandProduct.imageurl;
				boolean isReload = false;
				// A reload happens when the view has no stored URL, when the URL differs, or when
				// it matches but the status tag is missing or equals 3. It is skipped only for a
				// matching URL with some other status, and an empty URL never reloads, so the
				// earlier image stays.
				if (iconView != null && !TextUtils.isEmpty(curIconUrl)) {
					if (iconView.getTag(imageLastUrlKey) == null) {
						isReload = true;
					} else {
						if (iconView.getTag(imageLastUrlKey) != null
								&& curIconUrl.equals(iconView.getTag(imageLastUrlKey))) {
							if (iconView.getTag(JDImageUtils.STATUS_TAG) == null) {
								isReload = true;
							} else if (iconView.getTag(JDImageUtils.STATUS_TAG).equals(3)) {
								isReload = true;
							}
						} else {
							isReload = true;
						}
					}

				}
				if (isReload) {
					JDImageUtils.displayImage(miaoShaBrandProduct.imageurl, gridHolder.itemImages[i]);
					// Records the URL so the next bind of this view can compare against it.
					gridHolder.itemImages[i].setTag(imageLastUrlKey, miaoShaBrandProduct.imageurl);
				}
				MiaoShaHelper.setTagView(gridHolder.nameTexts[i], miaoShaBrandProduct.tagType, miaoShaBrandProduct.tagText);
				// The price string is the yangjiao string followed by the trimmed price. When the
				// whole string is one character long, plain text at 10dp is set. Otherwise the
				// first character and the rest get separate styles: with a one-character yangjiao
				// string, price 9.9 gives length 4, styled over 0–1 and 1–4.
				String str = this.activity.getResources().getString(com.weltetia.common.R.string.yangjiao) + miaoShaBrandProduct.getMiaoShaPriceWithOutZero();
				if (str.length() == 1) {
					gridHolder.priceTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.dip2px(10));
					gridHolder.priceTexts[i].setText(str);
				} else {
					SpannableString miaoShaPriceSpan = new SpannableString(str);
					miaoShaPriceSpan.setSpan(new TextAppearanceSpan(baseFragment.thisActivity, R.style.brand_category_miaosha_price_yangjiao), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					miaoShaPriceSpan.setSpan(new TextAppearanceSpan(baseFragment.thisActivity, R.style.brand_category_miaosha_price_num), 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					gridHolder.priceTexts[i].setText(miaoShaPriceSpan);
				}

				// 新品特殊处理
				if ("1".equals(miaoShaBrandProduct.isNewGoods)) {
					gridHolder.oldPriceTexts[i].getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
					gridHolder.oldPriceTexts[i].setText(R.string.product_newgoods);
				} else {
					gridHolder.oldPriceTexts[i].getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
					// Built like the main price, with 9dp plain text for a one-character string
					// and the price styles on the first character and the rest.
					String str2 = this.activity.getResources().getString(com.weltetia.common.R.string.yangjiao) + miaoShaBrandProduct.getJdPriceWithOutZero();
					if (str2.length() == 1) {
						gridHolder.oldPriceTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.dip2px(9));
						gridHolder.oldPriceTexts[i].setText(str2);
					} else {
						SpannableString jingdongPriceSpan = new SpannableString(str2);
						jingdongPriceSpan.setSpan(new TextAppearanceSpan(baseFragment.thisActivity, R.style.brand_category_miaosha_jd_price_yangjiao), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						jingdongPriceSpan.setSpan(new TextAppearanceSpan(baseFragment.thisActivity, R.style.brand_category_miaosha_jd_price), 1, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						gridHolder.oldPriceTexts[i].setText(jingdongPriceSpan);
					}
				}

				// A plus product hides the old price entirely, overriding any new-goods text set
				// above.
				if (miaoShaBrandProduct.isPlus) { // plus品不显示京东价
					gridHolder.tagImages[i].setVisibility(View.VISIBLE);
					gridHolder.oldPriceTexts[i].setVisibility(View.GONE);
				} else {
					gridHolder.tagImages[i].setVisibility(View.GONE);
					gridHolder.oldPriceTexts[i].setVisibility(View.VISIBLE);
					TextView oldPriceTextView = gridHolder.oldPriceTexts[i];
					String oldPrice = miaoShaBrandProduct.getJdPriceWithOutZero();
					// A non-plus product also hides the old price when that trimmed price is empty
					// or a single space.
					if (TextUtils.isEmpty(oldPrice) || " ".equals(oldPrice)) {
						if (oldPriceTextView != null) {
							oldPriceTextView.setVisibility(View.GONE);
						}
					}
				}
				// The soldout tag view shows only when the miaoSha flag is false.
				if (miaoShaBrandProduct.miaoSha) {
					gridHolder.tagTexts[i].setVisibility(View.GONE);
				} else {
					gridHolder.tagTexts[i].setVisibility(View.VISIBLE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears and nulls holders, products and goods, after which getCount returns 0. After release
	 * the setters would throw on the null holders list, so nothing may be set afterwards.
	 */
	public void release() {
		for (int i = 0; holders != null && i < holders.size(); i++) {
			holders.get(i);
		}
		if (holders != null) {
			holders.clear();
			holders = null;
		}

		if (products != null) {
			products.clear();
			products = null;
		}

		if (goods != null) {
			goods.clear();
			goods = null;
		}
	}

	/**
	 * Null or empty input gives ""; longer strings keep their first len characters, so
	 * ("ABCDEFGHIJ", 8) gives "ABCDEFGH".
	 */
	private static String truncate(String str, int len) {
		String result = str;
		if (TextUtils.isEmpty(str)) {
			result = "";
		} else if (str.length() > len) {
			result = str.substring(0, len);
		}
		return result;
	}

	/**
	 * Needs products to be set. Every call inserts at the same insertIndex, so with 10 initial
	 * entries, inserting A then B leaves B at 10 and A at 11.
	 */
	public void insertProduct(MiaoShaProduct product, String sourceTag) {
		this.sourceTag = sourceTag;
		products.add(insertIndex, product);
		notifyDataSetChanged();
	}

	/**
	 * Like insertProduct, this needs products to be set; the head entry has only isHistoryHead
	 * set, so getItemViewType maps it to the history head type.
	 */
	public void addHistoryHead() {
		MiaoShaProduct historyHead = new MiaoShaProduct();
		historyHead.isHistoryHead = true;
		// Shares insertIndex with insertProduct, so a head added after a product appears above it.
		// historyStart is recorded when the head row is bound.
		products.add(insertIndex, historyHead);
		notifyDataSetChanged();
	}
}
