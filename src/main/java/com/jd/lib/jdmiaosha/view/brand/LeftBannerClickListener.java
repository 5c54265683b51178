/*
 * Opens the first banner's jump target with JumpUtil mode 0 and records a click with that banner's
 * srv value; PintuanBannerHolder attaches it to the left image when two or more banners exist.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaPintuanBannerEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class LeftBannerClickListener
implements View.OnClickListener
{
  final PintuanBannerHolder holder;
  final List bannerList;
  
  LeftBannerClickListener(PintuanBannerHolder holder, List bannerList)
  {
    this.holder = holder;
    this.bannerList = bannerList;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The raw List element is cast to MiaoshaPintuanBannerEntity at tap time; any other element
    // type throws ClassCastException.
    JumpUtil.execJump(view.getContext(), ((MiaoshaPintuanBannerEntity)this.bannerList.get(0)).jump, 0);
    JDMtaUtils.onClickWithPageId(view.getContext(), "SuperValue_Banner", null, ((MiaoshaPintuanBannerEntity)this.bannerList.get(0)).srv, "SuperValue_Main");
  }
}
