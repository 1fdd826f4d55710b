/*
 * setContentAndTag rebuilds the whole text on each call: every tag is appended and covered by a
 * TagSpan, then a plain space follows, and the content comes last. The span takes over measuring
 * and drawing its own characters. It works on a copy of the line's paint, so the TextView's paint
 * keeps its size and colour for the rest of the text.
 */
package com.cyvenix.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvenix.car.utils.MyUtils;

import java.util.List;

/**
 * Title text that starts with its tags (评测, 促销, ...) drawn as small rounded badges.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier text. tags must not be null, and an empty list leaves the content
     * alone. Each badge's padding and size are fixed here from the current text size, so a later
     * setTextSize does not resize badges already set.
     */
    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (String tag : tags) {
            int start = builder.length();
            builder.append(tag);
            // EXCLUSIVE_EXCLUSIVE limits the span to the tag's own characters, so the space after
            // it and the content are drawn normally.
            builder.setSpan(new TagSpan(MyUtils.dp2px(getContext(), 4), getTextSize() * 0.75f),
                    start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        builder.append(content);
        setText(builder);
    }

    /**
     * Draws its text smaller, in the accent colour, inside a rounded outline.
     */
    private static class TagSpan extends ReplacementSpan {
        private final int padding;
        private final float tagTextSize;

        TagSpan(int padding, float tagTextSize) {
            this.padding = padding;
            this.tagTextSize = tagTextSize;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            Paint tagPaint = new Paint(paint);
            tagPaint.setTextSize(tagTextSize);
            // The width is the shrunk tag text plus padding on both sides. For example, 40 px of
            // text with 12 px padding reserves 64 px, and any fraction is dropped.
            return (int) (tagPaint.measureText(text, start, end) + 2 * padding);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Paint tagPaint = new Paint(paint);
            tagPaint.setTextSize(tagTextSize);
            tagPaint.setColor(Color.parseColor("#3D7FFF"));
            Paint.FontMetrics metrics = tagPaint.getFontMetrics();
            float width = tagPaint.measureText(text, start, end) + 2 * padding;
            // This is the middle of the surrounding text's glyphs. Ascent is negative, so with
            // ascent -30 and descent 8 at baseline y it gives y - 11. The badge centres on this
            // point rather than on its own baseline.
            float centerY = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
            float halfHeight = (metrics.descent - metrics.ascent) / 2 + padding / 2f;
            tagPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(new RectF(x, centerY - halfHeight, x + width, centerY + halfHeight), padding, padding, tagPaint);
            tagPaint.setStyle(Paint.Style.FILL);
            // The text starts one padding inside the outline, and its baseline is shifted by the
            // tag's own metrics so its glyphs sit centred on centerY.
            canvas.drawText(text, start, end, x + padding, centerY - (metrics.ascent + metrics.descent) / 2, tagPaint);
        }
    }
}
