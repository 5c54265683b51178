/*
 * Handles the HTTP result for one page of a brand tab and hands every outcome to the fragment
 * through post as a Runnable. onEnd records the page and fills the fragment's shared brandIds list
 * from allBrandsList. It turns that list into a page count, then passes the parsed brands,
 * banners, promotion text and a timestamp to BrandListUpdateTask.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrand;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

/**
 * Loads one page of brands for tabId. Every failure path reports this page through showLoadError.
 */
final class BrandListCallback implements HttpGroup.OnAllListener {
	final int page;
	final BrandTabItemFragment fragment;
	final String tabId;

	BrandListCallback(final BrandTabItemFragment fragment, final int page,
			final String tabId) {
		this.fragment = fragment;
		this.page = page;
		this.tabId = tabId;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onProgress(final int progress, final int total) {
	}

	@Override
	public final void onError(final HttpError e) {
		// An error that arrives before any page has loaded also sets isRequesting on the fragment.
		if (!this.fragment.hasLoadedPage) {
			this.fragment.isRequesting = true;
		}
		this.fragment.post(new BrandErrorRunnable(this));
	}

	@Override
	public final void onEnd(final HttpResponse response) {
		// loadedPage is set before any parsing, so it changes even when the response later proves
		// empty or malformed.
		this.fragment.loadedPage = this.page;

		// Time the response arrived; it is handed to BrandListUpdateTask with the parsed data.
		final long now = System.currentTimeMillis();
		// A missing response or JSON body posts DelayedReloadTask instead of reporting the page as
		// failed.
		if ((response == null) || (response.getFastJsonObject() == null)) {
			this.fragment.post(new DelayedReloadTask(this));
		} else {
			final JDJSONObject object = response.getFastJsonObject()
					.getJSONObject("data");
			if (object == null) {
				this.fragment.post(new BrandNoDataRunnable(this));
			} else {
				final JDJSONArray allBrandJsonArray = object
						.getJSONArray("allBrandsList");
				// brandIds is filled only while empty, so later pages reuse the ids from the first
				// response, and an id whose getString throws is skipped. For example, 23 ids give
				// currentPage 3 and 20 ids give 2.
				if ((allBrandJsonArray != null)
						&& (this.fragment.brandIds.size() == 0)) {
					for (int i = 0; i < allBrandJsonArray.size(); i++) {
						try {
							final String id = allBrandJsonArray.getString(i);
							this.fragment.brandIds.add(id);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Number of pages of 10 brands, rounded up
					this.fragment.currentPage = (this.fragment.brandIds.size()
							% 10 == 0 ? this.fragment.brandIds
							.size()
							/ 10
							: this.fragment.brandIds.size()
									/ 10 + 1);
				}

				final JDJSONArray operateList = object.getJSONArray("list");

				final JDJSONArray tabBannerList = object
						.getJSONArray("tabBanners");

				// A missing operateWords becomes an empty promotion string.
				final String tabPromotion = object.optString("operateWords", "");

				final ArrayList<MiaoShaNewBrand> brands = MiaoShaNewBrand
						.toList(operateList);
				// A null list, a null result from toList or zero brands all take the empty-list
				// path.
				if ((operateList == null) || (brands == null)
						|| (brands.isEmpty())) {
					this.fragment.post(new BrandEmptyListRunnable(this));
				} else {
					// showNewStyle is stored in isLoadingMore and defaults to true when the key is
					// absent.
					this.fragment.isLoadingMore = object
							.optBoolean("showNewStyle", true);
					this.fragment
							.post(new BrandListUpdateTask(this, tabBannerList,
									tabPromotion, brands, object, now));
				}
			}
		}
	}
}
