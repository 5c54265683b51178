/*
 * Lists products in a ListView, each row with its price, tag, image and a sold-percentage progress
 * bar. Each row holds its looked-up views in an ItemViewHolder stored as the view's tag. The width
 * of the progress bar comes from the screen width and is recomputed when refresh is called.
 * SelloutClickListener reads the package-private activity field to open product detail when the
 * row's button is tapped.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaSelloutProduct;
import com.jd.lib.jdmiaosha.view.listener.RefreshListener;
import com.jd.lib.jdmiaosha.view.brand.ItemViewHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀售罄适配器
 *
 */
public final class MiaoshaSelloutAdapter extends BaseAdapter implements RefreshListener {

	/**
	 * Package-private because SelloutClickListener uses it as the context for starting product
	 * detail and for logging the click.
	 */
	BaseActivity activity;
	/**
	 * The adapter keeps its own copy of the products. Appending to it does not notify the
	 * ListView, so callers must call notifyDataSetChanged themselves.
	 */
	private ArrayList<MiaoShaSelloutProduct> sellouts = new ArrayList<MiaoShaSelloutProduct>();
    /**
     * Width in pixels of the stock bar, computed as (screen width − dip2px(155)) × 0.73 and
     * truncated. For example, if the screen is 1080 px wide and dip2px(155) returns 465, the width
     * is (1080 − 465) × 0.73 = 448.95, which becomes 448.
     */
    private int progressWidth = 0;

	public MiaoshaSelloutAdapter(BaseActivity activity, List<MiaoShaSelloutProduct> productsList) {
		this.activity = activity;
		// ArrayList.addAll throws a NullPointerException when productsList is null.
		sellouts.addAll(productsList);
	}

	public final void appendSellouts(List<MiaoShaSelloutProduct> ary) {
		sellouts.addAll(ary);
	}

	@Override
	public final int getCount() {
		return sellouts.size();
	}

	@Override
	public final Object getItem(int position) {
		return sellouts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holderTem = null;
		// Views are looked up and the holder is created only for a freshly inflated row. Recycled
		// rows reuse the holder stored in their tag.
		if(convertView == null) {
			convertView =  ImageUtil.inflate(activity, R.layout.miaosha_sellout_item, null);
			holderTem = new ItemViewHolder();
			holderTem.buttonView = convertView.findViewById(R.id.layout);
			holderTem.priceText = (TextView) convertView.findViewById(R.id.miaosha_product_item_tag);
			holderTem.tagText = (TextView) convertView.findViewById(R.id.app_limit_buy_sale_ms_button);
            holderTem.oldPriceText = (TextView) convertView.findViewById(R.id.tv_miaosha_item_miaosha_price);
            holderTem.salesText = (TextView) convertView.findViewById(R.id.tv_miaosha_item_jd_price);
            FontsUtil.changeTextFont(holderTem.oldPriceText);
            FontsUtil.changeTextFont(holderTem.salesText, 4098);
            holderTem.titleText = (TextView) convertView.findViewById(R.id.limit_buy_product_item_name);
			holderTem.imageView2 = (SimpleDraweeView) convertView.findViewById(R.id.limit_buy_product_item_image);
			holderTem.badgeView2 = convertView.findViewById(R.id.app_limit_buy_stock_process);
			holderTem.maskView = convertView.findViewById(R.id.app_limit_buy_stock);
			holderTem.stockText = (TextView) convertView.findViewById(R.id.tv_miaosha_clock_num);
            // The width is recomputed for each new row, so rows created after a screen size change
            // get the new value even without a refresh call.
            progressWidth = (int) ((ScreenScale.getScreenSize().x - DPIUtil.dip2px(155)) * 0.73F);
            holderTem.maskView.setLayoutParams(new LinearLayout.LayoutParams(progressWidth,DPIUtil.dip2px(10)));
            holderTem.maskView.setPadding(0, DPIUtil.dip2px(3), 0, 0);
			convertView.setTag(holderTem);
		}
		// The holder is null only when a recycled view carries no tag. Such a row is returned
		// without any data bound to it.
		ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
		if(holder != null) {
			Object obj = sellouts.get(position);
			// Any exception is swallowed here, which can leave the row partly bound with values
			// from its previous product.
			try {
				if(obj != null) {
					MiaoShaSelloutProduct product = sellouts.get(position);
					holder.titleText.setText(product.getName());
                    MiaoShaHelper.setTagView(holder.priceText, product.getTagType(), product.getTagText());
					// The first span styles the currency sign and the second styles the digits.
					// For example, "¥99" gets span 0–1 for "¥" and span 1–3 for "99".
					String priceStr = "¥" + product.getMiaoShaPrice();
					SpannableString priceSS = new SpannableString(priceStr);
					priceSS.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_price_yangjiao), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceSS.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_price), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.oldPriceText.setText(priceSS);

					// When the item is flagged "1", a new-goods label is shown at 11dp. Otherwise
					// the JD price is shown at 13dp and struck through. setFlags replaces all
					// paint flags, so a recycled view that switches to the new-goods label loses
					// the strike.
					if ("1".equals(product.getIsNewGoods())) {
						holder.salesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
						holder.salesText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
						holder.salesText.setText(R.string.product_newgoods);
					} else {
						holder.salesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
						holder.salesText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						String jdPriceStr = "¥" + product.getJdPrice();
						SpannableString jdPriceSB = new SpannableString(jdPriceStr);
						jdPriceSB.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_jd_price_yangjiao), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						jdPriceSB.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_jd_price), 1, jdPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.salesText.setText(jdPriceSB);
					}

					JDImageUtils.displayImage(product.getImageUrl(), holder.imageView2);
					int sellRate = product.getSoldRate();
					// A negative rate hides both the bar and the percentage text.
					if (sellRate < 0) {
						holder.maskView.setVisibility(View.INVISIBLE);
						holder.stockText.setVisibility(View.INVISIBLE);
					} else {
						// Rows created before refresh changed progressWidth are brought up to the
						// new width here.
						if (holder.maskView.getLayoutParams().width != progressWidth) {
							holder.maskView.setLayoutParams(new LinearLayout.LayoutParams(progressWidth, DPIUtil.dip2px(10)));
						}
						holder.maskView.setVisibility(View.VISIBLE);
						holder.stockText.setVisibility(View.VISIBLE);
						// Rates above 100 are clamped. As a result, the sold-out check below also
						// catches rates such as 120.
						if (sellRate > 100) {
							sellRate = 100;
						}
						// For example, with progressWidth 448 and a rate of 50, this gives 448 ×
						// 50 / 100 = 224. The value is used as an X scale factor, so the final
						// width is the badge view's own width times 224, growing from its left
						// edge.
						float T_destX = (float) progressWidth * sellRate / 100;
						ScaleAnimation anim = new ScaleAnimation(0, T_destX, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
						anim.setDuration(1000);
						anim.setFillAfter(true);
						// The earlier animation on a recycled view is cleared before the new one
						// is attached, and fillAfter keeps the final scale once the animation
						// ends.
						holder.badgeView2.clearAnimation();
						holder.badgeView2.setAnimation(anim);
						anim.startNow();
						holder.stockText.setText(activity.getResources().getString(R.string.limit_buy_already_sold) + sellRate + "%");
					}
					// A rate of exactly 100 (after clamping) shows the grey sold-out button. Every
					// other rate, including negative ones, shows the go-buy button.
					if (sellRate == 100) {
						holder.tagText.setTextColor(0xffbfbfbf);
						holder.tagText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.miaosha_aura_limit_buy_btn_soldout));
						holder.tagText.setText(activity.getResources().getString(R.string.miaosha_product_sold_out));
					} else {
						holder.tagText.setTextColor(Color.WHITE);
						holder.tagText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.miaosha_aura_limit_buy_btn_gobuy));
						holder.tagText.setText(activity.getResources().getString(R.string.limit_buy_go_buy));
					}
					// A fresh listener captures the current product and position, so a recycled
					// button never opens the product it showed before.
					holder.buttonView.setOnClickListener(new SelloutClickListener(this, product, position));
				}
			} catch (Exception e) {

			}
		}
		return convertView;
	}

	@Override
    public final void refresh() {
        progressWidth = (int) ((ScreenScale.getScreenSize().x - DPIUtil.dip2px(155)) * 0.73F);
    }

}
