package com.jd.lib.jdmiaosha.view.nest;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds top spacing to every item of a RecyclerView except the first
 */
public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {

  private int spacing;

  public TopSpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  /**
   * Position 0 keeps outRect.top as passed in. Every other item gets spacing pixels above it, so
   * gaps appear only between items.
   */
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                             RecyclerView.State state) {
    //we want to skip the first element
    if (parent.getChildPosition(view) != 0) {
      outRect.top = spacing;
    }
  }

}
