/*
 * Runnable that sets the owner's footer text from a state code: -2 shows the "ready" string and -1
 * shows "not ready".
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.R;

final class FooterTextTask implements Runnable {

    final BaseMiaoshaListView owner;
    final int footerState;

    FooterTextTask(BaseMiaoshaListView owner, int footerState) {
        this.owner = owner;
        this.footerState = footerState;
    }


    @Override
    public final void run() {
        if (-2 == footerState) {
            owner.footerText.setText(owner.getResources().getString(R.string.miaosha_category_footer_ready));
        } else if (-1 == footerState) {
            owner.footerText.setText(owner.getResources().getString(R.string.miaosha_category_footer_not_ready));
        }
    }
}
