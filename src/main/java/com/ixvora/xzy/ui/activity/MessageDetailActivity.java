/*
 * Shows a paged list of messages of one type, built on BaseListActivity. setupViews reads the type
 * from the intent, sets the title and divider, creates the adapter and the request object.
 * loadPage requests 10 messages of that type for the given page index, and renderData passes the
 * list and its loading, success and has-more flags to the adapter.
 */
package com.ixvora.xzy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.Message;
import com.ixvora.xzy.request.MessageDetailListRequest;
import com.ixvora.xzy.adapter.MessageDetailAdapter;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.ui.widget.DividerItemDecoration;

import java.util.List;

public class MessageDetailActivity extends BaseListActivity<Message> {
    String messageListTag = "messageList";
    MessageDetailListRequest messagePresenter;
    /**
     * Read from the "type" extra (0 if absent) and sent with every page request.
     */
    int messageType;

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    void setupViews() {
        messageType = getIntent().getIntExtra("type", 0);
        title.setTitleTv(getString(R.string.message_system_title));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayout.HORIZONTAL, 1, UiUtils.getColorCompat(R.color.color_f0f0f0));
        recyclerView.addItemDecoration(itemDecoration);
        // Stored in the base class's adapter field and cast back to MessageDetailAdapter wherever
        // the typed methods are needed.
        adapter = new MessageDetailAdapter(this, this);
        recyclerView.setRecyclerViewAdapter((MessageDetailAdapter) adapter);
        messagePresenter = new MessageDetailListRequest(messageListTag, this);
    }

    @Override
    void loadPage(int nexPageIndex) {
        // Each call asks for the requested page with a page size of 10.
        messagePresenter.loadMessageDetails(true, messageType, nexPageIndex, 10);
    }

    @Override
    void renderData(List<Message> list, boolean isLoading, boolean success, boolean hasMoreData) {
        ((MessageDetailAdapter) adapter).setData(list, isLoading, success, hasMoreData);
    }

    @Override
    public void onItemClick(View view, Object data) {
    }

    @Override
    public void initListener() {
        super.initListener();
    }
}
