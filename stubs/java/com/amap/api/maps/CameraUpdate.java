/** Stand-in for the AMap SDK's CameraUpdate: a small working replacement written from this app's callers. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera change, made by CameraUpdateFactory and applied by AMap.moveCamera. */
public abstract class CameraUpdate {

    /** The camera after this change, for a map of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
