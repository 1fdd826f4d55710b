/** Stand-in for the AMap SDK's AMapLocationClientOption: a small working replacement written from this app's callers. */
package com.amap.api.location;

/**
 * How the client locates. The client reports the newest last-known fix of any provider once, so
 * only needAddress changes what it does; the other settings are kept as given.
 */
public class AMapLocationClientOption {
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean needAddress = true;
    long httpTimeOut = 30000;
    boolean locationCacheEnable = true;
    boolean onceLocationLatest;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    /** Whether the province and city are looked up for the fix. */
    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    /**
     * Only this mode exists here; the SDK's enum also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode {
        /** Satellite and network positioning, whichever has the newer fix. */
        Hight_Accuracy
    }
}
