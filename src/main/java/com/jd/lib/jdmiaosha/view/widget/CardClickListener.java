/*
 * Opens a card's jump target on tap. MiaoShaCardViewHolder.bindView installs one per card view,
 * and each tap posts a click event and then runs the jump with index and group parameters added.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.corelib.utils.Log;

import de.greenrobot.event.EventBus;

final class CardClickListener implements View.OnClickListener {

	private final MiaoShaCardViewHolder owner;
	
	CardClickListener(final MiaoShaCardViewHolder owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// A card with no jump entity ignores taps; any throwable is swallowed and printed only
			// when Log.E is set.
			JumpEntity jumpEntity = owner.entity.getData().getJump();
			if (jumpEntity != null) {
				// 此处处理的是md
				EventBus.getDefault().post(
						new MiaoShaEvent("MIAOSHA_SHOW_CARD_CLICK_MD", owner.entity.getData()
								.getSourceValue()));

				jumpEntity.addParam("index", owner.index);// 点击了第几个
				jumpEntity.addParam("fromGroup", 1);
				JumpUtil.execJump(owner.context, owner.entity
						.getData().getJump(), 0);
			}
		} catch (Throwable t) {
			if (Log.E)
				t.printStackTrace();

		}
	}
	
}
