/*
 * Holds public view references for subclasses and has no behaviour; BrandViewHolder sets only
 * imageView.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class PromoViewHolder
{
  public View badgeView;
  public View contentView;
  public SimpleDraweeView imageView;
  public TextView titleView;
}
