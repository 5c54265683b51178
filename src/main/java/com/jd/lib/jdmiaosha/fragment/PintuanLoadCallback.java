/*
 * Network listener for the pintuan list. A failed request posts PintuanLoadErrorRunnable, and a
 * finished one calls handleListResponse directly rather than through post.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class PintuanLoadCallback implements HttpGroup.OnAllListener {
	final PintuanTabItemFragment fragment;

	PintuanLoadCallback(final PintuanTabItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onProgress(final int progress, final int total) {
	}

	@Override
	public final void onError(final HttpError e) {
		// A network failure shows retry later. onEnd passes the response to handleListResponse without
		// checking it.
		this.fragment.post(new PintuanLoadErrorRunnable(this));
	}

	@Override
	public final void onEnd(final HttpResponse response) {
		PintuanTabItemFragment.handleListResponse(this.fragment, response);
	}
}
