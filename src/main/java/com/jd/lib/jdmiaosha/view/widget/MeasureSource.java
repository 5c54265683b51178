/*
 * Interface for objects that supply two int values, through openMyConcern and getSecondMeasure.
 */
package com.jd.lib.jdmiaosha.view.widget;

public interface MeasureSource
{
    int openMyConcern();

    int getSecondMeasure();
}
