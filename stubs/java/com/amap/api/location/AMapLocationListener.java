/** Stand-in for the AMap SDK's AMapLocationListener: a small working replacement written from this app's callers. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
