/*
 * Lays out a banner row from product.pintuanBannerEntityList: one banner fills the screen width
 * with the right image hidden, while two or more show the first two side by side. Image heights
 * are derived from the screen width and fixed aspect ratios. Each image gets a click listener that
 * holds the same list and reads its banner by index when tapped.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaPintuanBannerEntity;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public final class PintuanBannerHolder
{
  public SimpleDraweeView leftImage;
  public SimpleDraweeView rightImage;
  
  public final void bindBanner(View view, ViewGroup parent, Product product)
  {
    this.leftImage = ((SimpleDraweeView)view.findViewById(R.id.left));
    this.rightImage = ((SimpleDraweeView)view.findViewById(R.id.right));
    List<MiaoshaPintuanBannerEntity> bannerList = product.pintuanBannerEntityList;
    // A null list leaves the row exactly as an earlier bind left it.
    if (bannerList == null) {
      return;
    }
    if (bannerList.size() == 1)
    {
      this.rightImage.setVisibility(View.GONE);
      view.setLayoutParams(new AbsListView.LayoutParams(DPIUtil.getWidth(), AbsListView.LayoutParams.WRAP_CONTENT));
      // The row is shifted 10dp left, and clipping of the parent and grandparent is turned off so
      // the shifted part stays visible.
      view.setTranslationX(DPIUtil.dip2px(-10.0F));
      // The grandparent cast throws if it is not a ViewGroup, and a null grandparent throws as
      // well; either is printed and layout continues.
      try
      {
        parent.setClipChildren(false);
        parent.setClipToPadding(false);
        ((ViewGroup)parent.getParent()).setClipToPadding(false);
        ((ViewGroup)parent.getParent()).setClipChildren(false);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // a single banner spans the full width at a 1125:285 ratio
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.leftImage.getLayoutParams();
      // On a 1080 px screen: 1080 * 285 = 307800, / 1125 = 273.6, truncated to 273 px.
      layoutParams.height = (DPIUtil.getWidth() * 285 / 1125);
      this.leftImage.setLayoutParams(layoutParams);
      JDImageUtils.displayImage(bannerList.get(0).image, this.leftImage);
      this.leftImage.setOnClickListener(new SingleBannerClickListener(this, bannerList));
    }
    else if (bannerList.size() >= 2)
    {
      // Visibility and translation are reset because a recycled view may still carry the
      // single-banner state. An empty list reaches neither branch and changes nothing.
      this.rightImage.setVisibility(View.VISIBLE);
      view.setLayoutParams(new AbsListView.LayoutParams(DPIUtil.getWidth() - DPIUtil.dip2px(20.0F), -2));
      view.setTranslationX(DPIUtil.dip2px(0.0F));
      // two half-width banners side by side at a 518:300 ratio
      int height = (DPIUtil.getWidth() - DPIUtil.dip2px(30.0F)) / 2 * 300 / 518;
      LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams)this.leftImage.getLayoutParams();
      leftParams.height = height;
      this.leftImage.setLayoutParams(leftParams);
      LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams)this.rightImage.getLayoutParams();
      rightParams.height = height;
      this.rightImage.setLayoutParams(rightParams);
      JDImageUtils.displayImage(bannerList.get(0).image, this.leftImage);
      JDImageUtils.displayImage(bannerList.get(1).image, this.rightImage);
      this.leftImage.setOnClickListener(new LeftBannerClickListener(this, bannerList));
      this.rightImage.setOnClickListener(new RightBannerClickListener(this, bannerList));
    }
  }
}
