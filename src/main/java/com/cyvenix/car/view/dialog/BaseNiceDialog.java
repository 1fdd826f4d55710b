/*
 * Subclasses supply the layout and a binding step. onCreateView inflates the layout and hands a
 * ViewHolder of it to convertView, and onStart then applies the window settings held in the five
 * fields. The setters only store values, so they must be called before show. The same values go
 * into the saved state and are read back in onCreate, which keeps the window's look after the
 * fragment is re-created.
 */
package com.cyvenix.car.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cyvenix.car.utils.MyUtils;

/**
 * Dialog fragment showing intLayoutId(), bound by convertView. Margin and height are in dp: the
 * width is the screen width minus the margin on both sides; height 0 wraps the content and a
 * negative height fills the screen.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    private static final String MARGIN = "margin";
    private static final String HEIGHT = "height";
    private static final String DIM = "dim_amount";
    private static final String BOTTOM = "show_bottom";
    private static final String CANCEL = "out_cancel";

    /**
     * With the defaults (margin 0, height 0, dim 0.5, outCancel true) the window is full width,
     * wraps its content, is dimmed by half, and can be closed by the back key and by outside taps.
     */
    private int margin;
    private int height;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;

    @LayoutRes
    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it only takes effect before the dialog is built;
        // STYLE_NO_TITLE removes the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(MARGIN);
            height = savedInstanceState.getInt(HEIGHT);
            dimAmount = savedInstanceState.getFloat(DIM);
            showBottom = savedInstanceState.getBoolean(BOTTOM);
            outCancel = savedInstanceState.getBoolean(CANCEL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The window background is transparent so only the layout's own background shows, such as
        // rounded corners, instead of the default window frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        // For example, a 1080 px wide screen with a margin converting to 48 px gives a 984 px
        // window, and margin 0 fills the width.
        lp.width = getResources().getDisplayMetrics().widthPixels - 2 * MyUtils.dp2px(getContext(), margin);
        if (height == 0) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (height < 0) {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = MyUtils.dp2px(getContext(), height);
        }
        window.setAttributes(lp);
        // Cancelability is applied here, not when it is set, so a value restored in onCreate also
        // reaches the dialog.
        setCancelable(outCancel);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MARGIN, margin);
        outState.putInt(HEIGHT, height);
        outState.putFloat(DIM, dimAmount);
        outState.putBoolean(BOTTOM, showBottom);
        outState.putBoolean(CANCEL, outCancel);
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    /**
     * Each call adds a new fragment under a tag made from the current time, without looking for
     * one already shown. Allowing state loss lets this run even after the host has saved its
     * state.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        manager.beginTransaction()
                .add(this, String.valueOf(System.currentTimeMillis()))
                .commitAllowingStateLoss();
        return this;
    }
}
