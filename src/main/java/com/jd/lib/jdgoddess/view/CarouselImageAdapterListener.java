/*
 * Feeds the header's picture carousel from a list of picture paths. Each url shown is picPrefix
 * plus the path, and a failed or empty load falls back to the default picture. A tap opens the
 * product through the header view with the tapped picture's url.
 */
package com.jd.lib.jdgoddess.view;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;

import java.util.List;

/**
 * Pictures of the detail's carousel: picPrefix + each url. Tapping one opens the product.
 */
final class CarouselImageAdapterListener implements CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener {
    final SingleGoodDetailHeaderView view;
    final String picPrefix;
    final List<String> picUrls;

    CarouselImageAdapterListener(SingleGoodDetailHeaderView view, String picPrefix, List<String> picUrls) {
        this.view = view;
        // A null prefix becomes empty, so the paths are used as they are instead of being prefixed
        // with "null".
        this.picPrefix = picPrefix == null ? "" : picPrefix;
        this.picUrls = picUrls;
    }

    @Override
    public int getCount() {
        return picUrls.size();
    }

    @Override
    public String getImageUrl(int i) {
        return picPrefix + picUrls.get(i);
    }

    @Override
    public void onClick(int i) {
        SingleGoodDetailHeaderView.openProductDetail(view, getImageUrl(i));
    }

    @Override
    public JDDisplayImageOptions getJDDisplayImageOptions() {
        return new JDDisplayImageOptions().showImageOnFail(R.drawable.miaosha_default)
                .showImageForEmptyUri(R.drawable.miaosha_default);
    }
}
