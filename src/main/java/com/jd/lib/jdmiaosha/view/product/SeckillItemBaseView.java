/*
 * Base for seckill product rows that adds an action button and a row-level click to
 * AbstractProductView. bindActionButton first hides the action button, then picks one of three
 * modes: more offers, my group, or shop and page. Whenever it shows the action button it hides the
 * buy and remind buttons. bindItemClick uses the bound product field to choose the row listener.
 * The click listeners keep this view and call back into its sendMta, activity, layoutType and
 * ProductItemEventCallback methods.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.BaseActivity;

public abstract class SeckillItemBaseView
  extends AbstractProductView<MiaoShaProduct>
  implements ProductItemEventCallback
{
  /** Button for the special actions (more offers, my group, shop); null when the layout has none. */
  protected TextView actionButton;
  /** Separate reminder button; null when the layout has none (the buy button then carries the reminder). */
  protected TextView remindButton;
  /** The row's content layout, which takes the row click for sold-out items with a jump. */
  protected View itemLayout;

  public SeckillItemBaseView(BaseActivity activity, View view, boolean flag)
  {
    super(activity, view, flag);
    // rootView is set by the super constructor, so this lookup must follow it; a layout without
    // the layout id leaves itemLayout null.
    this.itemLayout = this.rootView.findViewById(R.id.layout);
  }
  
  public SeckillItemBaseView(BaseActivity activity, View view)
  {
    super(activity, view);
    this.itemLayout = this.rootView.findViewById(R.id.layout);
  }
  
  public final void bindActionButton(Product product, int position)
  {
    // The reset comes first so a recycled row does not keep a previous mode's visible, clickable
    // button.
    if (this.actionButton != null)
    {
      this.actionButton.setVisibility(View.INVISIBLE);
      this.actionButton.setClickable(false);
    }
    if ((MiaoShaHelper.isSpecialKillWithJump(product)) && (product != null) && (this.actionButton != null))
    {
      // With a positive start time the button offers more discounts, but only when the jump is a
      // detail jump; otherwise it stays hidden.
      if (product.getStartTime() > 0L)
      {
        if (MiaoShaHelper.hasDetailJump(product.jump))
        {
          this.actionButton.setText(R.string.limit_buy_more_youhui);
          this.actionButton.setVisibility(View.VISIBLE);
          if (this.buyButton != null) {
            this.buyButton.setVisibility(View.GONE);
          }
          if (this.remindButton != null) {
            this.remindButton.setVisibility(View.GONE);
          }
          this.actionButton.setOnClickListener(new JumpClickListener(this, product));
        }
      }
      else if (MiaoShaHelper.hasDetailJump(product.selfJump))
      {
        // A start time of zero or less uses selfJump instead; without a detail selfJump the button
        // stays hidden.
        this.actionButton.setText(R.string.limit_buy_go_see_my_tuan);
        this.actionButton.setVisibility(View.VISIBLE);
        if (this.buyButton != null) {
          this.buyButton.setVisibility(View.GONE);
        }
        if (this.remindButton != null) {
          this.remindButton.setVisibility(View.GONE);
        }
        this.actionButton.setOnClickListener(new SelfJumpClickListener(this, product));
      }
    }
    else if ((MiaoShaHelper.isSeckillProduct(product)) && (this.actionButton != null))
    {
      // For a seckill product the button is invisible when isNotMiaoSha holds, yet its text and
      // listener are still set below.
      if (MiaoShaHelper.isNotMiaoSha(product)) {
        this.actionButton.setVisibility(View.INVISIBLE);
      } else {
        this.actionButton.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(product.getMpageAddress()))
      {
        this.actionButton.setText(this.alreadyMorePriceText);
        if (this.buyButton != null) {
          this.buyButton.setVisibility(View.GONE);
        }
        if (this.remindButton != null) {
          this.remindButton.setVisibility(View.GONE);
        }
      }
      else
      {
        if (TextUtils.isEmpty(product.getmShaShopId()))
        {
          // With neither a page address nor a shop id the method returns before any listener is
          // attached.
          this.actionButton.setVisibility(View.INVISIBLE);
          return;
        }
        this.actionButton.setText(this.alreadyShopText);
        if (this.buyButton != null) {
          this.buyButton.setVisibility(View.GONE);
        }
        if (this.remindButton != null) {
          this.remindButton.setVisibility(View.GONE);
        }
      }
      this.actionButton.setOnClickListener(new ShopClickListener(this, product, position));
    }
  }
  
  public final void bindItemClick(View.OnClickListener listener, int position)
  {
    // The first branch needs a detail jump, a start time of zero or less, isSpecialKillWithJump
    // and isNotMiaoSha; otherwise a seckill item with a start time of zero or less that
    // isNotMiaoSha takes the second branch. If neither holds, the row's listener is left
    // unchanged.
    if ((this.product != null) && (MiaoShaHelper.hasDetailJump(this.product.jump)) && (this.itemLayout != null) && (this.product.getStartTime() <= 0L) && (MiaoShaHelper.isSpecialKillWithJump(this.product)) && (MiaoShaHelper.isNotMiaoSha(this.product)))
    {
      this.itemLayout.setOnClickListener(new MoreDiscountClickListener(this));
    }
    else if ((this.product != null) && (this.itemLayout != null) && (this.product.getStartTime() <= 0L) && (MiaoShaHelper.isSeckillProduct(this.product)) && (MiaoShaHelper.isNotMiaoSha(this.product)))
    {
      // isSeckillProduct already held, so only a non-null jump decides between the jump listener
      // and the supplied one.
      if ((this.product.jump != null) && (MiaoShaHelper.isSeckillProduct(this.product))) {
        this.itemLayout.setOnClickListener(new JumpThenBindClickListener(this, position));
      } else {
        this.itemLayout.setOnClickListener(listener);
      }
    }
  }
}
