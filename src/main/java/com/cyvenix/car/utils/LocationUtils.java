/*
 * Wraps Android's LocationManager and Geocoder, plus the AMap location client, behind static
 * helpers. register stores the manager and the caller's OnLocationChangeListener in static fields
 * and delivers the last known fix at once. It then subscribes one shared MyLocationListener, which
 * forwards each update to whatever listener is stored when the update arrives; unregister removes
 * that subscription. Reverse geocoding goes through getAddress, which each country, city and
 * street helper calls anew. getLocationOnceByGD runs a separate one-shot AMap fix and reports
 * province and city, and only one platform registration is tracked at a time because all state is
 * static.
 */
package com.cyvenix.car.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.cyvenix.car.MyApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    /**
     * Set by register and cleared by unregister; a non-null value is what tells unregister that
     * updates may be active.
     */
    private static LocationManager mLocationManager;
    /**
     * Receives the forwarded events; register overwrites it, so only the most recent caller is
     * notified.
     */
    private static OnLocationChangeListener mListener;
    /**
     * The single wrapper handed to requestLocationUpdates; it is created lazily and reused, and it
     * is also the handle removeUpdates needs.
     */
    private static MyLocationListener myLocationListener;

    /**
     * Throwing here blocks instantiation even through reflection, so the class is used only
     * through its static methods.
     */
    private LocationUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Return whether gps is enabled.
     *
     * @return {@code true}: yes<br> {@code false}: no
     */
    public static boolean isGpsEnabled(Context ctx) {
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // Checks the GPS provider alone, so a device with only network location on returns false
        // here while isLocationEnabled returns true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Return whether location is enabled.
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isLocationEnabled(Context ctx) {
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough, so network-only location counts as enabled; register uses
        // this as its gate.
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Open the settings of GPS.
     */
    public static void openGpsSettings(Context ctx) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void openGpsSettingsByFragment(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivityForResult(intent, 0x0400);
    }


    /**
     * Register the listener of location.
     *
     * @param minTime     The minTime
     * @param minDistance The minDistance
     * @param listener    The status of listener
     */
    public static boolean register(Context ctx, long minTime, long minDistance, OnLocationChangeListener listener) {
        // A null listener is rejected before any static state changes.
        if (listener == null) return false;
        // The manager and listener are stored before the enabled check, so they stay set even when
        // the method then returns false.
        mLocationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        mListener = listener;
        if (!isLocationEnabled(ctx)) {
            // When both the network and GPS providers are off, the user sees a short toast and the
            // caller gets false.
            Toast.makeText(ctx, "无法定位，请打开定位服务", Toast.LENGTH_SHORT).show();
            return false;
        }
        // enabledOnly=true limits the choice to providers that are currently on, ranked by the
        // criteria from getCriteria.
        String provider = mLocationManager.getBestProvider(getCriteria(), true);
        Location location = mLocationManager.getLastKnownLocation(provider);
        // The cached fix is delivered synchronously, before any live update, and only when the
        // chosen provider has one.
        if (location != null) listener.getLastKnownLocation(location);
        // Reusing one wrapper means repeated register calls subscribe the same LocationListener
        // object, so unregister can remove it with a single call.
        if (myLocationListener == null) myLocationListener = new MyLocationListener();
        // Needs location permission at runtime, which MyPermission.requestLocation asks for;
        // without it LocationManager throws SecurityException. Live fixes then arrive through
        // MyLocationListener.
        mLocationManager.requestLocationUpdates(provider, minTime, minDistance, myLocationListener);

        return true;
    }

    /**
     * Unregister the listener of location.
     */
    public static void unregister() {
        // Calling this before register, or calling it twice, does nothing because the manager is
        // null.
        if (mLocationManager != null) {
            if (myLocationListener != null) {
                mLocationManager.removeUpdates(myLocationListener);
                // Clearing the wrapper makes the next register create a fresh one.
                myLocationListener = null;
            }
            mLocationManager = null;
        }
    }

    /**
     * 获取Criteria,使用LocationManager POWER_LOW 低功耗定位方式
     */
    private static Criteria getCriteria() {
        Criteria criteria = new Criteria();
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略， Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 设置是否要求速度
        criteria.setSpeedRequired(false);
        // 设置是否允许运营商收费
        criteria.setCostAllowed(false);
        // 设置是否需要方位信息
        criteria.setBearingRequired(false);
        // 设置是否需要海拔信息
        criteria.setAltitudeRequired(false);
        // 设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // These criteria only steer getBestProvider in register; the fixes delivered later are not
        // filtered by them.
        return criteria;
    }

    /**
     * Reverse-geocodes one point synchronously with the default locale and returns the first
     * match. It returns null when there is no match or the lookup throws IOException. Every helper
     * below calls it again, so each one costs a separate lookup.
     */
    public static Address getAddress(Context ctx, double lantitude, double longitude) {
        Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lantitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCountryName(Context ctx, double lantitude, double longitude) {
        // "unknown" covers a failed lookup only; if an address is found but has no country name,
        // null is returned instead, and the helpers below behave the same way.
        String countryName = "unknown";
        Address address = getAddress(ctx, lantitude, longitude);
        if (address != null) {
            countryName = address.getCountryName();
        }
        return countryName;
    }

    public static String getLocality(Context ctx, double lantitude, double longitude) {
        String locality = "unknown";
        Address address = getAddress(ctx, lantitude, longitude);
        if (address != null) {
            locality = address.getLocality();
        }
        return locality;
    }

    /**
     * Returns two elements: index 0 is the admin area (province) and index 1 the locality (city).
     * Both are "unknown" when the lookup fails.
     */
    public static String[] getLocalString(Context ctx, double lantitude, double longitude) {
        String province = "unknown";
        String city = "unknown";
        Address address = getAddress(ctx, lantitude, longitude);
        if (address != null) {
            province = address.getAdminArea();
            city = address.getLocality();
        }
        return new String[]{province, city};
    }

    public static String getStreet(Context ctx, double lantitude, double longitude) {
        String address = "unknown";
        Address add = getAddress(ctx, lantitude, longitude);
        if (add != null) {
            // Only the first address line is used; the other lines of a multi-line address are
            // ignored.
            address = add.getAddressLine(0);
        }
        return address;
    }


    //只定位一次，获取定位的定位成功的那个城市
    public static void getLocationOnceByGD(Activity act, ILocationListener listener) {
        // AMap privacy flags are set before the client is constructed; the agree flag mirrors
        // MyApplication.allowPrive.
        AMapLocationClient.updatePrivacyAgree(MyApplication.getContext(), MyApplication.allowPrive);
        AMapLocationClient.updatePrivacyShow(MyApplication.getContext(), true, true);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a single fix and prefers the newest result over a cached one (cache disabled
        // below). Address fields are requested so that getCity can be filled.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setOnceLocationLatest(true);
        try {
            //初始化定位
            AMapLocationClient mLocationClient = new AMapLocationClient(MyApplication.getContext());
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation locationBean) {
                    // Only a fix with error code 0 and a non-null city reaches the listener;
                    // failed fixes are dropped without any callback, so the caller may never hear
                    // back.
                    if (null != locationBean && locationBean.getErrorCode() == 0 && locationBean.getCity() != null) {
                        MLogUtils.i("onLocationChanged==" + locationBean.toString());
                        listener.onLocationResult(locationBean.getProvince(), locationBean.getCity());
                        // The coordinates go into the shared MyApplication field only after the
                        // listener has been called.
                        MyApplication.myLocationLatLng = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
                    }
                }
            });
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives province and city from getLocationOnceByGD, and only after a successful fix.
     */
    public interface ILocationListener {
        void onLocationResult(String province, String city);
    }


    /**
     * Wrapper class for interface of location.
     */
    public interface OnLocationChangeListener {
        /**
         * Called once, synchronously inside register, when a cached fix exists and before live
         * updates start; onLocationChanged and onStatusChanged are forwarded by
         * MyLocationListener.
         */
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /**
     * Reads mListener at every callback, so a later register sends live updates to the new
     * listener without subscribing again.
     */
    private static class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (mListener != null) {
                mListener.onStatusChanged(provider, status, extras);
            }
            // 当GPS状态发生变化时调用
            switch (status) {
                case LocationProvider.AVAILABLE:// GPS状态为可见时
                    Log.e("onStatusChanged", "当前GPS状态为可见状态");
                    break;
                case LocationProvider.OUT_OF_SERVICE://GPS状态为服务区外时
                    Log.e("onStatusChanged", "当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE://GPS状态为暂停服务时
                    Log.e("onStatusChanged", "当前GPS状态为暂停服务状态");
                    break;
            }
        }

        /**
         * Provider on/off changes are not forwarded, and OnLocationChangeListener has no method
         * for them.
         */
        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }


    /**
     * 通过包名判断是否有相应的应用
     */
    public static boolean isInstallApk(Context ctx, String packageName) {
        // Lists the installed packages and compares names exactly; a null packageName never
        // matches, so the result is false.
        List<PackageInfo> packages = ctx.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            String packageName2 = packages.get(i).packageName;
            if (packageName2.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
