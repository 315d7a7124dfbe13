/*
 * Shows the user's friends and filters them by name as the user types. initData asks the server
 * for page 1 with ten friends. A non-empty reply is written to FriendUserCache and shown, and
 * later searches read only from that cache. Tapping a row opens that user's detail page unless it
 * is the signed-in user, and the back and clear views close the screen or empty the search box.
 * The views and adapter assigned in initView are used by every other method.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.adapter.SearchFriendAdapter;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.FriendUserCache;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.MyFriendListRequest;
import com.ixvora.xzy.ui.widget.PublicNoSwipeRecyclerView;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends BaseActivity {

    TextView backTv;
    EditText searchEt;
    ImageView clearIv;
    PublicNoSwipeRecyclerView recyclerView;

    SearchFriendAdapter friendAdapter;
    MyFriendListRequest friendRequest;
    /**
     * Tag given to MyFriendListRequest; the callbacks below never check their tag argument, so any
     * reply is handled as the friend list.
     */
    String friendTag = "getMyFriend";
    List<UserInfo> friends = new ArrayList<>();
    /**
     * Nothing here changes this, so only page 1 is ever requested.
     */
    int pageNo = 1;

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    public void initData() {
        friendRequest = new MyFriendListRequest(friendTag, this);
        friendRequest.loadMyFriends(pageNo, 10);
    }

    /**
     * List most recently shown; written both by the text watcher and by onRequestSuccess.
     */
    private List<UserInfo> friendList;

    @Override
    public void initListener() {
        ClickUtils.setOnClick(backTv, this);
        ClickUtils.setOnClick(clearIv, this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw length while the search uses trimmed text, so "
                // " shows the icon yet lists every cached friend.
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    friendList = FriendUserCache.getInstance().searchByName(s.toString().trim());
                    if (friendList != null && !friendList.isEmpty()) {
                        showFriends(friendList);
                    } else {
                        showEmpty();
                    }
                } else {
                    // A blank or all-space query falls back to the whole cache, so clearing the
                    // box restores the full list.
                    friendList = FriendUserCache.getInstance().loadAll();
                    if (friendList != null && !friendList.isEmpty()) {
                        showFriends(friendList);
                    } else {
                        showEmpty();
                    }

                }
            }
        });
    }

    private void showFriends(List<UserInfo> friendList) {
        // The empty view is hidden first, so a list shown after an empty result is not covered by
        // the no-result view.
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRecyclerViewVisibility(View.VISIBLE);
        friendAdapter.setList(friendList);
    }

    public void showEmpty() {
        recyclerView.showEmptyView(R.mipmap.nosearch, "没有搜索结果哦～");
        // INVISIBLE keeps the list's layout space while the empty view is shown.
        recyclerView.setRecyclerViewVisibility(View.INVISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backTv = (TextView) findViewById(R.id.back_tv);
        searchEt = (EditText) findViewById(R.id.et_shop__search);
        clearIv = (ImageView) findViewById(R.id.clear_tv);
        recyclerView = (PublicNoSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        friendAdapter = new SearchFriendAdapter(this, this);
        recyclerView.setLinearLayoutManager();
        recyclerView.setRecyclerViewAdapter(friendAdapter);
    }

    @Override
    public void onClick2(View v, Object object) {
        switch (v.getId()) {
            case R.id.rl:
                // For row clicks the click payload is cast to the row's UserInfo.
                UserInfo info = (UserInfo) object;
//                点击的是自己则不处理
                if (TextUtils.equals("" + info.getUserId(), AMTApplication.getUserInfo().getUserId())) {
                    break;
                }
                // The id is sent as a string extra under "user_id", built the same way as in the
                // self check above.
                Intent intent = new Intent(this, UserDetailActivity.class).putExtra("user_id", "" + info.getUserId());
                startActivity(intent);
                break;
            case R.id.back_tv:
                finish();
                break;
            case R.id.clear_tv:
                // Setting empty text fires afterTextChanged, which hides the clear icon and
                // reloads the whole cache.
                searchEt.setText("");
                break;
        }
    }

    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // An error shows the server message and the empty view, whatever the cache already holds.
        ToastUtils.showShort(msg);
        showEmpty();
    }

    @Override
    public void onRequestSuccess(String tag, Object object) {
        // Unchecked cast of the reply; the tag is not compared first.
        friendList = (List<UserInfo>) object;
        if (friendList != null && !friendList.isEmpty()) {
//            保存到本地
            FriendUserCache.getInstance().saveAll(friendList);
            // An empty or null reply leaves the cache as it was and only shows the empty view.
            showFriends(friendList);
        } else {
            showEmpty();
        }
    }

}
