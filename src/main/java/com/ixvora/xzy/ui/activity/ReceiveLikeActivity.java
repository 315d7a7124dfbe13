/*
 * Lists likes the current user has received, using the same paging flow as the comment list.
 * setupViews creates the LikeMeAdapter and a LikeMeRequest that reports back under its tag.
 * loadPage asks for pages of 10, and renderData passes the list with its more, header and footer
 * flags to setLikes.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.LikeMeAdapter;
import com.ixvora.xzy.bean.LikeMeBean;
import com.ixvora.xzy.request.LikeMeRequest;

import java.util.List;

public class ReceiveLikeActivity extends BaseListActivity<LikeMeBean> {


    String presenterTag = "LikeAndCollectPresenter";
    LikeMeRequest presenter;


    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    void setupViews() {
        title.setTitleTv("收到的赞");
        adapter = new LikeMeAdapter(this, this);
        recyclerView.setRecyclerViewAdapter((LikeMeAdapter) adapter);
        presenter = new LikeMeRequest(presenterTag, this);
    }

    @Override
    public void onItemClick(View view, Object obj) {
        // Only clicks on the row view R.id.rl navigate; clicks on other views are ignored here.
        if (view.getId() == R.id.rl) {
            LikeMeBean likeMeBean = (LikeMeBean) obj;
            // Type 3 routes to VideoDetailActivity with "trendId". Any other type goes to
            // BiJiDetailSingleActivity with "showId", and both are set from dynamic_id.
            if (likeMeBean.getType() == 3) {
                Intent intent = new Intent(this, VideoDetailActivity.class);
                intent.putExtra("trendId", likeMeBean.getDynamic_id());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, BiJiDetailSingleActivity.class);
                intent.putExtra("showId", likeMeBean.getDynamic_id());
                startActivity(intent);
            }
        }
    }

    @Override
    void renderData(List<LikeMeBean> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        ((LikeMeAdapter) adapter).setLikes(list, isMore, isShowHead, isShowFoot, 0);
    }

    @Override
    void loadPage(int curPage) {
        presenter.loadLikeMe(curPage, 10);
    }
}
