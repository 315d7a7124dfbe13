package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Amap POI search (not served here): hands each search on to Android's Geocoder
 * (getFromLocationName with the query, a page's size of addresses), keeping, where a bound is set,
 * the addresses within its area. It answers on the main thread with code 1000 and a PoiItem for
 * each address (its name, address line and point); no results where the geocoder has none. The
 * searches share one geocoder, made with the first.
 */
public class PoiSearch {

    private static final int CODE_SUCCESS = 1000;

    private static Geocoder geocoder;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private int pageSize = 20;

        /**
         * The category and city are ignored here, while Amap's search narrows its results by them.
         */
        public Query(String query, String category, String city) {
            this.queryString = query;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        /** The geocoder answers one page: nothing to page. */
        public void setPageNum(int num) {
        }
    }

    /** The area to search around a point, in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        boolean holds(LatLonPoint point) {
            float[] metres = new float[1];
            Location.distanceBetween(center.getLatitude(), center.getLongitude(), point.getLatitude(), point.getLongitude(), metres);
            return metres[0] <= radiusInMeters;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext(), Locale.CHINA);
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        if (!Geocoder.isPresent()) {
            answer(asked, null);
        } else {
            geocoder.getFromLocationName(asked.getQueryString(), asked.pageSize, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(asked, addresses);
                }

                @Override
                public void onError(String message) {
                    // A geocoder error still answers 1000 with no results here, while Amap reports
                    // a failed search with an error code.
                    answer(asked, null);
                }
            });
        }
    }

    private void answer(final Query asked, final List<Address> addresses) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> pois = new ArrayList<>();
                for (int i = 0; addresses != null && i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                    LatLonPoint point = address.hasLatitude() && address.hasLongitude()
                            ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : null;
                    if (bound == null || point != null && bound.holds(point)) {
                        pois.add(new PoiItem(address.getFeatureName(), address.getAddressLine(0), point));
                    }
                }
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(asked, pois), CODE_SUCCESS);
                }
            }
        });
    }
}
