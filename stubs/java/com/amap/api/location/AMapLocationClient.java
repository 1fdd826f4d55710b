/**
 * Stand-in for the AMap SDK's AMapLocationClient: a small working replacement written from this app's callers.
 * startLocation reports, on the main thread, the newest last-known fix of the platform's GPS,
 * network and passive providers, with the province and city from the platform Geocoder when it
 * answers; without a fix it reports a failed attempt (error code 12 or 13).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    /**
     * Never throws here, while the AMap SDK's constructor throws when updatePrivacyShow and
     * updatePrivacyAgree have not first recorded the user's consent.
     */
    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        // No location server is contacted, so the privacy notice state changes nothing here.
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        // No location server is contacted, so the privacy consent changes nothing here.
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // Each call reports exactly once, whatever the option's onceLocation says; the AMap SDK
        // keeps reporting new fixes until stopped unless once location is set.
        handler.post(() -> {
            AMapLocation location = locate();
            if (listener != null) listener.onLocationChanged(location);
        });
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        boolean denied = false;
        for (String provider : PROVIDERS) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // No such provider: it has no fix to give.
            }
        }
        if (best == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.errorCode = denied ? 12 : 13;
            failed.province = "";
            failed.city = "";
            return failed;
        }
        AMapLocation location = new AMapLocation(best);
        if (option.needAddress) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.province = addresses.get(0).getAdminArea();
                    location.city = addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                // The geocoder could not answer: the fix goes out without a city.
            }
        }
        return location;
    }
}
