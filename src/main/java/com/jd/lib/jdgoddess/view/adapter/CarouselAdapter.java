/*
 * Supplies the cards of a looping carousel from a list of pictures. Each card is a white frame
 * holding a rounded picture with a one-line title along the bottom. Stack positions are offsets
 * from currentIndex, taken modulo the list size. So moveToNext and moveToPrevious change only that
 * index and then call notifyDataSetChanged, which makes the host rebind every position to its new
 * picture.
 */
package com.jd.lib.jdgoddess.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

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
        // With 4 pictures and currentIndex 3, position 2 maps to (3+2)%4 = 1. On an empty list the
        // modulo divides by zero; getCount is 0 then.
        return pics.get((currentIndex + position) % pics.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the picture's list index, so a picture keeps the same id as the stack shifts.
        return (currentIndex + position) % pics.size();
    }

    /** A card: its picture with its title along the bottom. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout card;
        // A recycled view is reused only if it is a FrameLayout, whose child 0 is taken as the
        // picture and child 1 as the title, as built below.
        if (convertView instanceof FrameLayout) {
            card = (FrameLayout) convertView;
        } else {
            card = new FrameLayout(parent.getContext());
            card.setBackgroundColor(Color.WHITE);
            SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
            imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(DPIUtil.dip2px(6)));
            card.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            TextView titleView = new TextView(parent.getContext());
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setGravity(Gravity.CENTER);
            card.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    DPIUtil.dip2px(36), Gravity.BOTTOM));
        }
        // The size is set again on every bind, so recycled cards also take the fixed card size.
        card.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardHeight));
        PicEntity pic = (PicEntity) getItem(position);
        JDImageUtils.displayImage(pic.advertisementImage, (SimpleDraweeView) card.getChildAt(0));
        ((TextView) card.getChildAt(1)).setText(pic.title);
        return card;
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
            // Adding the count before the modulo keeps the result non-negative: with 4 pictures
            // and index 0, (0-1+4)%4 = 3.
            currentIndex = (currentIndex - 1 + getCount()) % getCount();
            notifyDataSetChanged();
        }
    }
}
