/*
 * Runnable that acts only while the pager adapter is still null. It shows the loading-error
 * layout, hides the content view and wires the retry button to load the tabs again.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;
import android.widget.Button;

import com.jd.lib.jdmiaosha.R;

final class PinleiJuheErrorViewTask implements Runnable {
    final MiaoShaPinleiJuheFragment fragment;
    PinleiJuheErrorViewTask(MiaoShaPinleiJuheFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        if (this.fragment.adapter == null) {
            View errorTipsLayout = this.fragment.rootView.findViewById(R.id.id_miaosha_group_newproduct_loading_error_tips);
            Button errorButton = ((Button) errorTipsLayout.findViewById(R.id.loading_error_but));
            errorTipsLayout.setVisibility(View.VISIBLE);
            // INVISIBLE, rather than GONE, keeps the content's layout space while the error layout
            // covers it.
            this.fragment.contentView.setVisibility(View.INVISIBLE);
            errorButton.setOnClickListener(new PinleiJuheRetryClickListener(PinleiJuheErrorViewTask.this, errorTipsLayout));
        }
    }
}
