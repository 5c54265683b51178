/*
 * Handles the request for group new-product data. Any open dialog is closed when the request
 * starts. The response body is parsed into the fragment's entity and checked step by step. A null
 * response or body is ignored; a parse error, a nonzero code, an empty list, an entry whose data
 * cannot be read, or a failed post each fall back to refreshData. Only a fully checked entity
 * causes GroupNewProductSuccessTask to be posted.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.framework.json.JDJSON;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaGroupNewProductEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class GroupNewProductRequestListener implements HttpGroup.OnAllListener {
    final MiaoshaGroupNewProductFragment fragment;
    GroupNewProductRequestListener(MiaoshaGroupNewProductFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onStart() {
        if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
            this.fragment.dialog.dismiss();
        }
    }
    @Override
    public final void onProgress(int loaded, int total) {
    }
    @Override
    public final void onError(HttpError error) {
        // A network error falls back to refreshData only while no adapter exists, so cards that
        // are already shown stay in place.
        if (this.fragment.adapter == null) {
            this.fragment.refreshData();
        }
    }
    @Override
    public final void onEnd(HttpResponse response) {
        if (!(response == null || response.getFastJsonObject() == null)) {
            try {
                // A parse failure counts as a failed load.
                this.fragment.entity = (MiaoshaGroupNewProductEntity) JDJSON.parseObject(response.getFastJsonObject().toString(), MiaoshaGroupNewProductEntity.class);
            } catch (Exception e) {
                this.fragment.refreshData();
                return;
            }
            // Only code 0 counts as success.
            if (this.fragment.entity == null || this.fragment.entity.getCode() != 0) {
                this.fragment.refreshData();
                return;
            }
            if (this.fragment.entity.getList() == null || this.fragment.entity.getList().size() <= 0) {
                this.fragment.refreshData();
                return;
            }
            // Reading every entry makes a malformed list fail here
            try {
                int size = this.fragment.entity.getList().size();
                for (int i = 0; i < this.fragment.entity.getList().size(); i++) {
                    this.fragment.entity.getList().get(i).getData();
                }
            } catch (Exception e2) {
                this.fragment.refreshData();
                return;
            }
            // The success task is given this listener; if posting it throws, the trace is printed
            // and the fragment falls back to refreshData.
            try {
                this.fragment.post(new GroupNewProductSuccessTask(GroupNewProductRequestListener.this));
            } catch (Exception e3) {
                e3.printStackTrace();
                this.fragment.refreshData();
            }
        }
    }
}
