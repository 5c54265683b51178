/*
 * Row click set by bindItemClick for a seckill item that isNotMiaoSha, has a start time of zero or
 * less and has a jump: it opens that jump with mode 1, then calls onCountdownTick with the row
 * position.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;

final class JumpThenBindClickListener
  implements View.OnClickListener
{
  final SeckillItemBaseView itemView;
  final int position;
  
  JumpThenBindClickListener(SeckillItemBaseView itemView, int position)
  {
    this.itemView = itemView;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The product is read from the item view at tap time, not captured at bind time.
    JumpUtil.execJump(this.itemView.activity, this.itemView.product.jump, 1);
    this.itemView.onCountdownTick(this.position);
  }
}
