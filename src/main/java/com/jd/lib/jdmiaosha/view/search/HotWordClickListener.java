/*
 * Handles a tap on one hot or history search word: it sends a tracking event, opens the word's
 * jump target with JumpUtil.execJump and finishes the hosting activity.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.HotWordsEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class HotWordClickListener implements View.OnClickListener {
    final HotWordsLayout owner;
    final HotWordsEntity entity;

    HotWordClickListener(HotWordsLayout parent, HotWordsEntity searchWord) {
        owner = parent;
        entity = searchWord;
    }
    @Override
    public final void onClick(View view) {
        try {
            if (this.entity != null && this.entity.jump != null) {
                // History and hot words use different event ids and pass srv in different
                // parameter slots; entries without a jump do nothing.
                if (owner.isHistory) {
                    JDMtaUtils.sendCommonData(this.owner.activity, "HandSeckill_Search_History", this.entity.jump.srv, "", "", "", "", "", "HandSeckill_Search", null);
                } else {
                    JDMtaUtils.sendCommonData(this.owner.activity, "HandSeckill_Search_Hot", "", "", "", this.entity.jump.srv, "", "", "HandSeckill_Search", null);
                }
                JumpUtil.execJump(owner.getContext(), entity.jump, 0);
                this.owner.activity.finish();
            }
        } catch (Exception ignored) {
        }
    }
}
