/*
 * Renders a list of ProcessItem steps in one row. setDataSource maps server ProcessItemBean
 * records to items, and setData stores them and asks for layout and redraw. onMeasure sizes the
 * height from the dot and two text lines, and onDraw splits the width into equal cells, with a dot
 * centred in each, a line back to the previous dot, and the title below. A line takes the colour
 * of the step it leads to, so it is accent only when the later step is finished.
 */
package com.cyvenix.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.mvc.model.gson.ProcessItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal step bar: one dot per step, spread evenly across the width and joined by lines,
 * with the step title under it. Finished steps and the line up to them are drawn in the accent
 * colour.
 */
public class MyProcessHView extends View {
    private static final int COLOR_FINISH = Color.parseColor("#3D7FFF");
    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty so onDraw draws nothing; setData must be given a non-null list.
     */
    private List<ProcessItem> items = new ArrayList<>();
    /**
     * Dot radius in px (5 dp); the joining line is half that thick.
     */
    private final int radius;
    private final int textSize;

    public MyProcessHView(Context context) {
        this(context, null);
    }

    public MyProcessHView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        radius = MyUtils.dp2px(context, 5);
        textSize = MyUtils.dp2px(context, 12);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
    }

    /**
     * Status 2 or 4 counts as finished; the node name is the title.
     */
    public void setDataSource(List<ProcessItemBean> list) {
        List<ProcessItem> dataList = new ArrayList<>();
        // list must not be null; an empty list clears the view.
        for (ProcessItemBean bean : list) {
            ProcessItem item = new ProcessItem();
            item.setTitle(bean.getNodeName());
            item.setFinish(bean.getStatus() == 2 || bean.getStatus() == 4);
            dataList.add(item);
        }
        setData(dataList);
    }

    public void setData(List<ProcessItem> list) {
        items = list;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two dot radii plus room for two lines of text, e.g. 5 dp and 12 dp give 10 + 24 = 34 dp
        // plus padding.
        int height = getPaddingTop() + getPaddingBottom() + 2 * radius + textSize * 2;
        // Width follows the parent's spec; the wanted height is capped by an AT_MOST limit or
        // replaced by an EXACTLY one.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = items.size();
        if (count == 0) {
            return;
        }
        // E.g. a 300 px inner width and 4 steps give 75 px cells, with centres at 37.5, 112.5,
        // 187.5 and 262.5 px from the left padding.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float cy = getPaddingTop() + radius;
        // The baseline sits one and a half text sizes below the bottom of the dot, which leaves
        // room for the text's ascent.
        float textY = cy + radius + textSize * 1.5f;
        for (int i = 0; i < count; i++) {
            ProcessItem item = items.get(i);
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            paint.setColor(item.isFinish() ? COLOR_FINISH : COLOR_NORMAL);
            if (i > 0) {
                // The line runs from the right edge of the previous dot to the left edge of this
                // one, so it never overlaps the dots.
                paint.setStrokeWidth(radius / 2f);
                canvas.drawLine(cx - cellWidth + radius, cy, cx - radius, cy, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            // Unfinished titles use a grey of their own, separate from the dot colour.
            paint.setColor(item.isFinish() ? COLOR_FINISH : Color.parseColor("#999999"));
            // A null title is replaced so that drawText still gets a string.
            canvas.drawText(item.getTitle() == null ? "" : item.getTitle(), cx, textY, paint);
        }
    }

    /**
     * One step as the view draws it: its title and whether it is finished.
     */
    public static class ProcessItem {
        private String title;
        private boolean finish;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }
    }
}
