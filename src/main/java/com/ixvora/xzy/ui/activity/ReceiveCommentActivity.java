/*
 * Lists comments the current user has received, as a paged list built on BaseListActivity.
 * setupViews builds the CommentMeAdapter and the CommentMeRequest, which reports back to this
 * activity under its tag. loadPage fetches pages of 10 and renderData hands each result to the
 * adapter. Tapping a row opens the detail screen of the post it refers to.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.CommentMeAdapter;
import com.ixvora.xzy.bean.CommentMeBean;
import com.ixvora.xzy.request.CommentMeRequest;

import java.util.List;

public class ReceiveCommentActivity extends BaseListActivity<CommentMeBean> {


    String presenterTag = "CommentAndAtPresenter";
    CommentMeRequest presenter;

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    void setupViews() {
        title.setTitleTv("评论我的");
        adapter = new CommentMeAdapter(this, this);
        recyclerView.setRecyclerViewAdapter((CommentMeAdapter) adapter);
        presenter = new CommentMeRequest(presenterTag, this);
    }

    @Override
    public void onItemClick(View view, Object obj) {
        if (view.getId() == R.id.rl) {
            CommentMeBean commentMeBean = (CommentMeBean) obj;
            // Type 3 items open the video screen under the extra "trendId". Every other type opens
            // BiJiDetailSingleActivity under "showId", and both carry dynamic_id.
            if (commentMeBean.getType() == 3) {
                Intent intent = new Intent(this, VideoDetailActivity.class);
                intent.putExtra("trendId", commentMeBean.getDynamic_id());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, BiJiDetailSingleActivity.class);
                intent.putExtra("showId", commentMeBean.getDynamic_id());
                startActivity(intent);
            }
        }
    }

    @Override
    void renderData(List<CommentMeBean> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        ((CommentMeAdapter) adapter).setData(list, isMore, isShowHead, isShowFoot, 0);
    }

    @Override
    void loadPage(int curPage) {
        presenter.loadCommentMe(curPage, 10);
    }
}
