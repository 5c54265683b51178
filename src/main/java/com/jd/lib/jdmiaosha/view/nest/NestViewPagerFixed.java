/*
 * ViewPager that catches any exception thrown while handling or intercepting a touch event and
 * prints its stack trace.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestViewPagerFixed extends ViewPager {


    public NestViewPagerFixed(Context context) {
        super(context);
    }


    public NestViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {

        try {
            return super.onTouchEvent(arg0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // After a failure the event is reported as not handled.
        return false;

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {

        try {
            return super.onInterceptTouchEvent(arg0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // After a failure the event is not intercepted, so it goes on to the children.
        return false;

    }

}
