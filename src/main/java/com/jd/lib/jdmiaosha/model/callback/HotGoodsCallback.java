package com.jd.lib.jdmiaosha.model.callback;

import com.jd.lib.jdmiaosha.view.widget.HotGoodsCarouselView;

/**
 * Host of the hot-goods carousel: it is handed the carousel once built, and asked to show its
 * dialog.
 */
public interface HotGoodsCallback {

    void setHotGoodsView(HotGoodsCarouselView hotGoodsView);

    void showDialog();
}
