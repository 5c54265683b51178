/*
 * Removes all children of a FrameLayout; a null layout is ignored.
 */
package com.jd.lib.jdmiaosha.view.layout;

import android.widget.FrameLayout;

public final class LayoutUtils
{
  public static void clearViews(FrameLayout layout)
  {
    if (layout != null) {
      layout.removeAllViews();
    }
  }
}
