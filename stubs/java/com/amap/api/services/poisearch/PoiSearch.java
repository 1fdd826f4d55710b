/**
 * Stand-in for the AMap search SDK's PoiSearch: a small working replacement written from this app's callers.
 * Searches the places listed in the Java resource amap_pois.json (an array of objects with name,
 * address, province, city, district, type, lat and lng) instead of the AMap web service: those
 * within the bound's radius of its centre that match the query's keyword, type and city, nearest
 * first, one page of them.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class PoiSearch {
    /** The result code of a search that succeeded. */
    private static final int CODE_SUCCESS = 1000;
    private static List<JSONObject> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Searches, then reports the result to the listener on the main thread. */
    public void searchPOIAsyn() {
        // The search itself then runs on the main thread as well; the AMap SDK searches off it and
        // only calls back on the main thread.
        handler.post(() -> {
            PoiResult result = search();
            // Always reports success (1000), even when nothing matched; the AMap SDK reports other
            // codes for failed searches.
            if (listener != null) listener.onPoiSearched(result, CODE_SUCCESS);
        });
    }

    private PoiResult search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        Map<PoiItem, Float> distances = new HashMap<>();
        float[] distance = new float[1];
        for (JSONObject place : places()) {
            if (!matches(place.optString("name"), query.query) && !matches(place.optString("address"), query.query)
                    || !matches(place.optString("type"), query.ctgr) || !matches(place.optString("city"), query.city)) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(place.optDouble("lat"), place.optDouble("lng"));
            if (bound != null) {
                Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(), point.getLatitude(), point.getLongitude(), distance);
                if (distance[0] > bound.radius) continue;
            }
            PoiItem item = new PoiItem(place.optString("name"), place.optString("address"), point,
                    place.optString("province"), place.optString("city"), place.optString("district"));
            found.add(item);
            distances.put(item, distance[0]);
        }
        Collections.sort(found, Comparator.comparing(distances::get));
        return new PoiResult(new ArrayList<>(found.subList(0, Math.min(found.size(), query.pageSize))));
    }

    private static boolean matches(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || value.contains(wanted);
    }

    private static synchronized List<JSONObject> places() {
        if (places == null) {
            try (InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream("amap_pois.json")) {
                JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                places = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) places.add(array.getJSONObject(i));
            } catch (Exception e) {
                throw new IllegalStateException("amap_pois.json can't be read", e);
            }
        }
        return places;
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;

        /** A keyword, a place type and a city; an empty one doesn't narrow the search. */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /** A circle: its centre and its radius in metres. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
