/*
 * Contract for a product item: reminder clicks, reminder state with a delay, clearing it,
 * per-position click listeners and refreshing.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

public interface ProductItemCallback {
    public void handleRemindClick(View view);

    public void setRemindState(boolean on, int delayInMillis);

    public void clearRemindState();

    public View.OnClickListener getItemClickListener(int position);

    public void refreshItem();
}
