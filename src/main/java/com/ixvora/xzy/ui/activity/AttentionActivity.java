/*
 * Fills a BaseListActivity with follow entries that AttentionListRequest fetches ten per page. The
 * attention button on each row sends a follow change through AttentionPresenter. The tapped row's
 * index is kept in clickedPosition so that, once the change succeeds, that row's my_fan_count is
 * flipped between 0 and 1 and the list is redrawn.
 */
package com.ixvora.xzy.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.AttentionBean;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.AttentionListRequest;
import com.ixvora.xzy.adapter.AttentionAdapter;

import java.util.List;

public class AttentionActivity extends BaseListActivity<AttentionBean> {
    AttentionListRequest presenter;
    AttentionPresenter addPresenter;
    String listPresenterTag = "AttentionListPresenter";
    String addPresenterTag = "AddAttentionPresenter";
    private int clickedPosition;

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    void loadPage(int page) {
        // presenter is created in setupViews, so setupViews must run before the first loadPage.
        presenter.loadAttentionList(page, 10);
    }

    @Override
    void setupViews() {
        title.setTitleTv("新增关注");
        adapter = new AttentionAdapter(this, this);
        recyclerView.setRecyclerViewAdapter(adapter);
        presenter = new AttentionListRequest(listPresenterTag, this);
    }

    @Override
    public void onItemClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.rl:

                break;
            case R.id.attention_tv:
                // For this view the adapter passes the row's position as an Integer.
                this.clickedPosition = (Integer) object;
                if (addPresenter == null) {
                    // Created on the first attention tap and reused for every later one.
                    addPresenter = new AttentionPresenter(addPresenterTag, this);
                }
                // Sends the row's user id together with a fixed "1".
                addPresenter.changeAttention(dataList.get(clickedPosition).getUser_id(), "1");
                break;
        }
    }

    @Override
    void renderData(List<AttentionBean> data, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        ((AttentionAdapter) adapter).setItems(data, isMore, isShowHead, isShowFoot,0);
    }

    @Override
    public void onActionSuccess(String tag, Object data) {
        // The base handling runs first; only results for addPresenterTag are acted on here.
        super.onActionSuccess(tag, data);
        if (TextUtils.equals(tag, addPresenterTag)) {
            // Example: 0 becomes 1 and 1 becomes 0; any other value stays as it is, but the list
            // is still redrawn.
            if (dataList.get(clickedPosition).getMy_fan_count() == 0) {
                dataList.get(clickedPosition).setMy_fan_count(1);
            } else if (dataList.get(clickedPosition).getMy_fan_count() == 1) {
                dataList.get(clickedPosition).setMy_fan_count(0);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
