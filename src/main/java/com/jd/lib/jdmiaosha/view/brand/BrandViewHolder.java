/*
 * Binds a brand card row: a background image plus three product slots, each a LinearLayout with
 * its own image, flash price, struck-through original price and ad text. bindBrand draws the
 * background and hands the first three goods to bindProduct, which fills a slot and attaches a
 * BrandProductClickListener, while the background gets a BrandClickListener. Both listeners keep
 * this holder and the row position, so taps report the position of the latest bind.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.JDImageUtils;

public final class BrandViewHolder
  extends PromoViewHolder
{
  public LinearLayout productLayout1;
  public LinearLayout productLayout2;
  public LinearLayout productLayout3;
  
  /**
   * The view must contain the layout1, layout2, layout3 and brand background ids; imageView is the
   * field inherited from PromoViewHolder.
   */
  public BrandViewHolder(View view)
  {
    this.productLayout1 = ((LinearLayout)view.findViewById(R.id.layout1));
    this.productLayout2 = ((LinearLayout)view.findViewById(R.id.layout2));
    this.productLayout3 = ((LinearLayout)view.findViewById(R.id.layout3));
    this.imageView = ((SimpleDraweeView)view.findViewById(R.id.miaosha_list_brand_item_bg));
  }
  
  /**
   * Slot children are looked up on every bind because the three slots share the same inner ids and
   * only the layout argument tells them apart.
   */
  private void bindProduct(LinearLayout layout, MiaoShaBrandProduct product, int position, BaseFragment fragment)
  {
    SimpleDraweeView productImage = (SimpleDraweeView)layout.findViewById(R.id.img);
    TextView priceView = (TextView)layout.findViewById(R.id.miaosha_price);
    TextView jdPriceView = (TextView)layout.findViewById(R.id.jd_price);
    TextView msgView = (TextView)layout.findViewById(R.id.msg);
    JDImageUtils.displayImage(product.imageurl, productImage);
    String currencySymbol = layout.getResources().getString(com.weltetia.common.R.string.yangjiao);
    // An empty flash price clears the text.
    if (!TextUtils.isEmpty(product.miaoShaPrice))
    {
      // With price "99" the text is the resource string followed by "99", and only its first
      // character gets the 0.6 size span.
      SpannableString priceText = new SpannableString(currencySymbol + product.miaoShaPrice);
      // shrink the leading currency symbol
      priceText.setSpan(new RelativeSizeSpan(0.6F), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      priceView.setText(priceText);
    }
    else
    {
      priceView.setText("");
    }
    if (!TextUtils.isEmpty(product.jdPrice))
    {
      // strike through the original price
      jdPriceView.getPaint().setFlags(jdPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      jdPriceView.setText(currencySymbol + product.jdPrice);
      jdPriceView.setVisibility(View.VISIBLE);
    }
    else
    {
      jdPriceView.setVisibility(View.GONE);
    }
    if (TextUtils.isEmpty(product.adWords)) {
      msgView.setVisibility(View.GONE);
    } else {
      msgView.setText(product.adWords);
      msgView.setVisibility(View.VISIBLE);
    }
    layout.setOnClickListener(new BrandProductClickListener(this, layout, product, position, fragment));
  }
  
  public final void bindBrand(MiaoShaBrand brand, int position, BaseFragment fragment)
  {
    // With a null brand, a null list or fewer than three goods nothing is drawn, so the background
    // and slots keep any content from an earlier bind; goods past the third are ignored.
    if ((brand != null) && (brand.goodsList != null) && (brand.goodsList.size() >= 3))
    {
      JDDisplayImageOptions options = new JDDisplayImageOptions().showImageOnFail(R.drawable.miaosha_list_new_brand_item_bg).showImageOnLoading(R.drawable.miaosha_list_new_brand_item_bg).showImageForEmptyUri(R.drawable.miaosha_list_new_brand_item_bg);
      JDImageUtils.displayImage(brand.newBrandBgImg, this.imageView, options);
      bindProduct(this.productLayout1, brand.goodsList.get(0), position, fragment);
      bindProduct(this.productLayout2, brand.goodsList.get(1), position, fragment);
      bindProduct(this.productLayout3, brand.goodsList.get(2), position, fragment);
    }
    // The background listener is set whenever the brand is non-null, even when the goods check
    // above failed.
    if (brand != null) {
      this.imageView.setOnClickListener(new BrandClickListener(this, position, fragment, brand));
    }
  }
}
