/*
 * Shows a payment-complete screen: the paid amount from the intent's "money" extra, one button to
 * MainActivity and one to MyOrderActivity, above a paged two-column grid of goods. requestData
 * sets page and loadingMore and then asks HomeRequest for that page. onRequestSuccess flattens the
 * returned containers into one list and either replaces or extends the adapter's list. initData,
 * pull-to-refresh and the empty view's click load page 1, while the scroll listener's onLoadMore
 * loads the next page.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.bean.ShopGoodsContainer;
import com.ixvora.xzy.adapter.ShopGoodsAdapter2;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.HomeRequest;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PaySucActivity extends BaseActivity implements  SwipeRefreshLayout.OnRefreshListener {

    PublicTitle title;
    TextView moneyText;
    TextView firstButton;
    TextView secondButton;
    PublicSwipeRecyclerView recyclerView;
    ShopGoodsAdapter2 adapter;

    HomeRequest homePresenter;
    List<ShopGoods> goodsList;
    BottomScrollListener paginator;
    /**
     * The page last requested: it is raised before a load-more and lowered again when that load
     * fails or returns nothing.
     */
    int page = 1;
    /**
     * Set by each request so the callbacks know whether to append to the list or replace it.
     */
    boolean loadingMore = false;
    String getHomeTag = "getHome";

    private String money;
    private String goodId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_suc;
    }

    @Override
    protected int getTitleLayoutId() {
        return 0;
    }


    private void requestData(boolean ismore){
        loadingMore = ismore;
        if(ismore){
            page++;
        }else{
            page=1;
            // A fresh load turns paging back on in the scroll listener.
            paginator.setLoadMoreEnabled(true);
        }
        if(homePresenter==null){
            homePresenter = new HomeRequest(getHomeTag,this);
        }
        // Recommends from every goods class (no class id), 10 classes a page.
        homePresenter.getHome2(page, 10, "");
    }

    @Override
    public void initData() {
        requestData(false);
    }

    private void showEmpty() {
        recyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        recyclerView.showEmpty(R.mipmap.wudingdan,getString(R.string.no_data));
        // A click on the empty view arrives in onClick as public_empty_view and reloads page 1.
        recyclerView.setEmptyViewOnClcik(this);
    }

    public void showContent() {
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);


    }

    @Override
    public void onClick(View v, Object data) {
        int id = v.getId();
        if(id==R.id.public_title_left){
            finish();
        }else if(id==R.id.btn1){
            UiUtils.startActivityMaybeClose(this,MainActivity.class,true);
        }else if(id==R.id.btn2){
            startActivity(new Intent(this,MyOrderActivity.class));
            finish();
        }else if(id==R.id.home_rl){
            // data is the clicked goods item handed over by the adapter.
            ShopGoods goods = (ShopGoods) data;
            Intent intent = new Intent(this,GoodsDetailActivity.class);
            intent.putExtra("itemid",goods.getId());
            startActivity(intent);
        }else if(id==R.id.public_empty_view){
            requestData(false);
        }

    }

    @Override
    public void onRequestEnd(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onRequestStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        // A failed load-more rolls the page back so the next scroll asks for the same page; a
        // failed first load shows the empty view.
        if(loadingMore){
            page--;
        }else{
            showEmpty();
        }
        ToastUtils.showToastMessage(message);
    }

    @Override
    public void onRequestSuccess(String tag, Object result) {
        // The page's classes come with their goods; the local list shadows the field, and
        // this.goodsList holds the accumulated data.
        List<ShopGoods> goodsList = new ArrayList<>();
        for (ShopGoodsContainer container : (List<ShopGoodsContainer>) result) {
            if (container.getData() != null) goodsList.addAll(container.getData());
        }
        if(goodsList==null||goodsList.isEmpty()){
            if(!loadingMore){
                showEmpty();
                return;
            }
            // An empty later page rolls the page back and falls through, appending nothing and
            // redrawing the same list.
            page--;
        }
        if(loadingMore){
            this.goodsList.addAll(goodsList);
        }else{
            // Page 1 replaces the list, so a refresh drops the pages loaded before it.
            this.goodsList=goodsList;
        }
        showContent();
        adapter.setGoods(this.goodsList,true);

    }

    @Override
    public void onRefresh() {
        requestData(false);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(title.getLeftIv(), this);
        ClickUtils.setOnClick(firstButton, this);
        ClickUtils.setOnClick(secondButton, this);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        moneyText = (TextView) findViewById(R.id.money_tv);
        title.setBackgroundColor(getResources().getColor(R.color.color_f91535));
        firstButton = (TextView) findViewById(R.id.btn1);
        secondButton = (TextView) findViewById(R.id.btn2);
        BackgroundUtils.setRoundedBackground(firstButton,1,R.color.color_ffffff, 30,0);
        BackgroundUtils.setRoundedBackground(secondButton,1,R.color.color_ffffff, 30,0);
        Intent intent = getIntent();
        goodId = intent.getStringExtra("goodId");
        money = intent.getStringExtra("money");
        moneyText.setText("实付¥ "+money);
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        adapter = new ShopGoodsAdapter2(this,this,false);
        // Two vertical columns, and this activity is the pull-to-refresh listener.
        recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL), this);
        recyclerView.setRecyclerViewAdapter(adapter);
        paginator = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                requestData(true);
            }
        };
        recyclerView.addOnScrollListener(paginator);
    }

}
