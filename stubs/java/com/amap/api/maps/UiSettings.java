/** Stand-in for the AMap SDK's UiSettings: a small working replacement written from this app's callers. */
package com.amap.api.maps;

/** Map controls; the plain map only pans, so these are kept as state. */
public class UiSettings {
    boolean rotateGesturesEnabled = true;
    boolean zoomControlsEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
}
