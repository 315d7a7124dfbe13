/*
 * Shows a bottom sheet for one brand, with its Chinese and English names, a logo, and a 3-column
 * grid of its series loaded 30 per page with pull-to-refresh and bottom-scroll loading. The
 * constructor builds the views and requests the first page, and responses are matched on seriesTag
 * in the callbacks. Tapping a series closes the sheet and passes the same view and data to the
 * ClickListener given through setListener.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.XiLieAdapter;
import com.ixvora.xzy.bean.XiLie;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.SeriesListPresenter;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SeriesListDialog implements ClickListener,SwipeRefreshLayout.OnRefreshListener,BaseDataView{
    private Context context;
    String brandId, chinaName,englishName,imageUrl;
    private Dialog dialog;
    ImageView closeIv,logoIv;
    TextView englishNameTv,chinaNameTv;
    private View contentView;
    PublicSwipeRecyclerView recyclerView;
    BottomScrollListener loadMoreListener;
    XiLieAdapter adapter;
    RelativeLayout rootRl;
    List<XiLie> seriesList = new ArrayList<>();
    boolean showHead,hasMore;
    String seriesTag = "GetSeriesListPresenter";
    int page = 1;
    SeriesListPresenter seriesPresenter;

    public SeriesListDialog(Context context,String brandId,String chinaName,String englishName,String imageUrl){
        this.context = context;
        this.brandId = brandId;
        this.chinaName = chinaName;
        this.englishName =  englishName;
        this.imageUrl = imageUrl;
        initView();
    }
    /**
     * Private, so callers cannot close the sheet directly; only the close icon and item taps do,
     * and exceptions while dismissing are swallowed.
     */
    private void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {

        }
    }
    boolean isLoadMore;
    /**
     * Must be set through setListener before a series is tapped, because onClick2 calls it without
     * a null check.
     */
    private ClickListener listener;
    /**
     * Moves to the next page for load-more, or back to page 1 with bottom loading switched on for
     * a refresh; isLoadMore is stored so onSuccess can tell the two apart.
     */
    private  void loadPage(boolean loadMore){
        isLoadMore = loadMore;
        if (loadMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        // Page size is 30, and the brand id passed to the constructor scopes the request.
        seriesPresenter.loadSeriesList(page, 30, brandId);
    }

    private void showList(List<XiLie> myList, boolean loadMore, boolean showHead,boolean hasMore){
        // GONE removes any earlier empty view from the layout before the grid is shown again.
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(myList);

    }
    @Override
    public void onClick2(View view, Object data) {
        int id = view.getId();
        // The sheet is dismissed before the listener runs, so the listener acts after the sheet
        // has closed.
        if (id == R.id.child_rl) {
            dismiss();
            listener.onClick2(view,data);
        }else if (id == R.id.close_iv) {
            dismiss();
        }
    }


    public void initView() {
        contentView = LinearLayout.inflate(context, R.layout.dialog_more_xilie, null);
        dialog = new Dialog(context, R.style.dialogTancStyle);
        closeIv = (ImageView) contentView.findViewById(R.id.close_iv);
        logoIv = (ImageView) contentView.findViewById(R.id.iv);
        englishNameTv = (TextView) contentView.findViewById(R.id.english_name);
        chinaNameTv = (TextView) contentView.findViewById(R.id.china_name);
        rootRl = (RelativeLayout) contentView.findViewById(R.id.rl);
        recyclerView = (PublicSwipeRecyclerView) contentView.findViewById(R.id.public_swipe_recyclerview);

        chinaNameTv.setText(chinaName);
        englishNameTv.setText(englishName);
        ImageLoader2.getInstance().loadImage(logoIv,imageUrl,R.mipmap.trend_error);
        BackgroundUtils.setCornerBackground(rootRl, 0, 0, 10,
                10, 0, 0,R.color.color_ffffff);
        ClickUtils.setOnClick(closeIv, this);
        // Three series per grid row; this class also handles pull-to-refresh through onRefresh.
        recyclerView.initGridRefresh(new GridLayoutManager(context,3),this);
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is running, so page does not move ahead
                // during a first-page reload.
                if (!recyclerView.isRefreshing()) {
                    loadPage(true);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        adapter = new XiLieAdapter(context,this);
        recyclerView.setRecyclerViewAdapter(adapter);

        seriesPresenter = new SeriesListPresenter(seriesTag, this);
        // The first page is requested twice here: once directly and again through loadPage,
        // both with size 30; both responses share the same tag.
        seriesPresenter.loadSeriesList(page,30,brandId);
        loadPage(false);
    }

    public boolean isShowing(){
        return dialog!=null&&dialog.isShowing();
    }

    public void setNotCancelable(){
        if(dialog!=null) {
            dialog.setCancelable(false);
        }
    }
    @Override
    public void onFinish(String tag) {
        // Runs for every tag and stops the refresh indicator started in onStart.
        recyclerView.stopRefresh();
    }

    /**
     * 展示空view
     */
    public void showEmptyView(String tag){
        recyclerView.showEmpty(R.mipmap.wudingdan,context.getString(R.string.no_data));
        // Taps on the empty view come back to onClick2.
        recyclerView.setEmptyViewOnClcik(this);
    }
    @Override
    public void onStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    public void setListener(ClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onError(String tag, String errCode, String msg) {
        // A failed first page shows the empty view; a failed later page switches bottom loading
        // off and shows the error text.
        if (TextUtils.equals(seriesTag, tag)) {
            if (!isLoadMore) {
                showEmptyView(tag);
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                ToastUtils.show(msg);
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (TextUtils.equals(seriesTag, tag)) {
            List<XiLie> mySeries = (List<XiLie>) object;
            // An empty first page shows the empty view. An empty later page moves page back by one
            // and returns, so the next scroll asks for the same page again: a failed page 3 leaves
            // page at 2, and the next load requests 3.
            if (mySeries == null || mySeries.isEmpty()) {
                if (!isLoadMore) {
                    showEmptyView(tag);
                    return;
                } else {
                    page--;
                    return;
                }
            }
            hasMore = mySeries != null && mySeries.size() < 10 && isLoadMore;
            if (isLoadMore) {
                seriesList.addAll(mySeries);
            } else {
                // A first page replaces the list object, so seriesList now refers to the list the
                // request returned.
                seriesList = mySeries;
            }

            showList(seriesList, isLoadMore, showHead,hasMore);
        }
    }
    public void show() {
        try {
            // The content is attached at show time, so nothing is visible until show() is called,
            // even though loading began in the constructor.
            dialog.setContentView(contentView);

            Window dialogWindow = dialog.getWindow();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height, anchored at
            // the bottom.
            dialogWindow.setLayout(-1, -2);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.show();
        } catch (Throwable e) {

        }
    }

    @Override
    public void onRefresh() {
        loadPage(false);
    }
}
