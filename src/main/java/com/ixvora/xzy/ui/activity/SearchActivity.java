/*
 * Runs a keyword search over shop goods. Stored past keywords show as tappable tags, and results
 * fill a two-column staggered grid with pull-to-refresh and scroll-to-load-more. The search
 * button, the keyboard action and a history tag all end in doSearch, which stores the keyword in
 * SearchCache and asks loadData for page 1. loadData sets page and isMore before each
 * SearchGoodsRequest call, and the request callbacks read isMore to decide whether to replace or
 * append results, or to step the page back. initViews has to run before any load, because loadData
 * uses loadMoreHelper.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.b_2;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.ShopGoodsAdapter3;
import com.ixvora.xzy.bean.SearchBean;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.db.SearchCache;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.SearchGoodsRequest;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.InputMethodUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    LinearLayout searchLayout;
    LinearLayout backLayout;
    private ImageView clearButton;
    private EditText searchEdit;
    private TextView searchButton;

    private LinearLayout historyLayout;
    TagContainerLayout tagContainer;
    ImageView trashButton;

    /**
     * The text watcher keeps this in step with the edit box, and loadData reads it at call time,
     * so refresh and load-more use whatever text is in the box then.
     */
    private String keyword;//搜索关键词

    PublicSwipeRecyclerView recyclerView;
    ShopGoodsAdapter3 adapter;
    /**
     * Assigned only by a successful first page and appended to by load-more, so it stays null
     * until a first page with items arrives.
     */
    List<ShopGoods> goodsList;
    BottomScrollListener loadMoreHelper;

    /**
     * Created on the first load and reused for every page after.
     */
    SearchGoodsRequest dataRequest;
    /**
     * Page last requested, starting at 1; loadData raises it or resets it, and the callbacks lower
     * it again when a load-more fails or comes back empty.
     */
    int page = 1;
    /**
     * True while the latest request is a load-more; the callbacks use it to choose between
     * appending and replacing.
     */
    boolean isMore = false;
    /**
     * Tag handed to the request object; the callbacks here receive it but never branch on it.
     */
    String requestTag = "SearchGoods";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected int getToolbarResId() {
        return 0;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        backLayout = (LinearLayout)findViewById(R.id.ll_back);
        clearButton = (ImageView)findViewById(R.id.iv_search_clear);
        searchEdit = (EditText)findViewById(R.id.tv_shop__search);
        searchButton = (TextView)findViewById(R.id.tv_search);
        historyLayout = (LinearLayout)findViewById(R.id.ll_search_history);
        tagContainer = (TagContainerLayout)findViewById(R.id.activity_mylabel_tag);
        trashButton = (ImageView)findViewById(R.id.iv_search_trash);
        searchLayout = (LinearLayout)findViewById(R.id.ll_search);
        // Applies a shape background built from the color_f0f0f0 resource to the search bar.
        BackgroundUtils.setShapeBackground(searchLayout,0.0F,0,30,R.color.color_f0f0f0);

        recyclerView = (PublicSwipeRecyclerView) this.findViewById(R.id.public_swipe_recyclerview);

        adapter = new ShopGoodsAdapter3(this,this, false);
        // Sets up a vertical staggered grid of two columns, with this activity as the
        // pull-to-refresh listener, so a pull calls onRefresh.
        recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL),this);
        recyclerView.setRecyclerViewAdapter(adapter);

        loadMoreHelper = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // onRequestStart sets refreshing and onRequestFinish clears it, so this guard also
                // skips load-more while any request is in flight. Without it, page and isMore
                // could change under a pending reply.
                if (!recyclerView.isRefreshing()) {
                    loadData(true);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreHelper);
    }

    /**
     * Requests one page of 10 items for the current keyword. With loadMore true the page steps up,
     * for example from 2 to 3; with false it resets to 1 and load-more is switched back on for the
     * fresh list.
     */
    private void loadData(boolean loadMore) {
        isMore = loadMore;
        if (loadMore) {
            ++page;
        } else {
            page = 1;
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        if (dataRequest == null)
        dataRequest = new SearchGoodsRequest(requestTag, this);
        dataRequest.searchGoods(page, 10, keyword);//搜索
    }

    @Override
    public void bindListeners() {
        ClickUtils.bindClick(backLayout,this);
        ClickUtils.bindClick(searchButton,this);
        ClickUtils.bindClick(clearButton,this);
        ClickUtils.bindClick(trashButton,this);
        // Keyboard actions run the same checks as the search button.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // UNSPECIFIED and a raw Enter key are accepted too, which covers keyboards that
                // report no search action.
                if(actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    flag = true;
                }
                if (flag){
                    if(TextUtils.isEmpty(searchEdit.getText().toString())){
                        ToastUtils.showToast(getResources().getString(R.string.input_keywords));
                        }else {
                        InputMethodUtils.hideKeyboard(searchEdit);
                        doSearch();//执行搜索

                    }
                    // The action is consumed even when the box is empty; only the toast shows
                    // then.
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates keyword, and the clear button is visible only while there is
                // text.
                keyword = s.toString();
                if (TextUtils.isEmpty(keyword)){
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 查询关键词
     */
    @Override
    public void loadSearchHistory(){

        // Shows the history row only when SearchCache returns entries, and turns each entry's
        // keyword into one tag, in the order getLatest gives them.
        List<SearchBean> historyList = SearchCache.getInstance().getLatest();//最新keyword
        if (historyList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            List<String> keywords = new ArrayList<>();
            for (int i = 0; i < historyList.size(); i++) {//取出所有keyword
                keywords.add(historyList.get(i).getKeywords());
            }
            tagContainer.setTags(keywords);
            // Only callback b acts. It puts the tag text in the box, moves the cursor to the end
            // and searches; a and c do nothing.
            tagContainer.setOnTagClickListener(new b_2.c_2() {
                @Override
                public void a(int position) {

                }

                @Override
                public void b(int position, String text) {
                    keyword = text;
                    // setText also fires the text watcher, which sets keyword to the same text.
                    searchEdit.setText(keyword);
                    searchEdit.setSelection(keyword.length());
                    doSearch();
                }

                @Override
                public void c(int position, String text) {

                }
            });
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides history, shows results, saves the keyword with the current time in SearchCache, then
     * loads page 1. The tags on screen are not rebuilt here.
     */
    private void doSearch() {
        historyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        SearchBean search = new SearchBean();
        search.setKeywords(keyword);
        search.setTime(System.currentTimeMillis());
        SearchCache.getInstance().saveSearch(search);//保存keyword
        //新的keyword查询请求
        this.loadData(false);
    }

    @Override
    public void onViewClick(View view, Object data) {

        // One handler serves the bound views, result cells and the empty view; only the
        // result-cell case uses data.
        switch(view.getId()){
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.iv_search_clear:
                // Emptying the text fires the watcher, which also sets keyword to the empty
                // string.
                searchEdit.setText("");
                clearButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_search:
                if(TextUtils.isEmpty(searchEdit.getText().toString())){
                    ToastUtils.showToast(getResources().getString(R.string.input_keywords));
                    }else {
                    InputMethodUtils.hideKeyboard(searchEdit);
                    //执行搜索
                    doSearch();
                }
                break;
            case R.id.iv_search_trash:
                // Deletes every stored keyword from SearchCache and hides the history row.
                SearchCache.getInstance().clearAll();
                historyLayout.setVisibility(View.GONE);
                break;
            case R.id.home_rl:
                // Here data must be a ShopGoods; its id is sent to GoodsDetailActivity under the
                // extra "itemid".
                ShopGoods goods = (ShopGoods)data;
                Intent intent = new Intent(this,GoodsDetailActivity.class);
                intent.putExtra("itemid", goods.getId());
                startActivity(intent);
                break;
            case R.id.public_empty_view:
                // showEmptyView makes this activity the empty view's click target, so tapping it
                // retries page 1.
                loadData(false);
                break;
        }
    }

    @Override
    public void onRequestFinish(String tag) {
        // Request start and finish drive the refresh spinner, which the load-more guard also reads
        // as the in-flight flag.
        recyclerView.stopRefresh();
    }

    @Override
    public void onRequestStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    /**
     * A failed first page replaces the list with the empty view; a failed load-more keeps the list
     * and moves page back. Both show the server's message.
     */
    @Override
    public void onRequestError(String tag, String code, String msg) {
        // For example, if a load-more for page 3 fails, page goes back to 2 and the next scroll
        // asks for 3 again.
        if (isMore) {
            page--;
        } else {
            showEmptyView();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        List<ShopGoods> list = (List<ShopGoods>) data;
        // An empty or null first page shows the empty view. An empty load-more only moves page
        // back, for example from 3 to 2, and leaves the list on screen as it was.
        if (list == null || list.isEmpty()) {
            if (!isMore) {
                showEmptyView();
                return;
            }
            page--;
            return;
        }

        // A first page becomes goodsList itself, and later pages are appended to that same list
        // object.
        if (isMore) {
            goodsList.addAll(list);
        } else {
            goodsList = list;
        }
        // Each non-empty result shows the content view, which undoes an earlier empty view.
        showContentView();
        adapter.setData(goodsList, true);
    }

    @Override
    public void onDestroy() {
        // Drops this activity from RxBus before the base class teardown.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull refresh restarts from page 1 with the current keyword.
        loadData(false);
    }

    public void showContentView() {
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }

    /**
     * Hides the list, shows the no-data picture and text, and sends empty-view taps to
     * onViewClick.
     */
    private void showEmptyView() {
        recyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }
}
