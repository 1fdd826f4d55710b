/** Stand-in for the AMap SDK's AMapLocation: a small working replacement written from this app's callers. */
package com.amap.api.location;

import android.location.Location;

/** A location fix with the province and city it lies in; without a fix, both stay null. */
public class AMapLocation extends Location {
    String province;
    String city;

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

    @Override
    public String toString() {
        return super.toString() + " province=" + province + " city=" + city;
    }
}
