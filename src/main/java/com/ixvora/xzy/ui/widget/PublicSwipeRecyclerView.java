/*
 * A pull-to-refresh list: a SwipeRefreshLayout around a RecyclerView, plus an empty-state text and
 * layout. All of these are found by id in onFinishInflate, so every other method needs inflation
 * to have finished. Callers pick one init method, which sets the same four-color spinner, a layout
 * manager and the refresh listener. The listener then runs on each pull, and stopRefresh or
 * setRefreshing(false) ends the spinner. The empty text and layout are shown and hidden together,
 * and showEmpty swaps the refresh area out for them.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;

//下拉刷新
public class PublicSwipeRecyclerView extends FrameLayout {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    TextView emptyText;
    RelativeLayout emptyLayout;

    ClickListener clickListener;

    Context context;

    public PublicSwipeRecyclerView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public PublicSwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public PublicSwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Calls setRefreshing(false) only while the spinner is running; when it is idle this does
     * nothing.
     */
    public void stopRefresh() {
        if (isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void initLinearRefresh(SwipeRefreshLayout.OnRefreshListener listener) {
        // The refresh spinner cycles through these four holo colors, and each init method sets the
        // same list.
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Fixed size is off in every init variant, so changes to the items may change the list's
        // own size.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshListener(listener);
    }

    public void initGridRefresh(GridLayoutManager gridLayoutManager, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        refreshLayout.setOnRefreshListener(listener);
    }



    public void initNoScrollRefresh(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // An anonymous subclass whose canScrollVertically returns false, so the list itself never
        // scrolls vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshListener(listener);
    }

    public void initStaggeredRefresh(StaggeredGridLayoutManager staggeredGridLayoutManager, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        refreshLayout.setOnRefreshListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void showEmpty(int drawableId,String s){
        // INVISIBLE hides the refresh area but keeps its space in the layout. drawableId is drawn
        // above the message text.
        setRefreshLayoutVisibility(INVISIBLE);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        emptyText.setText(s);
        setEmptyViewVisibility(VISIBLE);
    }

    /**
     * Works like showEmpty, but the caller chooses the refresh area's state: VISIBLE keeps the
     * list on screen, GONE drops its space, and INVISIBLE matches showEmpty.
     */
    public void showEmptyWithVisibility(int drawableId,String s,int visibility){
        setRefreshLayoutVisibility(visibility);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        emptyText.setText(s);
        setEmptyViewVisibility(VISIBLE);
    }

    /**
     * 设置刷新弹框距离边界距离
     */
    public void setRefreshMargins() {
        // The cast holds only while refreshLayout's layout params are FrameLayout params, as they
        // are when it is a direct child of this frame. Each margin becomes 15dp converted to
        // pixels, and the bottom margin is untouched.
        FrameLayout.LayoutParams lp = (LayoutParams) refreshLayout.getLayoutParams();
        lp.topMargin = ScreenUtils.dp2px(15.0F);
        lp.leftMargin = ScreenUtils.dp2px(15.0F);
        lp.rightMargin = ScreenUtils.dp2px(15.0F);
        refreshLayout.setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        emptyText = (TextView) findViewById(R.id.public_empty_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_recyclerview_srl);
        recyclerView = (RecyclerView) findViewById(R.id.public_recyclerview_rv);

        emptyLayout = (RelativeLayout)findViewById(R.id.public_empty_view_rl);

        // Both empty views start hidden, so the list shows until an empty state is requested.
        emptyText.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);

        // LinkMovementMethod makes clickable spans in the empty text respond to taps, and the
        // transparent highlight keeps a tapped link from being tinted.
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());
        emptyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * A null listener returns early. The click target here is the text, not the surrounding
     * layout.
     */
    public void setEmptyViewOnClcik(ClickListener listener) {
        if (listener == null) {
            return;
        }
        ClickUtils.setOnClick(emptyText, listener);
    }


    public void setEmptyViewVisibility(int visibility) {
        emptyText.setVisibility(visibility);

        emptyLayout.setVisibility(visibility);
    }

    /**
     * Padding goes to the inner RecyclerView instead of this frame, so the list content is inset
     * while this frame's own padding stays as it was.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        recyclerView.setPadding(left, top, right, bottom);
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setRecyclerViewVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    /**
     * Disabling the SwipeRefreshLayout stops the pull gesture from starting a refresh.
     */
    public void setRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    public void setRefreshLayoutVisibility(int visibility) {
        refreshLayout.setVisibility(visibility);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
