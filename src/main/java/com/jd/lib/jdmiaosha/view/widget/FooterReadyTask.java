/*
 * Posted when a footer pull is released: clears the spacer padding when pullEnabled is set and
 * shows the ready text.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.R;

final class FooterReadyTask implements Runnable {
    final BaseMiaoshaListView owner;

    FooterReadyTask(BaseMiaoshaListView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.errorView != null && owner.pullEnabled) {
            owner.footerBlank.setPadding(0, 0, 0, 0);
        }
        owner.footerText.setText(owner.getResources().getString(R.string.miaosha_category_footer_ready_go));
    }
}
