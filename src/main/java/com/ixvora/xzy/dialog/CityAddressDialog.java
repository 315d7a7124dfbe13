/*
 * A full-screen dialog for picking a city from an indexed list and then a place from AMap POI
 * search results. The chosen PoiItem is posted on RxBus under rxCode. One RecyclerView is shared:
 * it switches between the POI adapter (address mode) and the city adapter (city mode), and the
 * city label, city edit field and letter bar are shown or hidden to match. Typing in the address
 * field reruns the asynchronous POI search, whose results come back in onPoiSearched. Typing in
 * the city field refilters the cached cities. Callers construct the dialog and then call
 * showDialog.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.CityIndexAdapter;
import com.ixvora.xzy.adapter.PoiAdapter;
import com.ixvora.xzy.bean.City;
import com.ixvora.xzy.db.CityCache;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.DividerItemDecoration;
import com.ixvora.xzy.ui.widget.SideLetterBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapters report taps through onClick2, passing the tapped item's position as data. The view id
 * decides which list the position refers to.
 */
public class CityAddressDialog implements ClickListener, PoiSearch.OnPoiSearchListener, SideLetterBar.OnLetterChangedListener {
    TextView cityTextView;
    EditText cityEditText;
    EditText addressEditText;

    private View contentView;
    private TextView cancelView;
    private Dialog dialog;
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    SideLetterBar letterBar;

    CityIndexAdapter cityAdapter;
    List<City> cities;
    PoiAdapter addressAdapter;
    List<PoiItem> poiItems;

    String currentCity;
    private Context context;
    PoiSearch.Query query;
    PoiSearch poiSearch;
    /**
     * Event code used when the selected PoiItem is posted on RxBus.
     */
    int rxCode;

    /**
     * When true, the city cannot be changed and the POI search is bounded around coordinates
     * stored in preferences.
     */
    boolean isTrend;

    public CityAddressDialog(Context context, String currentCity, int rxCode, boolean isTrend){
        this.context = context;
        this.currentCity = currentCity;
        this.rxCode = rxCode;
        this.isTrend = isTrend;
        initDialog();
    }

    /**
     * Builds and wires every view and starts the first POI search for currentCity, but does not
     * show the dialog. The content view is attached only in showDialog.
     */
    private void initDialog() {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        contentView = LinearLayout.inflate(context, R.layout.dialog_city_address, null);

        cityTextView = contentView.findViewById(R.id.dialog_city_address_city_tv);
        cityEditText = contentView.findViewById(R.id.dialog_city_address_city_et);
        addressEditText = contentView.findViewById(R.id.dialog_city_address_address_et);
        cancelView = contentView.findViewById(R.id.dialog_city_address_cancel);
        recyclerView = contentView.findViewById(R.id.dialog_city_address_recycler);
        letterBar = contentView.findViewById(R.id.dialog_city_address_letterbar);

        recyclerView.setBackgroundColor(UiUtils.getColorCompat(R.color.color_ffffff));
        if(isTrend) {
            // Clears the city label's compound drawables in trend mode, where tapping the label
            // does nothing.
            cityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
            addressEditText.setHint("搜索附近2公里内地点");
        }
        cityTextView.setText(currentCity);
        letterBar.setOnLetterChangedListener(this);
        letterBar.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                0, 1, UiUtils.getColorCompat(R.color.color_f0f0f0));
        itemDecoration.setDrawLastLine(false);
        recyclerView.addItemDecoration(itemDecoration);

        cityEditText.addTextChangedListener(new CityWatcher(this));
        addressEditText.addTextChangedListener(new AddressWatcher(this));

        addressEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Returning focus to the address field leaves city mode and restores the POI list.
                // The repeated searchPoi("") is skipped if the last query was already for
                // currentCity.
                if(hasFocus) {
                    cityTextView.setVisibility(View.VISIBLE);
                    cityEditText.setVisibility(View.GONE);
                    letterBar.setVisibility(View.GONE);
                    addressEditText.setFocusable(true);
                    addressEditText.setFocusableInTouchMode(true);
                    addressEditText.requestFocus();
                    showAddressAdapter();
                    searchPoi("");
                }
            }
        });

        showAddressAdapter();
        searchPoi("");

        ClickUtils.setClickListener(cityTextView, this);
        ClickUtils.setClickListener(addressEditText, this);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    private void showAddressAdapter() {
        // Each adapter is created once and reused, so swapping modes keeps its last list.
        if(addressAdapter == null)
            addressAdapter = new PoiAdapter(context, this);
        recyclerView.setAdapter(addressAdapter);
    }

    private void showCityAdapter() {
        if(cityAdapter == null)
            cityAdapter = new CityIndexAdapter(context, this);
        recyclerView.setAdapter(cityAdapter);
    }

    @Override
    public void onLetterChanged(String letter) {
        // Assumes cityAdapter exists. The letter bar is hidden until city mode, which creates the
        // adapter first.
        int position = cityAdapter.getPositionForLetter(letter);
        recyclerView.scrollToPosition(position);
    }

    public void dismissDialog() {
        // Any failure while dismissing is swallowed.
        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Throwable e){}
    }

    @Override
    public void onClick2(View v, Object data) {
        switch (v.getId()) {
            case R.id.dialog_city_address_city_tv:
                // In trend mode a tap on the city label is ignored.
                if(!isTrend) {
                    cityTextView.setVisibility(View.GONE);
                    cityEditText.setVisibility(View.VISIBLE);
                    letterBar.setVisibility(View.VISIBLE);
                    cityEditText.setFocusable(true);
                    cityEditText.setFocusableInTouchMode(true);
                    cityEditText.requestFocus();
                    showCityAdapter();
                    showAllCities();
                }
                break;
            // Tap on a city row. data is an index into cities, the list last set on cityAdapter.
            // Rows with cityId <= 0 are ignored, and the dialog stays in city mode.
            case R.id.item_industry:
                int pos = (int) data;
                if(cities.get(pos).getCityId() <= 0)
                    return;
                cityTextView.setVisibility(View.VISIBLE);
                cityEditText.setVisibility(View.GONE);
                // With an empty address, searchPoi uses the new city name as the query. Picking
                // "B" after "A" therefore starts a new search, while picking the same city again
                // is skipped and the list stays as it was.
                currentCity = cities.get(pos).getCityName();
                cityTextView.setText(currentCity);
                showAddressAdapter();
                searchPoi("");
                letterBar.setVisibility(View.GONE);
                break;
            case R.id.item_appointment_address:
                // Ignores taps when no results have arrived yet.
                if(poiItems == null || poiItems.isEmpty())
                    return;
                int index =  (int) data;
                RxBus.getDefault().post(rxCode, poiItems.get(index));
                dismissDialog();
                break;
        }
    }

    /**
     * An empty address falls back to currentCity. A query string equal to the previous one returns
     * early, so refocusing or retyping the same text sends no request.
     */
    void searchPoi(String address) {
        if(TextUtils.isEmpty(address))
            address = currentCity;

        if(query != null && TextUtils.equals(address, query.getQueryString()))
            return;
        // The search is limited to currentCity with no type filter, and only the first page of 10
        // results is requested.
        query = new PoiSearch.Query(address, "", currentCity);
        query.setPageSize(10);
        query.setPageNum(0);
        // The PoiSearch is built once per dialog. The trend bound and its preference coordinates
        // are applied only at that point, and later searches only swap the query.
        if(poiSearch == null) {
            poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            // restrict the search to 2 km around the saved location
            if(isTrend)
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(
                        Double.parseDouble((String) PreferenceUtils.get("SEL_KEY_LAT", "0")),
                        Double.parseDouble((String) PreferenceUtils.get("SEL_KEY_LON", "0")))
                        , 2000));
        }
        else
            poiSearch.setQuery(query);
        // Runs asynchronously and reports back through onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // Results are used only for code 1000 and only when they belong to the latest query.
        // Replies to queries replaced by quicker typing are dropped.
        if(rcode == 1000 && poiResult != null && poiResult.getQuery() != null &&
                poiResult.getQuery().equals(query)) {
            poiItems = poiResult.getPois();
            addressAdapter.setList((ArrayList) poiItems);
        }
    }

    public boolean isDialogShowing(){
        // False if the dialog was never created.
        return dialog != null ? dialog.isShowing() : false;
    }

    public void disableCancel(){
        if (dialog != null)
            dialog.setCancelable(false);
    }

    public void showDialog() {
        try {
            // Sets the prepared content view on each call. The window fills the screen, and the
            // keyboard starts hidden and does not resize the layout.
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
        }catch (Throwable e) { }
    }

    private void showAllCities() {
        // Fills cities from the cache with an empty search string. onClick2 then reads the tapped
        // row from this list.
        cities = CityCache.getInstance().search("");
        cityAdapter.setList(cities);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Holds the dialog only weakly, so the listener on the EditText does not keep the dialog
     * reachable by itself.
     */
    static class CityWatcher implements TextWatcher {
        WeakReference<CityAddressDialog> cityAddressDialog;
        public CityWatcher(CityAddressDialog cityAddressDialog) {
            this.cityAddressDialog = new WeakReference<>(cityAddressDialog);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CityAddressDialog innerDialog = cityAddressDialog.get();
            if(innerDialog != null) {
                String search = s.toString();
                // Replaces cities along with the adapter list, keeping tap positions in onClick2
                // aligned with the rows shown. This expects cityAdapter to exist, since the city
                // field is visible only in city mode.
                innerDialog.cities = CityCache.getInstance().search(search);
                innerDialog.cityAdapter.setList(innerDialog.cities);
            }
        }
    }

    static class AddressWatcher implements TextWatcher {
        WeakReference<CityAddressDialog> cityAddressDialog;
        public AddressWatcher(CityAddressDialog cityAddressDialog) {
            this.cityAddressDialog = new WeakReference<>(cityAddressDialog);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CityAddressDialog innerDialog = cityAddressDialog.get();
            if(innerDialog != null) {
                String search = s.toString();
                // Every edit starts a search. Clearing the field falls back to searching
                // currentCity.
                innerDialog.searchPoi(search);
            }
        }
    }
}
