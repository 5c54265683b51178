/*
 * Handles a tap on a new-product row: it opens the product detail first, then posts one
 * MiaoShaEvent whose value encodes the product's state and its one-based position.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;

import de.greenrobot.event.EventBus;

final class NewProductClickListener
  implements View.OnClickListener
{
  final NewProductItemView productView;
  final int position;
  
  NewProductClickListener(NewProductItemView productView, int position)
  {
    this.productView = productView;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.productView.openProductDetail();
    // The checks run in order, so isNotMiaoSha wins over the start time: at position 4 it gives
    // "2_5", a positive start time gives "0_5", and anything else, including a start time of 0,
    // gives "1_5".
    if (MiaoShaHelper.isNotMiaoSha(this.productView.product))
    {
      MiaoShaEvent event = new MiaoShaEvent("MTA_NEWPRODUCT_PRODUCT", "2_" + (this.position + 1));
      EventBus.getDefault().post(event);
      return;
    }
    if (this.productView.product.getStartTime() > 0L)
    {
      MiaoShaEvent event = new MiaoShaEvent("MTA_NEWPRODUCT_PRODUCT", "0_" + (this.position + 1));
      EventBus.getDefault().post(event);
      return;
    }
    MiaoShaEvent event = new MiaoShaEvent("MTA_NEWPRODUCT_PRODUCT", "1_" + (this.position + 1));
    EventBus.getDefault().post(event);
  }
}
