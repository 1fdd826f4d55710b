/*
 * Each of the 27 entries gets an equal band of the view's height. onDraw centres each label in its
 * band and colours the entry at index choose with the accent. onTouchEvent maps the finger's y
 * back to a band with the same division, updates choose, notifies the listener and the overlay,
 * and redraws. choose is -1 whenever no finger is down.
 */
package com.cyvenix.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvenix.car.utils.MyUtils;

/**
 * Vertical letter index of the city list ("定位", then A to Z, the sections of CityListAdapter).
 * Touching or sliding over it reports the letter under the finger and shows it in the overlay
 * until the finger lifts.
 */
public class SideLetterBar extends View {
    private static final String[] LETTERS = {"定位", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(MyUtils.dp2px(context, 11));
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        onLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float singleHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor(i == choose ? "#3D7FFF" : "#666666"));
            // The baseline is the band's middle minus half of ascent+descent, which centres the
            // glyphs. With a height of 540 each band is 20 px, so "A" (index 1) is centred at y
            // 30.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This uses the same band mapping as onDraw: y 35 on a 540 px view gives 35/540*27 = 1.75,
        // truncated to 1, which is "A". A touch below the view gives an index past the end, and
        // the check below drops it.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener and overlay fire only when the band changes, so sliding within one
                // letter reports it once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(LETTERS[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                // Every action returns true, ACTION_DOWN included, which is what makes Android
                // keep sending this view the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
