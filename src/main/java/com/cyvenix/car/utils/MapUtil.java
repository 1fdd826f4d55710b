/*
 * Lets the user choose an installed navigation app and opens a driving route to a destination in
 * it. showDaoHangDialog asks LocationUtils.isInstallApk which of three apps are installed and
 * shows a dialog with one button per installed app. Each button builds that app's URI scheme and
 * launches it by package name. Destination coordinates go unchanged to the AMap and Tencent apps
 * and pass through gaoDeToBaidu for the Baidu app. A start latitude of 0 leaves the origin out of
 * every URI.
 */
package com.cyvenix.car.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvenix.car.R;
import com.cyvenix.car.utils.statusBar.MToastUtils;
import com.cyvenix.car.view.dialog.BaseNiceDialog;
import com.cyvenix.car.view.dialog.NiceDialog;
import com.cyvenix.car.view.dialog.ViewConvertListener;
import com.cyvenix.car.view.dialog.ViewHolder;

import java.io.File;

public class MapUtil {
    /**
     * Package names of the three navigation apps; the same names appear as literals in setPackage
     * and isInstallApk.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    private static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    private static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    private static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    private static boolean isInstallPackage(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }


    /**
     * 百度地图-- > 高德地图
     */
    private static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * 高德地图-- > 百度地图
     */
    private static double[] gaoDeToBaidu(double gd_lat, double gd_lon) {

        double[] bd_lat_lon = new double[2];
        // Treats (lon, lat) as a point in a plane and changes its radius by at most 0.00002 and
        // its angle by at most 0.000003 radians, using sines and cosines of the scaled
        // coordinates. It then converts back and adds fixed offsets.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        // Index 0 holds latitude (the sine side plus 0.006) and index 1 holds longitude (the
        // cosine side plus 0.0065); openBaiDuNavi reads them in that order.
        bd_lat_lon[0] = z * Math.sin(theta) + 0.006;
        bd_lat_lon[1] = z * Math.cos(theta) + 0.0065;
        return bd_lat_lon;
    }


    /**
     * 高德路线规划
     *
     * @param context
     * @param sLatitude  起点坐标（纬度）
     * @param sLongitude 起点坐标（经度）
     * @param similarity 起点名称
     * @param dlatitude  终点坐标（纬度）
     * @param dlongitude 终点坐标（经度）
     * @param name       终点名称
     */
    private static void openGaoDeNavi(Context context, double sLatitude, double sLongitude, String similarity, double dlatitude, double dlongitude, String name) {
        StringBuilder stringBuilder = new StringBuilder("amapuri://route/plan?");
        if (sLatitude != 0) {
            stringBuilder.append("sname=");
            stringBuilder.append(similarity);
            stringBuilder.append("&slat=");
            stringBuilder.append(sLatitude);
            stringBuilder.append("&slon=");
            stringBuilder.append(sLongitude);
        }
        stringBuilder.append("&dlat=");
        stringBuilder.append(dlatitude);
        stringBuilder.append("&dlon=");
        stringBuilder.append(dlongitude);
        stringBuilder.append("&dname=");
        stringBuilder.append(name);
        stringBuilder.append("&dev=0");
        stringBuilder.append("&t=0");
        Intent intent = new Intent("android.intent.action.VIEW");
        // Because the intent is bound to one package, startActivity throws
        // ActivityNotFoundException if that app is missing; the dialog only offers installed apps.
        intent.setPackage("com.autonavi.minimap");
        Uri mUri = Uri.parse(stringBuilder.toString());
        intent.setData(mUri);
        context.startActivity(intent);
    }


    /**
     * 腾讯地图路线规划
     *
     * @param context
     * @param sLatitude  起点坐标（纬度）
     * @param sLongitude 起点坐标（经度）
     * @param similarity 起点名称
     * @param dlatitude  终点坐标（纬度）
     * @param dlongitude 终点坐标（经度）
     * @param name       终点名称
     */
    private static void openTencentMap(Context context, double sLatitude, double sLongitude, String similarity, double dlatitude, double dlongitude, String name) {
        StringBuilder stringBuilder = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=YOUR_REFERER");
        // Coordinates are written as "lat,lng" pairs exactly as received, with no conversion.
        if (sLatitude != 0) {
            stringBuilder.append("&from=");
            stringBuilder.append(similarity);
            stringBuilder.append("&fromcoord=");
            stringBuilder.append(sLatitude);
            stringBuilder.append(",");
            stringBuilder.append(sLongitude);
        }
        stringBuilder.append("&to=");
        stringBuilder.append(name);
        stringBuilder.append("&tocoord=");
        stringBuilder.append(dlatitude);
        stringBuilder.append(",");
        stringBuilder.append(dlongitude);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.tencent.map");
        Uri mUri = Uri.parse(stringBuilder.toString());
        intent.setData(mUri);
        context.startActivity(intent);
    }


    /**
     * 百度地图路线规划
     *
     * @param context
     * @param sLatitude  起点坐标（纬度）    当起点为我当前位置时，sLatitude传0
     * @param sLongitude 起点坐标（经度）
     * @param similarity 起点名称
     * @param dlatitude  终点坐标（纬度）
     * @param dlongitude 终点坐标（经度）
     * @param name       终点名称
     */

    private static void openBaiDuNavi(Context context, double sLatitude, double sLongitude, String similarity, double dlatitude, double dlongitude, String name) {
        // Only the Baidu target converts coordinates: the destination, and the origin when one is
        // given, go through gaoDeToBaidu before being written.
        double[] bdLatLon = gaoDeToBaidu(dlatitude, dlongitude);
        double dlati = bdLatLon[0];
        double dlongi = bdLatLon[1];
        StringBuilder stringBuilder = new StringBuilder("baidumap://map/direction?mode=driving&");
        if (sLatitude != 0) {
            double[] gaodeBaiduLatLon = gaoDeToBaidu(sLatitude, sLongitude);
            double latitude = gaodeBaiduLatLon[0];
            double longitude = gaodeBaiduLatLon[1];
            // The origin is written as latlng:lat,lng|name:start in a single parameter; the
            // destination below uses the same form.
            stringBuilder.append("origin=latlng:");
            stringBuilder.append(latitude);
            stringBuilder.append(",");
            stringBuilder.append(longitude);
            stringBuilder.append("|name:");
            stringBuilder.append(similarity);
        }
        stringBuilder.append("&destination=latlng:");
        stringBuilder.append(dlati);
        stringBuilder.append(",");
        stringBuilder.append(dlongi);
        stringBuilder.append("|name:");
        stringBuilder.append(name);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.baidu.BaiduMap");
        Uri mUri = Uri.parse(stringBuilder.toString());
        intent.setData(mUri);
        context.startActivity(intent);
    }


    public static void showDaoHangDialog(FragmentActivity act, String lanlat, String title, String address) {
        // Installed state is read once here and captured by the dialog, so the buttons reflect the
        // apps present when the dialog was requested.
        boolean isBaidu = LocationUtils.isInstallApk(act, "com.baidu.BaiduMap");
        boolean isGD = LocationUtils.isInstallApk(act, "com.autonavi.minimap");
        boolean isTX = LocationUtils.isInstallApk(act, "com.tencent.map");
        MLogUtils.i("showDaoHangDialog" + address);
        if (!isBaidu && !isGD && !isTX) {
            // With none of the three apps installed, the user gets a toast and no dialog appears.
            MToastUtils.showToast(null, "请先安装导航软件");
            return;
        }

        // lanlat must be a "lat,lng" string; empty input or input without a comma returns silently
        // without any message.
        if (TextUtils.isEmpty(lanlat) || !lanlat.contains(",")) return;
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_dt_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        // Buttons one, two and three map to Baidu, AMap and Tencent, and each is
                        // hidden when its app is missing.
                        if (isBaidu) {
                            holder.getView(R.id.one).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.one).setVisibility(View.GONE);
                        }
                        if (isGD) {
                            holder.getView(R.id.two).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.two).setVisibility(View.GONE);
                        }
                        if (isTX) {
                            holder.getView(R.id.three).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.three).setVisibility(View.GONE);
                        }

                        // Parsing happens when the dialog view is built: "31.23,121.47" gives lat
                        // 31.23 and lng 121.47, while a non-numeric part throws
                        // NumberFormatException at that point.
                        String[] array = lanlat.split(",");
                        final double lat = Double.parseDouble(array[0]);
                        final double lng = Double.parseDouble(array[1]);
                        holder.setOnClickListener(R.id.one, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A start latitude of 0 means only the destination and its name
                                // (address) reach the URI. The dialog is dismissed after the app
                                // is launched.
                                MapUtil.openBaiDuNavi(act, 0, 0, title, lat, lng, address);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.two, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MapUtil.openGaoDeNavi(act, 0, 0, title, lat, lng, address);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.three, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MapUtil.openTencentMap(act, 0, 0, title, lat, lng, address);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setShowBottom(true)
                .show(act.getSupportFragmentManager());
    }


}
