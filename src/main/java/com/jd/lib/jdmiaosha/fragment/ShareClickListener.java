/*
 * Share button handler that opens the share panel and records a SpecialMain_Share event with
 * pageParam and page_id.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ShareClickListener implements View.OnClickListener {
	final PinPaiPinLeiLuoDiFragment fragment;

	ShareClickListener(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		try {
			// Nothing happens when shareInfo is null, and exceptions from the panel or the event
			// call are swallowed.
			if (this.fragment.shareInfo != null) {
				ShareUtil.panel(this.fragment.getActivity(),
						this.fragment.shareInfo);

				JDMtaUtils
						.sendCommonData(this.fragment.thisActivity,
								"SpecialMain_Share", "", "", "",
								this.fragment.pageParam, "", "",
								this.fragment.page_id, null);
			}
		} catch (final Exception e) {
		}
	}
}
