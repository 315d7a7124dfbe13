package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Stand-in for the Amap POI search (not served here): no place service is reachable, so every
 * search answers, on the main thread, with code 1000 and no results for its query.
 */
public class PoiSearch {

    private static final int CODE_SUCCESS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;

        public Query(String query, String category, String city) {
            this.queryString = query;
        }

        public String getQueryString() {
            return queryString;
        }

        /** Pages of no results: nothing to page. */
        public void setPageSize(int size) {
        }

        public void setPageNum(int num) {
        }
    }

    /** The area to search around a point, in metres. */
    public static class SearchBound {
        public SearchBound(LatLonPoint center, int radiusInMeters) {
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(asked, new ArrayList<PoiItem>()), CODE_SUCCESS);
                }
            }
        });
    }
}
