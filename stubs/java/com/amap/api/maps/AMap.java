/**
 * Stand-in for the AMap SDK's AMap: a small working replacement written from this app's callers.
 * No tiles are drawn: the map keeps its camera and markers, places the marker icons on its
 * TextureMapView by Web Mercator projection, and pans when dragged.
 */
package com.amap.api.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    static final double TILE_SIZE = 256;
    private static final double MIN_ZOOM = 3;
    private static final double MAX_ZOOM = 19;

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cameraChangeFinish = this::finishCameraChange;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        // Only the normal map exists here.
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** Changes the camera at once; onCameraChangeFinish follows once on the main thread. */
    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, view.getWidth(), view.getHeight()));
        handler.removeCallbacks(cameraChangeFinish);
        handler.post(cameraChangeFinish);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        view.addMarkerView(marker, options);
        return marker;
    }

    /** Moves the camera so the map content follows a drag of dx, dy pixels. */
    void scrollBy(float dx, float dy) {
        double size = TILE_SIZE * Math.pow(2, camera.zoom);
        double x = toX(camera.target.longitude) - dx / size;
        double y = toY(camera.target.latitude) - dy / size;
        setCamera(new CameraPosition(toLatLng(x - Math.floor(x), y), camera.zoom));
    }

    void finishCameraChange() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    void clickMarker(Marker marker) {
        // The listener's return value is ignored, so nothing follows the click; in the AMap SDK a
        // false return lets the map's default handling, such as showing the info window, run.
        if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
    }

    /** Where the point lies on the map view, in pixels. */
    PointF toScreen(LatLng point) {
        double size = TILE_SIZE * Math.pow(2, camera.zoom);
        double x = view.getWidth() / 2.0 + (toX(point.longitude) - toX(camera.target.longitude)) * size;
        double y = view.getHeight() / 2.0 + (toY(point.latitude) - toY(camera.target.latitude)) * size;
        return new PointF((float) x, (float) y);
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        view.requestLayout();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    /** Web Mercator x of a longitude, 0 to 1 from west to east. */
    static double toX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Web Mercator y of a latitude, 0 to 1 from north to south. */
    static double toY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng toLatLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    static float clampZoom(double zoom) {
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
