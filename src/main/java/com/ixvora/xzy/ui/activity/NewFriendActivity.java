/*
 * Shows the new-friend list split by each user's near_3_day flag: users flagged 1 go to
 * innerAdapter and all others to threeDayAdapter, each in its own RecyclerView. The list is
 * requested as page 1 with Integer.MAX_VALUE as the size, so a single request covers every entry.
 * Tapping a status button on a user whose status is 3 sends an add-friend request, and a
 * successful add reloads the whole list. The empty layout is shown only when both groups are
 * empty.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.adapter.NewFriendAdapter;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.request.AddFriendRequest;
import com.ixvora.xzy.request.NewFriendListRequest;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseActivity {

    PublicTitle title;
    /**
     * threeDayRecycler holds users outside the last three days and innerRecycler holds users
     * within them.
     */
    RecyclerView threeDayRecycler, innerRecycler;


    /**
     * Tag of the list request; onDataLoaded treats any response whose tag is not addFriendTag as
     * the user list.
     */
    String presenterTag = "GetNewFriendPresenter";
    NewFriendListRequest presenter;
    NewFriendAdapter threeDayAdapter, innerAdapter;
    List<UserInfo> allUsers = new ArrayList<>();
    List<UserInfo> olderUsers = new ArrayList<>();
    List<UserInfo> recentUsers = new ArrayList<>();
    AddFriendRequest friendPresenter;
    String addFriendTag = "AddFriendPresenter";
    LinearLayout hasContent;
    RelativeLayout noContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        title.setTitleTv("新的朋友");
        threeDayRecycler = (RecyclerView) findViewById(R.id.three_day_before);
        innerRecycler = (RecyclerView) findViewById(R.id.three_day_inner);
        hasContent = (LinearLayout) findViewById(R.id.has_content);
        noContent = (RelativeLayout) findViewById(R.id.no_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        threeDayRecycler.setLayoutManager(layoutManager);
        innerRecycler.setLayoutManager(layoutManager1);
        threeDayAdapter = new NewFriendAdapter(this, this);
        innerAdapter = new NewFriendAdapter(this, this);
        innerRecycler.setAdapter(innerAdapter);
        threeDayRecycler.setAdapter(threeDayAdapter);

    }

    @Override
    public void onLoadError(String tag, String code, String msg) {
        // On error only the message is shown; the lists already displayed stay as they are.
        ToastUtils.show(msg);
    }

    @Override
    public void onLoadFinish(String tag) {
        hideLoading();
    }

    /**
     * A loading dialog is shown for each request and hidden again in onLoadFinish.
     */
    @Override
    public void onLoadStart(String tag) {
        showLoading(R.string.loading_hint,true);
    }

    @Override
    public void onDataLoaded(String tag, Object data) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(addFriendTag, tag)) {
            // After a successful add, the list is fetched again so the changed status shows up.
            presenter = new NewFriendListRequest(presenterTag, this);
            presenter.loadNewFriends(1, Integer.MAX_VALUE);
        } else {
            allUsers = (List<UserInfo>) data;
            recentUsers = new ArrayList<>();
            olderUsers = new ArrayList<>();
            // Example: flags [1, 0, 1] give two recent users and one older user.
            for (int i = 0; i < allUsers.size(); i++) {
                if (allUsers.get(i).getNear_3_day() == 1) {
                    recentUsers.add(allUsers.get(i));
                } else {
                    olderUsers.add(allUsers.get(i));
                }
            }
            // The content area appears if either group has users; only when both are empty does
            // the no-content layout show.
            if (recentUsers.size() > 0 || olderUsers.size() > 0) {
                noContent.setVisibility(View.GONE);
                hasContent.setVisibility(View.VISIBLE);
            } else {
                noContent.setVisibility(View.VISIBLE);
                hasContent.setVisibility(View.GONE);
            }
            innerAdapter.setList(recentUsers);
            threeDayAdapter.setList(olderUsers);
        }
    }

    @Override
    public void onItemClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.rl) {
            UserInfo info = (UserInfo) data;
            Intent intent = new Intent(NewFriendActivity.this, UserDetailActivity.class);
            intent.putExtra("user_id", info.getUserId());
            startActivity(intent);
        } else if (view.getId() == R.id.status_tv) {
            UserInfo info = (UserInfo) data;
            // Only status 3 sends an add request; clicks on any other status do nothing.
            if (info.getStatus_str() == 3) {
                if (friendPresenter == null) {
                    friendPresenter = new AddFriendRequest(addFriendTag, this);
                }
                friendPresenter.addFriend2(info.getUserId(), "1", "");
            }
        }
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(title.getLeftIv(), this);
    }

    @Override
    public void initList() {
        // The first list load happens here, and its result goes to onDataLoaded under
        // presenterTag.
        presenter = new NewFriendListRequest(presenterTag, this);
        presenter.loadNewFriends(1, Integer.MAX_VALUE);
    }
}
