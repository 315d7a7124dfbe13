/*
 * Wraps a RecyclerView and an empty-state layout (an image plus text), both taken from the
 * inflated children by id. Every method delegates to those children, so each works only after
 * onFinishInflate has found them. The empty layout starts hidden, and showEmptyView hides the list
 * and shows it instead. Callers switch back with setRecyclerViewVisibility and
 * setEmptyViewVisibility, since nothing here does that on its own.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;

public class PublicNoSwipeRecyclerView extends FrameLayout {

    RecyclerView recyclerView;

    ImageView emptyImage;
    TextView emptyText;
    RelativeLayout emptyLayout;

    Context context;

    public PublicNoSwipeRecyclerView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public PublicNoSwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public PublicNoSwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    public void setLinearLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Fixed size is declared for the linear list, while the staggered variant below turns it
        // off.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    public void setStaggeredLayoutManager(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * imgId is a drawable resource id passed to setImageResource. The list is set to GONE, so it
     * takes no space while the empty view shows.
     */
    public void showEmptyView(int imgId, String str) {
        emptyImage.setImageResource(imgId);
        emptyText.setText(str);
        recyclerView.setVisibility(GONE);
        setEmptyViewVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        emptyText = (TextView) findViewById(R.id.public_empty_view_tv);
        emptyImage = (ImageView) findViewById(R.id.public_empty_view_iv);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_rl);

        recyclerView = (RecyclerView) findViewById(R.id.public_recyclerview_rv);

        // Hidden at start so the list shows first, until showEmptyView or setEmptyViewVisibility
        // is called.
        emptyLayout.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * A null listener returns early, leaving whatever click handling the empty layout already had.
     */
    public void setEmptyViewOnClcik(ClickListener listener) {
        if (listener == null) {
            return;
        }
        ClickUtils.setOnClick(emptyLayout, listener);
    }


    public void setEmptyViewVisibility(int visibility) {
        emptyLayout.setVisibility(visibility);
    }

    /**
     * The adapter must be typed on the base RecyclerView.ViewHolder to match this signature.
     */
    public void setRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setRecyclerViewVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }
}
