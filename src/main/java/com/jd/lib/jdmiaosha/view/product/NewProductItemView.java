/*
 * Product row for the new-product list, built on AbstractProductView. Reminder toggles and
 * remind-button taps are posted as MiaoShaEvents on the default EventBus rather than recorded
 * directly, and row taps go to NewProductClickListener. refreshItem sets the page name, source and
 * layoutType 7.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;

import de.greenrobot.event.EventBus;

public final class NewProductItemView
  extends AbstractProductView
{
  @Override
  public final void refresh(int position, Product product, Object data)
  {
    super.bindProduct(position, product, (MiaoShaProduct)data);
  }
  
  public NewProductItemView(BaseActivity activity, View view, boolean flag)
  {
    super(activity, view, flag);
  }
  
  @Override
  public final void clearRemindState()
  {
    // Clearing a reminder shows the start-time text again; layouts without that view skip it.
    if (this.startTimeView != null)
    {
      this.startTimeView.setVisibility(View.VISIBLE);
      this.startTimeView.setText(this.product.getStartTimeContent());
    }
  }
  
  @Override
  public final void setRemindState(boolean checked, int position)
  {
    try
    {
      // Checked at position 0 posts "0_1", unchecked at position 2 posts "1_3".
      MiaoShaEvent event = new MiaoShaEvent("MTA_NEWPRODUCT_REMIND", (checked ? "0" : "1") + "_" + (position + 1));
      EventBus.getDefault().post(event);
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
    return new NewProductClickListener(this, position);
  }
  
  @Override
  public final void handleRemindClick(View view)
  {
    // Only a toast request is posted from here.
    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_SHOW_REMINDED_TOAST"));
  }
  
  public final void bindItem(int position, Product product)
  {
    super.bindProduct(position, product, null);
  }
  
  @Override
  public final void refreshItem()
  {
    this.mtaParam1 = "MiaoShaNewProductActivity";
    this.mtaSource = "NewPrdoSeckill_Main";
    this.layoutType = 7;
  }
}
