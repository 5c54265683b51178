/*
 * Converts between a fling's starting velocity and the distance it travels under a fixed
 * deceleration model. physicalCoeff is static and set only by the constructor from screen density,
 * so until one instance exists it is 0 and the divisions give infinite or NaN results; the most
 * recent instance's density applies to every caller.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.content.Context;
import android.view.ViewConfiguration;

public final class FlingCalculator {
    private static float physicalCoeff;
    private static float scrollFriction = ViewConfiguration.getScrollFriction();

    private static float decelerationRate = (float) (Math.log(0.78D) / Math.log(0.9D));
    private static final float INFLEXION = 0.35F;

    public FlingCalculator(Context context) {
        physicalCoeff = context.getResources().getDisplayMetrics().density * 160F * 386.0878F * 0.84F;
    }

    public static double getFlingDistance(int velocity) {
        return Math.exp(Math.log((INFLEXION * Math.abs(velocity)) / (scrollFriction * physicalCoeff)) * (decelerationRate / (decelerationRate - 1D))) * (scrollFriction * physicalCoeff);
    }

    public static int getFlingVelocity(double distance) {
        // Inverse of getFlingDistance; the result is made non-negative, so the caller must supply
        // the direction.
        return Math.abs((int) (Math.exp(((double) decelerationRate - 1D) * Math.log(distance / (scrollFriction * physicalCoeff)) / (double) decelerationRate) * (double) scrollFriction * (double) physicalCoeff / (double) INFLEXION));
    }
}
