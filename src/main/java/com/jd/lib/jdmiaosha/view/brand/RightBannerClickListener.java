/*
 * Opens the second banner's jump target with JumpUtil mode 0 and records a click with its srv
 * value; it is attached to the right image only when the list has at least two entries, so index 1
 * exists at bind time.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaPintuanBannerEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class RightBannerClickListener
implements View.OnClickListener
{
  final PintuanBannerHolder holder;
  final List bannerList;
  
  RightBannerClickListener(PintuanBannerHolder holder, List bannerList)
  {
    this.holder = holder;
    this.bannerList = bannerList;
  }
  
  @Override
  public final void onClick(View view)
  {
    JumpUtil.execJump(view.getContext(), ((MiaoshaPintuanBannerEntity)this.bannerList.get(1)).jump, 0);
    JDMtaUtils.onClickWithPageId(view.getContext(), "SuperValue_Banner", null, ((MiaoshaPintuanBannerEntity)this.bannerList.get(1)).srv, "SuperValue_Main");
  }
}
