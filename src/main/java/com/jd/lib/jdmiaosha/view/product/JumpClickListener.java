/*
 * Handles the more-offers action button set by SeckillItemBaseView.bindActionButton: it opens the
 * product's jump with JumpUtil mode 1 and, for layoutType 1 or 8, sends a subtitle click record
 * with value "1" and the product's sourceValue.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.jump.JumpUtil;

final class JumpClickListener
  implements View.OnClickListener
{
  final SeckillItemBaseView itemView;
  final Product product;
  
  JumpClickListener(SeckillItemBaseView itemView, Product product)
  {
    this.itemView = itemView;
    this.product = product;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Any exception from the jump or the record is swallowed silently.
    try
    {
      JumpUtil.execJump(this.itemView.activity, this.product.jump, 1);
      if (this.itemView.layoutType == 1) {
        this.itemView.sendMta("HandSeckill_PreGroupSubTitle", "1", this.product.getSourceValue(), "");
      }
      if (this.itemView.layoutType == 8) {
        this.itemView.sendMta("SuperValue_PreGroupSubTitle", "1", this.product.getSourceValue(), "");
      }
    }
    catch (Exception e) {}
  }
}
