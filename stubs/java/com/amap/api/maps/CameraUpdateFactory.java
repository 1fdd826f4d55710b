/** Stand-in for the AMap SDK's CameraUpdateFactory: a small working replacement written from this app's callers. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    /** Centres the camera on the point, keeping the zoom. */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, current.zoom);
            }
        };
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, AMap.clampZoom(zoom));
            }
        };
    }

    /**
     * Centres the camera on the bounds and takes the largest zoom at which they fit inside the
     * map less the padding (in pixels) on each side. Before the map has a size the zoom is kept.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double west = AMap.toX(bounds.southwest.longitude);
                double east = AMap.toX(bounds.northeast.longitude);
                double north = AMap.toY(bounds.northeast.latitude);
                double south = AMap.toY(bounds.southwest.latitude);
                LatLng centre = AMap.toLatLng((west + east) / 2, (north + south) / 2);
                float zoom = current.zoom;
                if (width > 2 * padding && height > 2 * padding) {
                    double scale = Math.min((width - 2 * padding) / (east - west), (height - 2 * padding) / (south - north));
                    zoom = AMap.clampZoom(Math.log(scale / AMap.TILE_SIZE) / Math.log(2));
                }
                return new CameraPosition(centre, zoom);
            }
        };
    }
}
