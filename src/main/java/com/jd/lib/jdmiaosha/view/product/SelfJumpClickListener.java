/*
 * Handles the my-group action button: it opens the product's selfJump with JumpUtil mode 1 and,
 * for layoutType 1 or 8, sends the same subtitle record as JumpClickListener but with value "2";
 * exceptions are swallowed.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.jump.JumpUtil;

final class SelfJumpClickListener
  implements View.OnClickListener
{
  final SeckillItemBaseView itemView;
  final Product product;
  
  SelfJumpClickListener(SeckillItemBaseView itemView, Product product)
  {
    this.itemView = itemView;
    this.product = product;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      // The product was captured at bind time, not read from the item view.
      JumpUtil.execJump(this.itemView.activity, this.product.selfJump, 1);
      if (this.itemView.layoutType == 1) {
        this.itemView.sendMta("HandSeckill_PreGroupSubTitle", "2", this.product.getSourceValue(), "");
      }
      if (this.itemView.layoutType == 8) {
        this.itemView.sendMta("SuperValue_PreGroupSubTitle", "2", this.product.getSourceValue(), "");
      }
    }
    catch (Exception e) {}
  }
}
