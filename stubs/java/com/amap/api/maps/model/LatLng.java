/** Stand-in for the AMap SDK's LatLng: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

/** A point in degrees. */
public class LatLng {
    /**
     * No equals here, unlike the SDK's LatLng.
     */
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
