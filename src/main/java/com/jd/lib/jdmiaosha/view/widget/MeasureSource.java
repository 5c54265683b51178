package com.jd.lib.jdmiaosha.view.widget;

public interface MeasureSource
{
    int getFirstMeasure();

    int getSecondMeasure();
}
