/** Stand-in for the AMap SDK's Marker: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

/** A marker on the map, made by AMap.addMarker. */
public class Marker {
    /**
     * Fixed here; the SDK's markers can move and be removed.
     */
    private final LatLng position;
    private String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfoWindowEnable(boolean enable) {
        // This map draws no info windows, so there is nothing to turn on or off.
    }
}
