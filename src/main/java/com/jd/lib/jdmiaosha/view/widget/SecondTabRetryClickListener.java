/*
 * Click handler that hands each click directly to SecondTabLayout.onPriceTabClick and performs no
 * checks itself.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

final class SecondTabRetryClickListener implements View.OnClickListener
{
    final SecondTabLayout tabLayout;

    SecondTabRetryClickListener(SecondTabLayout secondtablayout)
    {
        tabLayout = secondtablayout;
    }

    @Override
    public final void onClick(View view)
    {
        tabLayout.onPriceTabClick();
    }
}
