/*
 * Deferred step that gives the banner's pager full width and the scaled design height, then
 * resumes the carousel; any exception is only logged, and only when OKLog.D is set.
 */
package com.jd.lib.jdmiaosha.view;

import android.widget.FrameLayout;

import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.weltetia.sdk.oklog.OKLog;

final class BannerLayoutRunnable implements Runnable {
    final  AutoSizeBanner banner;

    BannerLayoutRunnable(AutoSizeBanner self) {
        banner = self;
    }

    @Override
    public final void run() {
        try {
            // Does nothing while pager is null. The height leaves out the paddingDp that the
            // banner adds to its own measured height.
            if (this.banner.pager != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenScale.getScaledWidth(this.banner.designHeight));
                params.setMargins(0, 0, 0, 0);
                this.banner.pager.setLayoutParams(params);
                this.banner.onResume();
            }
        } catch (Exception e) {
            if (OKLog.D) OKLog.e("com.jd.lib.jdmiaosha1226",e);
        }

    }
}
