package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout that behaves like a radio button inside LinearLayoutTabGroup: a tap checks it,
 * and each change of the checked state restyles it and is reported to the group.
 */
public abstract class LinearLayoutTab extends LinearLayout implements Checkable {

    /** Told when the checked state of a tab changes. */
    public interface OnTabCheckedListener {
        void onTabChecked(LinearLayoutTab tab, boolean isChecked);
    }

    private boolean checked;
    private OnTabCheckedListener onTabCheckedListener;

    public LinearLayoutTab(Context context) {
        super(context);
        setClickable(true);
    }

    public LinearLayoutTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Looks of the checked tab. */
    protected abstract void applySelectedStyle();

    /** Looks of an unchecked tab. */
    protected abstract void applyNormalStyle();

    @Override
    public boolean performClick() {
        // Like a radio button, a tap only checks; a checked tab stays checked.
        if (!checked) {
            setChecked(true);
        }
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (checked) {
            applySelectedStyle();
        } else {
            applyNormalStyle();
        }
        if (onTabCheckedListener != null) {
            onTabCheckedListener.onTabChecked(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnTabCheckedListener(OnTabCheckedListener listener) {
        this.onTabCheckedListener = listener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.checked = checked;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setChecked(saved.checked);
    }

    /** The checked state kept across a re-creation of the view. */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source, byte unused) {
            super(source);
            checked = source.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(checked ? 1 : 0);
        }
    }
}
