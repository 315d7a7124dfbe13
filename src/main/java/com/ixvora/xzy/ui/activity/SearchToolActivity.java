/*
 * Lets the user search shop goods by keyword and pick one: the picked ShopGoods is posted on RxBus
 * and the screen closes. Past keywords from SearchToolCache appear as tappable tags, and results
 * come from SearchGoodsRequest ten per page into a vertical list with pull-to-refresh and
 * scroll-to-load-more. The search button, the keyboard action and the tags all reach doSearch,
 * which saves the keyword and has loadData fetch page 1. loadData sets page and isMore, which let
 * the callbacks replace or append to goodsList, step the page back, and tell ShopToolAdapter when
 * a load-more came back short.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.ixvora.xzy.adapter.ShopToolAdapter;
import com.ixvora.xzy.bean.SearchToolBean;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.db.SearchToolCache;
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
 * 搜索商品
 */
public class SearchToolActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    LinearLayout searchLayout;
    LinearLayout backLayout;
    private ImageView clearButton;
    private EditText searchEdit;
    private TextView searchButton;

    private LinearLayout historyLayout;
    TagContainerLayout tagContainer;
    ImageView trashButton;

    /**
     * The text watcher keeps this equal to the box text, and loadData reads it at call time, so
     * refresh and load-more reuse the current text.
     */
    private String keyword;//搜索关键词

    PublicSwipeRecyclerView recyclerView;
    ShopToolAdapter adapter;
    /**
     * A first page with results assigns it and load-more appends to it, so it stays null until a
     * first page with items has arrived.
     */
    List<ShopGoods> goodsList;
    BottomScrollListener loadMoreHelper;

    /**
     * Created on the first load and reused after that.
     */
    SearchGoodsRequest dataRequest;
    /**
     * Recomputed on each success; true only when a load-more page held fewer than 10 items,
     * counting an empty one.
     */
    private boolean hasMore;
    /**
     * Page last requested, starting at 1; it is stepped back when a load-more fails or returns
     * nothing.
     */
    int page = 1;
    /**
     * Lets the callbacks tell a load-more reply from a fresh first page.
     */
    boolean isMore = false;
    /**
     * Tag given to the request; the callbacks here ignore it.
     */
    String requestTag = "SearchGoods";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_tool;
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
        // Sets a shape background from the color_f0f0f0 resource on the search bar.
        BackgroundUtils.setShapeBackground(searchLayout,0.0F,0,30,R.color.color_f0f0f0);

        recyclerView = (PublicSwipeRecyclerView) this.findViewById(R.id.public_swipe_recyclerview);

        adapter = new ShopToolAdapter(this,this);
        // Uses a vertical list with this activity handling pull-to-refresh.
        recyclerView.initLinearRefresh(this);
        recyclerView.setRecyclerViewAdapter(adapter);

        loadMoreHelper = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // onRequestStart sets the refresh flag and onRequestFinish clears it, so load-more
                // waits while any request is pending.
                if (!recyclerView.isRefreshing()) {
                    loadData(true);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreHelper);
    }

    /**
     * Asks for 10 items of page for the current keyword. A load-more moves page up by one; a fresh
     * load resets it to 1 and turns load-more back on.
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
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Besides Send and Search, UNSPECIFIED and a plain Enter key count, so keyboards
                // without a search action still work.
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
                    // The action is consumed even when the box is empty and only the toast shows.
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
                // Copies each edit into keyword and shows the clear button only while there is
                // text.
                keyword = s.toString();
                if (TextUtils.isEmpty(keyword)){
                    // Uses GONE here, so the hidden button takes up no space in the bar.
                    clearButton.setVisibility(View.GONE);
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

        // The history row is shown only when SearchToolCache has entries, with one tag per keyword
        // in the order getLatest returns them.
        List<SearchToolBean> historyList = SearchToolCache.getInstance().getLatest();//最新keyword
        if (historyList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            List<String> keywords = new ArrayList<>();
            for (int i = 0; i < historyList.size(); i++) {//取出所有keyword
                keywords.add(historyList.get(i).getKeywords());
            }
            tagContainer.setTags(keywords);
            // Only callback b acts: it fills the box with the tag text, moves the cursor to the
            // end and searches.
            tagContainer.setOnTagClickListener(new b_2.c_2() {
                @Override
                public void a(int position) {

                }

                @Override
                public void b(int position, String text) {
                    keyword = text;
                    // setText also runs the watcher, which writes the same text into keyword.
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
     * Hides history, shows the list, records the keyword and current time in SearchToolCache, then
     * asks for page 1.
     */
    private void doSearch() {
        historyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        SearchToolBean search = new SearchToolBean();
        search.setKeywords(keyword);
        search.setTime(System.currentTimeMillis());
        SearchToolCache.getInstance().saveSearch(search);//保存keyword
        //新的keyword查询请求
        this.loadData(false);
    }

    @Override
    public void onViewClick(View view, Object data) {

        // One handler covers the bound buttons, result rows and the empty view; data is read only
        // in the row case.
        switch(view.getId()){
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.iv_search_clear:
                // This fires the watcher too, which empties keyword and hides the button.
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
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
                // Deletes all stored keywords and hides the history row.
                SearchToolCache.getInstance().clearAll();
                historyLayout.setVisibility(View.GONE);
                break;
            case R.id.rl:

                // Here data must be a ShopGoods. It is posted on RxBus with event code 73, and the
                // activity then finishes instead of opening a detail screen.
                ShopGoods goods = (ShopGoods)data;
                RxBus.getDefault().post(73, goods);
                finish();
                break;
            case R.id.public_empty_view:
                // Tapping the empty view retries page 1, because showEmptyView routes its clicks
                // here.
                loadData(false);
                break;
        }
    }

    @Override
    public void onRequestFinish(String tag) {
        // Request start and finish drive the spinner, which the load-more guard also uses as its
        // busy flag.
        recyclerView.stopRefresh();
    }

    @Override
    public void onRequestStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // A failed first page swaps the list for the empty view; a failed load-more keeps the list
        // and moves page back. Both show the message.
        if (isMore) {
            // For example, a failed load-more for page 5 puts page back to 4, so the next scroll
            // asks for 5 again.
            page--;
        } else {
            showEmptyView();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        List<ShopGoods> list = (List<ShopGoods>) data;
        // An empty or null first page shows the empty view and stops here. An empty load-more
        // moves page back, for example from 5 to 4, and swaps in an empty list, so the append adds
        // nothing and the check below sets hasMore, since 0 < 10.
        if (list == null || list.isEmpty()) {
            if (!isMore) {
                showEmptyView();
                return;
            }
            page--;
            list = new ArrayList<>();
        }

        // A first page becomes goodsList itself, and later pages are appended to that same list.
        if (isMore) {
            goodsList.addAll(list);
        } else {
            goodsList = list;
        }
        //加载更多时返回不足一页
        hasMore = false;
        // 10 matches the page size in loadData. For example, a load-more returning 3 items sets
        // hasMore, while a full page or any first page leaves it false.
        if (list != null && list.size() < 10){
            if (isMore){
                hasMore = true;
            }
        }

        showContentView();
        // The third argument is always false here; isMore and hasMore are passed as computed
        // above.
        adapter.setShopList(goodsList, isMore, false, hasMore);
    }

    @Override
    public void onDestroy() {
        // Removes this activity from RxBus before the base teardown.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull refresh starts over at page 1 with the current keyword.
        loadData(false);
    }

    public void showContentView() {
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }

    /**
     * Hides the list, shows the no-data picture and text, and makes this activity the empty view's
     * click target.
     */
    private void showEmptyView() {
        recyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }
}
