/*
 * Opens the share panel for the group new-product page using the share data held by its fragment.
 * The avatar, content, title and url from shareEntity fill a ShareInfo, ShareUtil.panel shows it,
 * and a share event is sent. When the fragment or its shareEntity is null, the click does nothing.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ShareClickListener implements View.OnClickListener {
    final MiaoShaGroupNewProductActivity activity;

    ShareClickListener(MiaoShaGroupNewProductActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (this.activity.newProductFragment != null && this.activity.newProductFragment.shareEntity != null) {
            String shareIconUrl = this.activity.newProductFragment.shareEntity.getAvatar();
            String shareContent = this.activity.newProductFragment.shareEntity.getContent();
            String shareTitle = this.activity.newProductFragment.shareEntity.getTitle();
            String shareUrl = this.activity.newProductFragment.shareEntity.getUrl();
            ShareInfo info = new ShareInfo(shareUrl, shareTitle, shareContent, shareIconUrl, "");
            ShareUtil.panel(this.activity, info);
            JDMtaUtils.sendCommonData(this.activity, "NewProdSeckillMerge_Share", "", "", this.activity, "", "", "", "NewProdSeckillMerge_Main", null);
        }

    }
}
