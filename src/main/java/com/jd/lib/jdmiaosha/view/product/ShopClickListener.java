/*
 * Handles the seckill action button in shop and page mode: a product page address opens that URL,
 * otherwise a shop id opens the shop home. Either is followed by an item callback chosen by the
 * sign of the start time. If neither is set, or the product is not a seckill product, a tap does
 * nothing.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.utils.CommonBridge;

final class ShopClickListener
  implements View.OnClickListener
{
  final SeckillItemBaseView itemView;
  final Product product;
  final int position;
  
  ShopClickListener(SeckillItemBaseView itemView, Product product, int position)
  {
    this.itemView = itemView;
    this.product = product;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    if ((MiaoShaHelper.isSeckillProduct(this.product)) && (!TextUtils.isEmpty(this.product.getMpageAddress())))
    {
      CommonBridge.goToMWithUrl(this.itemView.activity, this.product.getMpageAddress());
      // Only a negative start time takes the first callback; zero and positive values take the
      // second, so a start time of 0 calls onRemindStateChanged.
      if (this.product.getStartTime() < 0L)
      {
        this.itemView.onSoldRateChanged(this.position);
        return;
      }
      this.itemView.onRemindStateChanged(this.position);
      return;
    }
    if ((MiaoShaHelper.isSeckillProduct(this.product)) && (!TextUtils.isEmpty(this.product.getmShaShopId())))
    {
      DeepLinkJShopHomeHelper.gotoJShopHome(this.itemView.activity, "" + this.product.getmShaShopId(), "0", null, "home", null);
      // The same sign rule applies: a negative value calls onPriceChanged, zero or positive calls
      // onStockChanged.
      if (this.product.getStartTime() < 0L)
      {
        this.itemView.onPriceChanged(this.position);
        return;
      }
      this.itemView.onStockChanged(this.position);
    }
  }
}
