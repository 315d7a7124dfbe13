/*
 * Lets the user pick a friend to mention. The friend list is fetched from the server and saved to
 * FriendUserCache, and the search box then filters names from that cache as the text changes.
 * Tapping a friend posts its UserInfo on RxBus with code 66 and closes the screen. Pull-to-refresh
 * and a tap on the empty view both refetch page 1, and any failed or empty result shows the
 * no-friend view.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.request.MyFriendListRequest;
import com.ixvora.xzy.adapter.FriendAdapter;
import com.ixvora.xzy.db.FriendUserCache;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;

import java.util.ArrayList;
import java.util.List;

public class AtFriendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    PublicTitle titleBar;
    EditText searchInput;
    LinearLayout searchLayout;
    PublicSwipeRecyclerView recyclerView;
    String presenterTag = "getMyFriend";
    /**
     * Holds whatever is on screen, either the last server result or the last cache search result.
     */
    List<UserInfo> friends = new ArrayList<>();
    FriendAdapter adapter;
    /**
     * Set to 1 before every request and never advanced in this class.
     */
    int page = 1;
    MyFriendListRequest presenter;

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_friend;
    }

    /**
     * Only page 1 is ever requested; MyFriendListRequest ignores the size of 10 and asks for every
     * friend on that page.
     */
    private void loadFirstPage() {
        page = 1;
        presenter.loadMyFriends(page, 10);
    }

    /**
     * Hides the empty view and hands the list to the adapter; shared by server results and search
     * results.
     */
    private void showFriends(List<UserInfo> data) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(data);
    }

    private void showNoFriend() {
        recyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        recyclerView.showEmpty(R.mipmap.nofriend, getString(R.string.no_friend));
        // Taps on the empty view come back to onClick as public_empty_view and reload page 1.
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_empty_view:
                loadFirstPage();
                break;
            case R.id.rl:
                UserInfo user = (UserInfo) object;
                // Subscribers to code 66 receive the chosen UserInfo; the screen then closes
                // without a result intent.
                RxBus.getDefault().post(66, user);
                finish();
                break;

        }
    }

    @Override
    public void hideLoading(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void showLoading(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onFail(String tag, String code, String msg) {
        // Every failure, whatever its tag, hides the list.
        showNoFriend();
        ToastUtils.show(msg);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        List<UserInfo> list = (List<UserInfo>) data;
        if (list == null || list.isEmpty()) {
            showNoFriend();
            return;
        }
        // Passed to FriendUserCache.saveAll, and the search watcher reads back from that cache
        // instead of making a request.
        friends = list;
        FriendUserCache.getInstance().saveAll(friends);
        showFriends(friends);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void initData() {
        presenter = new MyFriendListRequest(presenterTag, this);
        // presenter has to exist before loadFirstPage runs, because that method calls it directly.
        loadFirstPage();
    }

    @Override
    public void initListener() {
        ClickUtils.setClickListener(titleBar.getLeftIv(), this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text picks the branch, and whitespace alone counts as empty.
                // Example: typing " an " searches the cache for "an".
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    friends = FriendUserCache.getInstance().searchByName(s.toString().trim());
                    if (null == friends || friends.isEmpty()) {
                        showNoFriend();
                    } else {
                        showFriends(friends);
                    }
                } else {
                    // Clearing the box shows everything loadAll returns from the cache, not the
                    // last server result.
                    friends = FriendUserCache.getInstance().loadAll();
                    if (null == friends || friends.isEmpty()) {
                        showNoFriend();
                    } else {
                        showFriends(friends);
                    }
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("召唤好友");
        searchInput = (EditText) findViewById(R.id.et_shop__search);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        BackgroundUtils.setRoundBackground(searchLayout, 0.0F, 0, 23, R.color.color_ffffff);
        adapter = new FriendAdapter(this, this);
        // This activity is the refresh listener, so pull-to-refresh calls onRefresh.
        recyclerView.initLinearRefresh(this);
        recyclerView.setRecyclerViewAdapter(adapter);
    }
}
