/*
 * Shows a two-level filter: a vertical list of classes for the goods id passed in the arguments,
 * and two three-column grids with the selected class's series and brands. initView binds the views
 * and builds the three requests; initData sets up the adapters and scroll listeners and asks for
 * the classes. When the first non-empty class list arrives, onSuccess checks its first entry,
 * stores that id in selectedClassId and asks for its series and brands. Tapping a class does the
 * same for that class. Each list keeps its own page number and loading-more flag, which its load
 * method sets and onSuccess and onError read to choose between appending and replacing.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.BrandAdapter;
import com.ixvora.xzy.adapter.FilterParentAdapter;
import com.ixvora.xzy.adapter.XiLieSubFilterAdapter;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.Brand;
import com.ixvora.xzy.bean.SecondGoods;
import com.ixvora.xzy.bean.XiLie;
import com.ixvora.xzy.request.BrandListRequest;
import com.ixvora.xzy.request.ClassListPresenter;
import com.ixvora.xzy.request.ClassSeriesListRequest;
import com.ixvora.xzy.ui.activity.BrandMainActivity;
import com.ixvora.xzy.ui.activity.XiLieMainActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment {
    /**
     * Data currently shown by the three adapters. A first-page result replaces each list and a
     * load-more result is appended to it.
     */
    List<SecondGoods> classList = new ArrayList<>();
    List<XiLie> seriesList = new ArrayList<>();
    List<Brand> brandList = new ArrayList<>();

    /**
     * Tags given to the three requests; onSuccess and onError branch on which one a callback
     * carries.
     */
    String classTag = "getClassList";
    String seriesTag = "getClassToSeriesList";
    String brandTag = "GetBrandListPresenter";

    ClassListPresenter classPresenter;
    ClassSeriesListRequest seriesPresenter;
    BrandListRequest brandPresenter;
    FilterParentAdapter parentAdapter;
    XiLieSubFilterAdapter xilieAdapter;
    BrandAdapter brandAdapter;

    /**
     * goodsId comes from the "goodId" argument and scopes the class request. selectedClassId is
     * the class whose series and brands are shown; it stays null until the first class list
     * arrives.
     */
    String goodsId, selectedClassId;
    RelativeLayout xilieLayout, brandLayout;
    RecyclerView parentRecyclerView, xilieRecyclerView, brandRecyclerView;
    BottomScrollListener seriesScrollListener, brandScrollListener, classScrollListener;
    int classPage = 1, seriesPage = 1, brandPage = 1;
    /**
     * isFirstLoad stays true until the first non-empty class list, which auto-selects the first
     * class; until then series load-more is blocked.
     */
    boolean classLoadingMore = false, seriesLoadingMore = false, brandLoadingMore = false, isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    protected void initData() {
        // Arguments are required here: a null Bundle throws, and a missing "goodId" leaves goodsId
        // null.
        goodsId = getArguments().getString("goodId");

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        parentRecyclerView.setHasFixedSize(true);
        parentRecyclerView.setLayoutManager(llm);

        // Series and brands both show three per row. Each grid has its own layout manager because
        // a LayoutManager can belong to only one RecyclerView.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 3);
        xilieRecyclerView.setHasFixedSize(true);
        xilieRecyclerView.setLayoutManager(glm);

        GridLayoutManager glm2 = new GridLayoutManager(getActivity(), 3);
        brandRecyclerView.setHasFixedSize(true);
        brandRecyclerView.setLayoutManager(glm2);

        parentAdapter = new FilterParentAdapter(getActivity(), this);
        parentRecyclerView.setAdapter(parentAdapter);

        xilieAdapter = new XiLieSubFilterAdapter(getActivity(), this);
        xilieRecyclerView.setAdapter(xilieAdapter);

        brandAdapter = new BrandAdapter(getActivity(), this);
        brandRecyclerView.setAdapter(brandAdapter);

        // Series load-more waits for isFirstLoad to clear, since before that no class is selected
        // and selectedClassId is null.
        seriesScrollListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!isFirstLoad)
                    loadSeries(true);
            }
        };
        xilieRecyclerView.addOnScrollListener(seriesScrollListener);

        brandScrollListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadBrands(true);
            }
        };
        brandRecyclerView.addOnScrollListener(brandScrollListener);

        classScrollListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadBrands(true);
            }
        };
        parentRecyclerView.addOnScrollListener(classScrollListener);

        loadClasses(false);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        parentRecyclerView = (RecyclerView) view.findViewById(R.id.activity_industry_parent_rv);
        xilieRecyclerView = (RecyclerView) view.findViewById(R.id.activity_industry_child_rv_xilie);
        brandRecyclerView = (RecyclerView) view.findViewById(R.id.activity_industry_child_rv_brand);
        xilieRecyclerView.setNestedScrollingEnabled(false);
        brandRecyclerView.setNestedScrollingEnabled(false);
        xilieLayout = (RelativeLayout) view.findViewById(R.id.rl_xilie);
        brandLayout = (RelativeLayout) view.findViewById(R.id.rl_brand);
        seriesPresenter = new ClassSeriesListRequest(seriesTag, this);
        brandPresenter = new BrandListRequest(brandTag, this);
        classPresenter = new ClassListPresenter(classTag, this);
    }

    /**
     * classPage is tracked like the other pages, but the class request sends only goodsId, so the
     * page number never reaches it.
     */
    private void loadClasses(boolean loadmore) {
        classLoadingMore = loadmore;
        if (!loadmore) {
            classPage = 1;
            classScrollListener.setLoadMoreEnabled(true);
        } else {
            classPage++;
        }
        classPresenter.loadClassList(goodsId);
    }

    /**
     * Asks for a page of the selected class's series, as loadBrands does for its brands.
     */
    private void loadSeries(boolean loadmore) {
        seriesLoadingMore = loadmore;
        if (!loadmore) {
            seriesPage = 1;
            seriesScrollListener.setLoadMoreEnabled(true);
        } else {
            seriesPage++;
        }
        // Asks for 100 series per page for selectedClassId. Example: a fresh load sends page 1,
        // and two load-mores then send 2 and 3.
        seriesPresenter.loadClassSeriesList(seriesPage, 100, selectedClassId);
    }

    /**
     * A fresh list resets to page 1 and turns load-more back on; a load-more advances the page.
     * Brands are requested 100 per page for selectedClassId.
     */
    private void loadBrands(boolean loadmore) {
        brandLoadingMore = loadmore;
        if (!loadmore) {
            brandPage = 1;
            brandScrollListener.setLoadMoreEnabled(true);
        } else {
            brandPage++;
        }
        brandPresenter.loadBrands(brandPage, 100, selectedClassId);
    }

    @Override
    public void onLoadStart(String tag) {
    }

    @Override
    public void onLoadFinished(String tag) {
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Class result: null becomes an empty list, and an empty load-more rolls classPage back.
        // The result is then appended to classList or replaces it.
        if (TextUtils.equals(classTag, tag)) {
            List<SecondGoods> classes = (List<SecondGoods>) data;
            if (classes == null)
                classes = new ArrayList<>();
            if ((classes == null || classes.isEmpty()) && classLoadingMore)
                classPage--;
            if (classLoadingMore)
                classList.addAll(classes);
            else
                classList = classes;
            // Runs only on the first non-empty class list. It marks the first class checked,
            // selects it and asks for its series and brands, then clears isFirstLoad so later
            // class results never reselect.
            if (isFirstLoad && classList.size() > 0) {
                classList.get(0).setCheck(true);
                selectedClassId = classList.get(0).getId();
                loadSeries(false);
                loadBrands(false);
                isFirstLoad = false;
            }
            parentAdapter.setList(classList);
        } else if (TextUtils.equals(seriesTag, tag)) {
            List<XiLie> series = (List<XiLie>) data;
            if (series == null)
                series = new ArrayList<>();
            // An empty first page hides the series block. An empty load-more keeps the block
            // visible and rolls seriesPage back, so the same page is asked for next time. Example:
            // page 2 comes back empty, seriesPage becomes 1, and the next scroll asks for 2 again.
            if (series == null || series.isEmpty()) {
                if (!seriesLoadingMore) {
                    xilieLayout.setVisibility(View.GONE);
                } else {
                    xilieLayout.setVisibility(View.VISIBLE);
                    seriesPage--;
                }
            } else {
                xilieLayout.setVisibility(View.VISIBLE);
            }
            if (seriesLoadingMore)
                seriesList.addAll(series);
            else
                seriesList = series;
            xilieAdapter.setList(seriesList);
        } else if (TextUtils.equals(brandTag, tag)) {
            List<Brand> brands = (List<Brand>) data;
            if (brands == null)
                brands = new ArrayList<>();
            // Brands follow the same rules as series, using brandLayout and brandPage.
            if (brands == null || brands.isEmpty()) {
                if (!brandLoadingMore) {
                    brandLayout.setVisibility(View.GONE);
                } else {
                    brandLayout.setVisibility(View.VISIBLE);
                    brandPage--;
                }
            } else {
                brandLayout.setVisibility(View.VISIBLE);
            }
            if (brandLoadingMore)
                brandList.addAll(brands);
            else
                brandList = brands;
            brandAdapter.setList(brandList);
        }
    }

    @Override
    public void onError(String tag, String error_code, String message) {
        // For the three lists only load-more failures are handled. The series or brand block is
        // hidden, that list's load-more is turned off and the message is shown. A failed first
        // page leaves the views as they were. Any other tag just shows its message.
        if (TextUtils.equals(seriesTag, tag)) {
            if (seriesLoadingMore) {
                xilieLayout.setVisibility(View.GONE);
                seriesScrollListener.setLoadMoreEnabled(false);
                showMessage(message);
            }
        } else if (TextUtils.equals(brandTag, tag)) {
            if (brandLoadingMore) {
                brandLayout.setVisibility(View.GONE);
                brandScrollListener.setLoadMoreEnabled(false);
                showMessage(message);
            }
        } else if (TextUtils.equals(classTag, tag)) {
            if (classLoadingMore) {
                classScrollListener.setLoadMoreEnabled(false);
                showMessage(message);
            }
        } else {
            showMessage(message);
        }
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            // Class tap: the adapter passes the position. Every class is unchecked, the tapped one
            // is checked and the list redrawn, then series and brands reload from page 1 for its
            // id.
            case R.id.parent_rl:
                int position = (int) object;
                SecondGoods list = classList.get(position);
                for (int i = 0; i < classList.size(); i++) {
                    classList.get(i).setCheck(false);
                }
                list.setCheck(true);
                parentAdapter.notifyDataSetChanged();
                selectedClassId = list.getId();
                loadSeries(false);
                loadBrands(false);
                break;
            // Series and brand taps open their main screens with the id, both names and an image
            // under the same extra keys. Series send img_url and brands send thumb as "img".
            case R.id.child_rl_xilie:
                XiLie xilie = (XiLie) object;
                Intent intent2 = new Intent(getActivity(), XiLieMainActivity.class);
                intent2.putExtra("itemid", xilie.getId());
                intent2.putExtra("china", xilie.getChina_name());
                intent2.putExtra("english", xilie.getEnglish_name());
                intent2.putExtra("img", xilie.getImg_url());
                startActivity(intent2);
                break;
            case R.id.child_rl_brand:
                Brand brand = (Brand) object;
                Intent intent = new Intent(getActivity(), BrandMainActivity.class);
                intent.putExtra("itemid", brand.getId());
                intent.putExtra("china", brand.getChina_name());
                intent.putExtra("english", brand.getEnglish_name());
                intent.putExtra("img", brand.getThumb());
                startActivity(intent);
                break;
        }
    }
}
