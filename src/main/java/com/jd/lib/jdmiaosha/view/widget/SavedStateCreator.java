/*
 * Parcelable creator that rebuilds LinearLayoutTab.SavedState from a parcel and allocates typed
 * arrays of it for the framework.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final LinearLayoutTab.SavedState createFromParcel(Parcel source) {
        return new LinearLayoutTab.SavedState(source, (byte) 0);
    }

    @Override
    public final LinearLayoutTab.SavedState[] newArray(int size) {
        return new LinearLayoutTab.SavedState[size];
    }
}
