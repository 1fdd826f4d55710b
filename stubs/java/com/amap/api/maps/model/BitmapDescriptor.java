/** Stand-in for the AMap SDK's BitmapDescriptor: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

/** A marker image, kept as a drawable resource id. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
