/**
 * Stand-in for the AMap SDK's TextureMapView: a small working replacement written from this app's callers.
 * A plain view holding its AMap: it shows the markers' icons at their projected places (a tap on
 * one reaches the map's marker click listener) and pans the camera when dragged.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private float lastX, lastY;
    private boolean dragged;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    // Nothing renders off the UI thread, so the host's lifecycle needs no work here.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void addMarkerView(Marker marker, MarkerOptions options) {
        addView(new MarkerView(getContext(), marker, options), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MarkerView) {
                MarkerView markerView = (MarkerView) child;
                PointF point = map.toScreen(markerView.marker.getPosition());
                int x = Math.round(point.x - markerView.options.getAnchorU() * child.getMeasuredWidth());
                int y = Math.round(point.y - markerView.options.getAnchorV() * child.getMeasuredHeight());
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Only a one-finger drag pans here; pinch and double-tap zoom, which the AMap SDK's map view
     * supports, change nothing, and UiSettings is not consulted.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged = true;
                map.scrollBy(event.getX() - lastX, event.getY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged) map.finishCameraChange();
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private class MarkerView extends ImageView {
        final Marker marker;
        final MarkerOptions options;

        MarkerView(Context context, Marker marker, MarkerOptions options) {
            super(context);
            this.marker = marker;
            this.options = options;
            // An option without an icon leaves this view empty, while the AMap SDK draws its
            // default marker pin.
            if (options.getIcon() != null) setImageResource(options.getIcon().getResourceId());
            setOnClickListener(v -> map.clickMarker(marker));
        }
    }
}
