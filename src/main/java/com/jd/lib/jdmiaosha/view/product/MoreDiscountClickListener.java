/*
 * Row click set by bindItemClick for a special-kill item with a detail jump and a start time of
 * zero or less: it opens the item view's product jump with mode 1 and, for layoutType 8 only,
 * sends a more-discount record.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.weltetia.common.jump.JumpUtil;

final class MoreDiscountClickListener
  implements View.OnClickListener
{
  final SeckillItemBaseView itemView;
  
  MoreDiscountClickListener(SeckillItemBaseView itemView)
  {
    this.itemView = itemView;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      JumpUtil.execJump(this.itemView.activity, this.itemView.product.jump, 1);
      if (this.itemView.layoutType == 8)
      {
        String type = MiaoShaHelper.isSpecialKillFour(this.itemView.product) ? "1" : "2";
        // With pintuanMtaData "a", floor 3, id 42 and isSpecialKillFour true the value is
        // "a_3_42_1"; failures are swallowed by the catch.
        this.itemView.sendMta("SuperValue_MoreDiscount", this.itemView.product.pintuanMtaData + "_" + this.itemView.product.pintuanFloorPostion + "_" + this.itemView.product.getId() + "_" + type, "", "");
      }
    }
    catch (Exception e) {}
  }
}
