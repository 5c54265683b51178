// Stand-in for the host's CarouseFigureImagePagerAdapter: the pager adapter of CarouselFigureView. Each page is
// an image view showing the listener's url for that position; a tap calls the listener's onClick.
package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class CarouseFigureImagePagerAdapter extends PagerAdapter {

    /** Supplies the pages of a carousel. */
    public interface CarouseFigureImageAdapterListener {
        int getCount();

        String getImageUrl(int position);

        /** Display options of every page, or null for the defaults. */
        JDDisplayImageOptions getJDDisplayImageOptions();

        void onClick(int position);
    }

    private final Context context;
    private final CarouseFigureImageAdapterListener listener;

    public CarouseFigureImagePagerAdapter(Context context, CarouseFigureImageAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listener == null ? 0 : listener.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        String url = listener.getImageUrl(position);
        JDDisplayImageOptions options = listener.getJDDisplayImageOptions();
        if (options != null) {
            JDImageUtils.displayImage(url, image, options);
        } else {
            JDImageUtils.displayImage(url, image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt on notifyDataSetChanged, so new urls show. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
