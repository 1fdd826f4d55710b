/** Stand-in for the AMap SDK's BitmapDescriptorFactory: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
