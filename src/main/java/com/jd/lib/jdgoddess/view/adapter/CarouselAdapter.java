package com.jd.lib.jdgoddess.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdgoddess.model.entity.PicEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * Cards of the head card carousel. It loops: position 0 is the current card and position i the
 * i-th card after it, wrapping around, so moving to the next or previous card only shifts the
 * current index.
 */
public class CarouselAdapter extends BaseAdapter {

    private final List<PicEntity> pics;
    private final int cardWidth;
    private final int cardHeight;
    private int currentIndex = 0;

    public CarouselAdapter(List<PicEntity> pics, int cardWidth, int cardHeight) {
        this.pics = pics;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    /** The PicEntity shown at this stack position. */
    @Override
    public Object getItem(int position) {
        return pics.get((currentIndex + position) % pics.size());
    }

    @Override
    public long getItemId(int position) {
        return (currentIndex + position) % pics.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView imageView;
        if (convertView instanceof SimpleDraweeView) {
            imageView = (SimpleDraweeView) convertView;
        } else {
            imageView = new SimpleDraweeView(parent.getContext());
            imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(DPIUtil.dip2px(6)));
        }
        imageView.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardHeight));
        PicEntity pic = (PicEntity) getItem(position);
        imageView.setContentDescription(pic.title);
        JDImageUtils.displayImage(pic.advertisementImage, imageView);
        return imageView;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void moveToNext() {
        if (getCount() > 0) {
            currentIndex = (currentIndex + 1) % getCount();
            notifyDataSetChanged();
        }
    }

    public void moveToPrevious() {
        if (getCount() > 0) {
            currentIndex = (currentIndex - 1 + getCount()) % getCount();
            notifyDataSetChanged();
        }
    }
}
