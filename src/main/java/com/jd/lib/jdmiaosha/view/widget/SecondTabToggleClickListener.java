/*
 * Click handler that forwards every click unchanged to SecondTabLayout.onPriceTabClick and adds no
 * guard of its own.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

final class SecondTabToggleClickListener implements View.OnClickListener
{
    final SecondTabLayout tabLayout;

    SecondTabToggleClickListener(SecondTabLayout secondtablayout)
    {
        tabLayout = secondtablayout;
    }

    @Override
    public final void onClick(View view)
    {
        tabLayout.onPriceTabClick();
    }
}
