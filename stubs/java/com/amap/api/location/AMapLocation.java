/** Stand-in for the AMap SDK's AMapLocation: a small working replacement written from this app's callers. */
package com.amap.api.location;

import android.location.Location;

/**
 * A location fix with the province and city it lies in (null when the geocoder gives none). As
 * in the SDK, a failed attempt has a nonzero error code (12 no permission, 13 no fix), zero
 * coordinates and empty province and city.
 */
public class AMapLocation extends Location {
    String province;
    String city;
    int errorCode;

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return super.toString() + " province=" + province + " city=" + city + " errorCode=" + errorCode;
    }
}
