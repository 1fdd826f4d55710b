/*
 * The layout id and a ViewConvertListener are set by chaining on the instance from init(), and
 * convertView just forwards to the listener. setMargin and the other base setters return
 * BaseNiceDialog, so setLayoutId and setConvertListener must come first in a chain. Both values
 * are saved and restored alongside the base class's settings.
 */
package com.cyvenix.car.view.dialog;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A BaseNiceDialog whose layout and binding are given by the caller.
 */
public class NiceDialog extends BaseNiceDialog {
    private static final String LAYOUT = "layout_id";
    private static final String LISTENER = "listener";

    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(LAYOUT);
            // A listener restored here comes from ViewConvertListener.CREATOR, so it binds
            // nothing.
            convertListener = savedInstanceState.getParcelable(LISTENER);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(LAYOUT, layoutId);
        outState.putParcelable(LISTENER, convertListener);
    }

    @Override
    public int intLayoutId() {
        // This is 0 until setLayoutId has been called.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // With no listener, the inflated layout is shown as it is.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public NiceDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
