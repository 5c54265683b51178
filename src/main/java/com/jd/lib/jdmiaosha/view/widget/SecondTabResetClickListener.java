/*
 * Click handler that passes every click straight to SecondTabLayout.onPriceTabClick, with no
 * allowClick check of its own.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

final class SecondTabResetClickListener implements View.OnClickListener
{
    final SecondTabLayout tabLayout;

    SecondTabResetClickListener(SecondTabLayout secondtablayout)
    {
        tabLayout = secondtablayout;
    }

    @Override
    public final void onClick(View view)
    {
        tabLayout.onPriceTabClick();
    }
}
