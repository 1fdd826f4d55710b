/** Stand-in for the AMap SDK's AMapLocation: a small working replacement written from this app's callers. */
package com.amap.api.location;

import android.location.Location;

/** A location fix with the province and city it lies in; errorCode is 0 for a fix and non-zero when there is none. */
public class AMapLocation extends Location {
    static final int ERROR_NO_FIX = 12;

    int errorCode;
    String province;
    String city;

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return super.toString() + " province=" + province + " city=" + city + " errorCode=" + errorCode;
    }
}
