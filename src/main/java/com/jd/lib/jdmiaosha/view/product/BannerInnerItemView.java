/*
 * Product row for the banner-inner result list, built on AbstractProductView with the flag
 * argument false. refreshItem sets the record page name, source and layoutType 9; setRemindState
 * reports reminder toggles with those values, and row taps go to a ResultProductClickListener.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public final class BannerInnerItemView
  extends AbstractProductView
{
  @Override
  public final void refresh(int position, Product product, Object data)
  {
    // data must be a MiaoShaProduct or null, or the cast throws.
    super.bindProduct(position, product, (MiaoShaProduct)data);
  }
  
  public BannerInnerItemView(BaseActivity activity, View view)
  {
    super(activity, view, false);
  }
  
  @Override
  public final void clearRemindState() {}
  
  @Override
  public final void setRemindState(boolean checked, int position)
  {
    try
    {
      // Checked sends "0", unchecked sends "1".
      String param = (checked ? 0 : 1) + "";
      // Any failure here, such as a null product, is caught and printed only when Log.E is set.
      JDMtaUtils.sendCommonData(this.activity, "HandSeckill_Result_Product_Mind", param, "", this.mtaParam1, this.product.getSourceValue(), "", "", this.mtaSource, null);
    }
    catch (Throwable e)
    {
      if (Log.E) {
        e.printStackTrace();
      }
    }
  }
  
  @Override
  public final View.OnClickListener getItemClickListener(int position)
  {
    return new ResultProductClickListener(this, position);
  }
  
  @Override
  public final void handleRemindClick(View view) {}
  
  public final void bindItem(int position, Product product)
  {
    super.bindProduct(position, product, null);
  }
  
  @Override
  public final void refreshItem()
  {
    this.mtaParam1 = "com.jd.lib.jdmiaosha.activity.MiaoShaBannerInnerActivity";
    this.mtaSource = "HandSeckill_Result";
    this.layoutType = 9;
  }
}
