/*
 * NiceDialog calls convertView on a subclass once its layout has been inflated. Writing to a
 * parcel stores nothing, so only the fact that a listener exists survives a round trip.
 */
package com.cyvenix.car.view.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Binds a NiceDialog's views. It is Parcelable so the dialog can keep it in its saved state and
 * bind again after being re-created.
 */
public abstract class ViewConvertListener implements Parcelable {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    public ViewConvertListener() {
    }

    @Override
    public int describeContents() {
        // The contents are empty, so there are no file descriptors to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * A listener read back from a parcel (after the process was killed) has lost its code, so it
     * binds nothing.
     */
    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel source) {
            // Every instance read from a parcel is this no-op, whatever subclass was written.
            return new ViewConvertListener() {
                @Override
                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };
}
