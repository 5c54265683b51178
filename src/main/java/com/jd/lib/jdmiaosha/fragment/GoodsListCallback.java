/*
 * Receives the goods list for one grid floor, identified by index, and posts the outcome to the
 * fragment. Success goes to GoodsListSuccessRunnable with the goodsList array. Network errors and
 * parsing exceptions go to runnables that reset that floor's page scroll.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.framework.json.JDJSONArray;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class GoodsListCallback implements HttpGroup.OnAllListener {
	final int index;
	final PinPaiPinLeiLuoDiFragment fragment;

	GoodsListCallback(final PinPaiPinLeiLuoDiFragment fragment, final int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onProgress(final int progress, final int total) {
	}

	@Override
	public final void onError(final HttpError error) {
		this.fragment.post(new GoodsListErrorRunnable(this));
	}

	@Override
	public final void onEnd(final HttpResponse response) {
		try {
			// If the response has no JSON or "goodsList" throws, sendBiExposure is skipped and the
			// catch marks the floor as failed.
			final JDJSONArray goodsList = response.getFastJsonObject()
					.getJSONArray("goodsList");
			PinPaiPinLeiLuoDiFragment.sendBiExposure(this.fragment, response);

			// Without a gridController the parsed list is dropped and nothing is posted, though
			// the exposure was already sent.
			if (this.fragment.gridController != null) {
				this.fragment.post(new GoodsListSuccessRunnable(this,
						goodsList));
			}
		} catch (final Exception e) {
			this.fragment.post(new GoodsListParseErrorRunnable(this));
		}
	}
}
