/*
 * Handles a tap on a brand card's background image: it posts a MiaoShaEvent with the brand-tab key
 * on the default EventBus, then sends a click record with the one-based position and the brand's
 * sourceValue.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class BrandClickListener
  implements View.OnClickListener
{
  final BrandViewHolder holder;
  final int position;
  final BaseFragment fragment;
  final MiaoShaBrand brand;
  
  BrandClickListener(BrandViewHolder holder, int position, BaseFragment fragment, MiaoShaBrand brand)
  {
    this.holder = holder;
    this.position = position;
    this.fragment = fragment;
    this.brand = brand;
  }
  
  @Override
  public final void onClick(View view)
  {
    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_BRAND"));
    // Integer addition runs before the concatenation because it is leftmost, so row 0 reports
    // "1_"; the context comes from the holder's first product layout, not the tapped view.
    JDMtaUtils.sendCommonData(this.holder.productLayout1.getContext(), "HandSeckill_NewBrandSecondKill", this.position + 1 + "_", "", this.fragment, this.brand.sourceValue, "", "", "HandSeckill_Main", null);
  }
}
