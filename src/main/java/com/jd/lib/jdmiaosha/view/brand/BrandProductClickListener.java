/*
 * Handles a tap on one of a brand card's three product slots: it opens the product's jump target
 * through JumpUtil with mode 0, then sends a click record in the same event family as the
 * brand-image tap.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandProductClickListener
  implements View.OnClickListener
{
  final BrandViewHolder holder;
  final LinearLayout layout;
  final MiaoShaBrandProduct product;
  final int position;
  final BaseFragment fragment;
  
  BrandProductClickListener(BrandViewHolder holder, LinearLayout layout, MiaoShaBrandProduct product, int position, BaseFragment fragment)
  {
    this.holder = holder;
    this.layout = layout;
    this.product = product;
    this.position = position;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    JumpUtil.execJump(this.layout.getContext(), this.product.jump, 0);
    // The parameter is the one-based row position, an underscore and the product's wareId, so
    // position 2 with wareId 100 gives "3_100".
    JDMtaUtils.sendCommonData(this.layout.getContext(), "HandSeckill_NewBrandSecondKill", this.position + 1 + "_" + this.product.wareId, "", this.fragment, this.product.sourceValue, "", "", "HandSeckill_Main", null);
  }
}
