/*
 * Lists system messages ten per page with pull-to-refresh and load-more. Tapping a message sets
 * its status to 1 and opens either the feedback screen or the message detail, depending on its
 * type. requestPage sets page and isLoadingMore; onSuccess appends to or replaces loadedMessages,
 * and showMessages hands the adapter a fresh copy in messages, which onClick indexes by the
 * position it receives. initData has to build the listener and the request object before its first
 * requestPage, since requestPage calls both.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.MessageAdapter;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.Message;
import com.ixvora.xzy.request.MessageListRequest;
import com.ixvora.xzy.ui.activity.MessageDetailActivity;
import com.ixvora.xzy.ui.activity.MyFeedBackActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.DividerItemDecoration;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener{
    PublicSwipeRecyclerView recyclerView;
    MessageAdapter adapter;
    MessageListRequest messagePresenter;
    BottomScrollListener loadMoreListener;
    /**
     * Copy of loadedMessages last given to the adapter; click positions index into it.
     */
    List<Message> messages;

    String messageTag = "messageList";
    /**
     * Every page loaded since the last first-page request.
     */
    List<Message> loadedMessages = new ArrayList<>();
    int page = 1;
    boolean isLoadingMore = false;
    boolean showHead;
    boolean showFoot;


    private void requestPage(boolean isLoadMore){
        isLoadingMore = isLoadMore;
        if (isLoadMore){
            page++;
        }else{
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        messagePresenter.loadMessages(true,page,10);
    }


    private void showMessages(List<Message> mList,boolean isLoadMore,boolean showHead,boolean showFoot){
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        // A new list per call, so the adapter's list and loadedMessages are separate objects.
        messages = new ArrayList<>();
        messages.addAll(mList);
        adapter.setData(messages,isLoadMore,showHead,showFoot);
        // The adapter leaves a load-more page for its caller to announce.
        if (isLoadMore) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v,final Object object) {
        int i = v.getId();
        // Clicks with no payload are ignored, so a position is always present below.
        if (object == null) return;
        if (i == R.id.item_message_rl) {
            int position = (Integer) object;

            Message message = messages.get(position);
            // Status 1 is set locally and the list is redrawn before leaving, so the row already
            // shows its new status on return.
            message.setStatus(1);
            adapter.notifyDataSetChanged();

            // Type 1 opens the feedback screen with the message id; any other type opens the
            // detail screen with only the type.
            if (message.getType() == 1) {
                Intent intent1 = new Intent(getActivity(), MyFeedBackActivity.class);
                intent1.putExtra("message_id", message.getMessageId());
                startActivity(intent1);
            }else {
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                intent.putExtra("type",message.getType());
                startActivity(intent);
            }

        }
    }

    @Override
    protected void initData() {
        recyclerView.initLinearRefresh(this);

        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (recyclerView.isRefreshing())return;
                requestPage(true);
            }
        };

        recyclerView.addOnScrollListener(loadMoreListener);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(), 0, 1, UiUtils.getColorCompat(R.color.color_f0f0f0));
        recyclerView.addItemDecoration(mDividerItemDecoration);

        adapter = new MessageAdapter(getActivity(), this);
        recyclerView.setRecyclerViewAdapter(adapter);

        messagePresenter = new MessageListRequest(messageTag, this);
        // The first request runs only once the listener, adapter and request object are in place.
        requestPage(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_custom_swipe_recyclerview;
    }

    @Override
    protected void findViews(View baseView, Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) baseView.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onLoadStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onLoadFinished(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onError(String tag, String code, String message) {
        if (!isAdded()) return;
        // The tag is not checked: any failed first page shows the empty view, and any failed
        // load-more stops load-more and shows the message.
        if (!isLoadingMore){
            showEmptyView(tag);
        }else{
            loadMoreListener.setLoadMoreEnabled(false);
            showToast(message);
        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        // Results arriving after the fragment is detached are dropped.
        if (!isAdded()) return;
        List<Message> mList = (List<Message>) obj;
        if (mList == null || mList.isEmpty()){
            if (!isLoadingMore){
                // An empty or null first page returns without touching the list or showing the
                // empty view.
                return;
            }else{
                // An empty load-more page steps back, so the same page is asked for again next
                // time.
                page--;
            }
        }
        // Set only for a short load-more page: 3 messages on page 2 set it, 10 clear it.
        showFoot = mList!=null && mList.size()<10 && isLoadingMore;
        if (isLoadingMore){
            if (mList != null) loadedMessages.addAll(mList);
        }else{
            // A first page replaces the list with the response itself; later pages are added to
            // it.
            loadedMessages = mList;
        }
        showMessages(loadedMessages,isLoadingMore,showHead,showFoot);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 and re-enables load-more.
        requestPage(false);
    }

    public void showEmptyView(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

}
