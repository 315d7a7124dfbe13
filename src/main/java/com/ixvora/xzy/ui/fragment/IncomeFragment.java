/*
 * Shows a paged, pull-to-refresh list of income records for the category given in the "type"
 * argument. initData loads page 1 at once. After that a pull calls onRefresh and scrolling to the
 * bottom asks for the next page, and both go through loadIncomes, which sends page, size and type
 * through TributeIncomeRequest. Replies arrive in onSuccess or onError, where isLoadMore from the
 * last loadIncomes call decides whether to replace or append the list and whether to show the
 * empty view or a toast.
 */
package com.ixvora.xzy.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.IncomeAdapter;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.Income;
import com.ixvora.xzy.request.TributeIncomeRequest;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收入界面
 */
public class IncomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView recyclerView;
    IncomeAdapter incomeAdapter;
    BottomScrollListener loadMoreListener;
    List<Income> incomes = new ArrayList<>();

    String type;
    TributeIncomeRequest incomePresenter;
    String incomeTag = "IncomePresenter";

    /**
     * 1-based page sent with each request; raised before a load-more and lowered when that page
     * comes back empty.
     */
    int page = 1;
    boolean isLoadMore = false, isRefreshPage = false;

    //是否显示love列表头部
    boolean showHead, showFoot;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiuji;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) rootView.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    public void initData() {
        // Arguments must be set with "type" before the fragment is shown, because every request
        // sends this value.
        type = getArguments().getString("type");
        incomePresenter = new TributeIncomeRequest(incomeTag, this);
        recyclerView.initLinearRefresh(this);
        incomeAdapter = new IncomeAdapter(getActivity(), this);
        recyclerView.setRecyclerViewAdapter(incomeAdapter);
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is running, so a pull and a scroll never
                // send requests at the same time.
                if (!recyclerView.isRefreshing())
                    loadIncomes(true, false);
            }
        };

        recyclerView.addOnScrollListener(loadMoreListener);
        loadIncomes(false, false);
    }

    private void loadIncomes(boolean isLoadMore, boolean isRefreshPage) {
        this.isLoadMore = isLoadMore;
        this.isRefreshPage = isRefreshPage;
        if (isLoadMore) {
            page++;
        } else {
            // With isRefreshPage set and isLoadMore clear, the current page is requested again and
            // the load-more state stays as it is.
            if (!isRefreshPage) {
                page = 1;
                //设置加载更多时 底部可见
                loadMoreListener.setLoadMoreEnabled(true);
            }
        }
        Map<String, String> parameter = new HashMap<>();
        parameter.put("page", page + "");
        // The reply size is compared with this 10 to decide when to show the footer.
        parameter.put("size", "10");
        parameter.put("type", type);
        incomePresenter.getTributeIncome(parameter);
    }

    private void showIncomes(List<Income> incomes, boolean isLoadMore, boolean isShowHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        incomeAdapter.setData(incomes, isLoadMore, isShowHead, showFoot);
    }

    @Override
    public void onItemClick(View view, Object obj) {
        switch (view.getId()) {
            case R.id.public_empty_view:
                onRefresh();
                break;
        }
    }

    @Override
    public void onLoadStart(String proTag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onLoadFinished(String proTag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onError(String proTag, String code, String errMsg) {
        if (isAdded()) {
            if (TextUtils.equals(proTag, incomeTag)) {
                // A failed first page shows the tappable empty view; a failed later page keeps the
                // list and turns off load-more until the next refresh.
                if (!isLoadMore) {
                    showEmpty(proTag);
                } else {
                    loadMoreListener.setLoadMoreEnabled(false);
                    showToast(errMsg);
                }
            } else {
                showToast(errMsg);
            }
        }
    }

    @Override
    public void onSuccess(String proTag, Object response) {
        if (isAdded()) {
            // Each success is treated as an income page, so the tag is not checked.
            List<Income> incomes = (List<Income>) response;

            if (incomes == null || incomes.isEmpty()) {
                if (!isLoadMore) {
                    showEmpty(proTag);
                    return;
                } else {
                    // An empty later page moves page back so the next scroll asks for it again. A
                    // null reply stops here, while an empty list goes on and redraws with the
                    // footer.
                    page--;
                    if (incomes == null) {
                        return;
                    }
                }
            }
            // A load-more page of 3 records, or of none, gives true; a first page never shows the
            // footer.
            showFoot = incomes != null && incomes.size() < 10 && isLoadMore;
            // Only a plain load-more appends; first-page loads and page reloads replace the list.
            if (isLoadMore && !isRefreshPage) {
                this.incomes.addAll(incomes);
            } else {
                this.incomes = incomes;
            }
            showIncomes(this.incomes, isLoadMore, showHead, showFoot);
        }
    }

    @Override
    public void onRefresh() {
        loadIncomes(false, false);
    }

    public void showEmpty(String proTag) {
        // Its click goes back to onItemClick, where the empty view calls onRefresh.
        recyclerView.showEmpty(R.mipmap.wushouyi, "暂无收益");
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void bindClicks() {

    }}
