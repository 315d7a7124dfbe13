/*
 * Shows one article fetched by the "showId" intent extra: its title, series name and HTML body in
 * a WebView, a horizontal row of related articles, a two-column grid of goods, and a paged
 * staggered feed of posts for the article's goods series. initData starts the detail request, and
 * the detail success callback fills the views. Only when a series id is present does that callback
 * request the first feed page; after that, a bottom-scroll listener asks for the following pages.
 * Every request reports back through onSuccess and onError, which tell responses apart by the tag
 * string each request was built with. Adapter clicks arrive in onClick2 with the bound item as the
 * path, and either open other screens or toggle a like on a feed post.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ChaoWenDetail;
import com.ixvora.xzy.bean.ShareInfoBean;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.adapter.ChaoWenDetailAdapter;
import com.ixvora.xzy.adapter.GoodsAdapter;
import com.ixvora.xzy.adapter.ShowAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;
import com.ixvora.xzy.request.ContentDetailsRequest;
import com.ixvora.xzy.request.DynamicLikeRequest;
import com.ixvora.xzy.request.DynamicRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;

public class ChaoWenActivity extends BaseActivity {

    ImageView backView;
    ImageView shareView;
    WebView webView;
    TextView seeAllView;
    TextView seeAllNewView;
    private LinearLayout recommendLayout;
    private RecyclerView recommendRecycler;
    private RecyclerView newsRecycler;
    private LinearLayout newsLayout;
    private RecyclerView jingxuanRecycler;
    private LinearLayout jingxuanLayout;
    TextView titleView;
    TextView brandView;


    /**
     * Article id read from the launching intent and passed to the detail request.
     */
    String showId;

    ContentDetailsRequest detailPresenter;

    /**
     * Tag that onSuccess compares against to recognise the detail response.
     */
    String detailTag="GetChaoWenDetailTag";


    int page=1;

    /**
     * Page number of the series feed: reset to 1 on a first load, incremented before each
     * load-more, and stepped back when that page comes back empty.
     */
    int morePage = 1;

    /**
     * Null until the detail response arrives; the see-all, see-all-new and share clicks return
     * early while it is null.
     */
    ChaoWenDetail detail;

    boolean isLoaded;

    boolean isLoading = false;

    boolean hasMore;

    private GoodsAdapter recommendAdapter;
    private ChaoWenDetailAdapter newsAdapter;
    private ShowAdapter jingxuanAdapter;

    BottomScrollListener loadMoreListener;

    /**
     * Posts shown in the staggered feed. It is replaced by the response list on a first load,
     * appended to on load-more, and indexed by position in the like handler.
     */
    private List<ShowBean> newsList = new ArrayList<>();
    private List<ChaoWenDetail.GoodsBean> goodsList=new ArrayList<>();
    private List<ChaoWenDetail.ChaosBean> chaosList=new ArrayList<>();
    DynamicRequest seriesPresenter;
    String trendTag = "HomeTrend";
    /**
     * Set by loadGoodsPage so the feed response knows whether to append or replace.
     */
    private boolean isMoreLoad = false;


    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }


    /**
     * Creates the dialog and sender lazily and reuses them on later shares. It passes 78, the same
     * code opera subscribes to on RxBus.
     */
    private void showShare(ShareInfoBean shareInfo, int requestCode) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, requestCode);
        }
        if (shareHelper == null) {
            shareHelper = ShareDialogUtils.createSender(this);
        }
        ShareDialogUtils.showShareDialog(this, shareDialog, shareHelper, shareInfo, 78, requestCode);
    }

    private ShareDialog shareDialog;
    private ShareHelper shareHelper;

    @Override
    public void onClick2(View view, Object path) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.rl:
                ShowBean listBean = (ShowBean) path;
                // Type 3 posts open the video screen under the "trendId" key; every other type
                // opens the note screen under "showId".
                if (listBean.getType() == 3) {
                    Intent videoIntent = new Intent(this, VideoDetailActivity.class);
                    videoIntent.putExtra("trendId", listBean.getId());
                    startActivity(videoIntent);
                } else {
                    Intent userIntent = new Intent(this, BiJiDetailSingleActivity.class);
                    userIntent.putExtra("showId", listBean.getId());
                    startActivity(userIntent);
                }
                break;
            case R.id.chaowen_detail_rl:
                ChaoWenDetail.ChaosBean chaosBean = (ChaoWenDetail.ChaosBean) path;
                // A related article opens another instance of this same screen with its own id.
                Intent chaowen = new Intent(this, ChaoWenActivity.class);
                chaowen.putExtra("showId", chaosBean.getId());
                startActivity(chaowen);
                break;
            case R.id.see_all:
                if (detail == null) {
                    return;
                }
                Intent intent = new Intent(this, XiLieActivity.class);
                intent.putExtra("xiLieId", detail.getGoods_series_id());
                startActivity(intent);
                break;
            case R.id.see_all_new:
                if (detail == null) {
                    return;
                }
                Intent allNew = new Intent(this, ChaoWenMoreActivity.class);
                allNew.putExtra("goodId", detail.getGoods_series_id());
                startActivity(allNew);
                break;
            case R.id.good_rl:
                ChaoWenDetail.GoodsBean goodsBean=(ChaoWenDetail.GoodsBean)path;
                Intent goodIntent = new Intent(this, GoodsDetailActivity.class);
                goodIntent.putExtra("itemid", goodsBean.getId());
                startActivity(goodIntent);
                break;
            case R.id.share_iv:
                if (detail == null) {
                    return;
                }
                ShareInfoBean shareInfo = new ShareInfoBean();
                // The photo field holds '|'-separated URLs and only the first is shared, so
                // "a.jpg|b.jpg" gives "a.jpg"; the backslashes are needed because split takes a
                // regex.
                shareInfo.share_img = detail.getPhoto().split("\\|")[0];
                shareInfo.share_intr = detail.getContent();
                shareInfo.share_title = detail.getTitle();
                shareInfo.share_url = "http://share.example/share.html#/dynamicShare?dynamic_id=" + detail.getId();

                showShare(shareInfo, 0);
                break;
            case R.id.back_iv:
                this.finish();
                break;
        }
        // Handled after the switch; the path is the adapter position into newsList.
        if (view.getId() == R.id.right_tv) {
            selectedIndex = (Integer) path;
            if (likePresenter == null) {
                likePresenter = new DynamicLikeRequest(likeTag, this);
            }

            // Records the like state before the request, so the success handler knows which way to
            // flip it.
            if (newsList.get(selectedIndex).getIs_my_like() == 1) {
                likeState = 1;
            } else {
                likeState = 0;
            }
            likePresenter.dynamicLike2(newsList.get(selectedIndex).getId(), newsList.get(selectedIndex).getUser_id());
        }
    }

    private int selectedIndex;
    DynamicLikeRequest likePresenter;
    String likeTag = "DynamicLikeTag";
    private int likeState;

    @Override
    public void onError(String tag, String errorcode, String errormsg) {
        // A failed feed request hides the whole feed section instead of toasting; every other
        // failure shows the server message.
        if (!isFinishing()) {
            if (TextUtils.equals(trendTag,tag)){
                jingxuanLayout.setVisibility(View.GONE);
            }else {
                showToast(errormsg);
            }
        }

    }

    @Override
    public void onSuccess(String tag, Object obj) {
        // Responses that arrive after the activity has started finishing are ignored.
        if (!isFinishing()) {
            if (TextUtils.equals(detailTag, tag)) {
                detail = (ChaoWenDetail) obj;
                titleView.setText(detail.getTitle());
                brandView.setText(detail.getSeries_name());

                // Images are forced to the WebView's width before the body is loaded.
                String content = fitImageWidth(detail.getContent());


                WebSettings mWebSettings = webView.getSettings();
                mWebSettings.setDefaultTextEncodingName("UTF -8");
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                // The feed is requested only for a non-empty series id. loadGoodsPage reads
                // detail, so this must stay after detail is assigned.
                if (TextUtils.isEmpty(detail.getGoods_series_id())){
                    jingxuanLayout.setVisibility(View.GONE);
                }else {
                    jingxuanLayout.setVisibility(View.VISIBLE);
                    loadGoodsPage(false);
                }
                goodsList=detail.getGoods();
                chaosList=detail.getChaos();


                //最新动态
                if (chaosList!=null&&!chaosList.isEmpty()&&chaosList.size()>0){
                    newsLayout.setVisibility(View.VISIBLE);
                    newsAdapter.setList(chaosList);
                }else {
                    newsLayout.setVisibility(View.GONE);
                }
                //更多好货
                if (goodsList!=null&&!goodsList.isEmpty()&&goodsList.size()>0){
                    recommendLayout.setVisibility(View.VISIBLE);
                    recommendAdapter.setGoods(goodsList,false);
                }else {
                    recommendLayout.setVisibility(View.GONE);
                }
            }else if (TextUtils.equals(trendTag,tag)){
                List<ShowBean> bijis = (List<ShowBean>) obj;
                //如果返回的数据为空，加载更多时回退页码
                if (bijis == null || bijis.isEmpty()){
                    if (!isMoreLoad) {
                        jingxuanLayout.setVisibility(View.GONE);
                        return;
                    }else {
                        morePage--;
                    }
                }
                if (isMoreLoad) {
                    // When loading more with a null result, nothing is added.
                    if (bijis != null) {
                        newsList.addAll(bijis);
                    }
                }else {
                    // On a first load the list reference is swapped for the response list.
                    newsList = bijis;
                }
                jingxuanAdapter.setList(newsList);

            }else if (TextUtils.equals(tag, likeTag)) {
                // On success the cached state and count flip locally without refetching, for
                // example from unliked with 7 likes to liked with 8, and the feed is then redrawn.
                if (likeState == 0) {
                    newsList.get(selectedIndex).setIs_my_like(1);
                    newsList.get(selectedIndex).setLike_count(newsList.get(selectedIndex).getLike_count() + 1);
                    likeState = 1;
                } else if (likeState == 1) {
                    likeState = 0;
                    newsList.get(selectedIndex).setIs_my_like(0);
                    newsList.get(selectedIndex).setLike_count(newsList.get(selectedIndex).getLike_count() - 1);
                }
                jingxuanAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Builds a confirm dialog from the serial code and button texts, attaches reason as its extra,
     * and shows it.
     */
    public void showConfirmDialog(int serialCode, String hint, String stay, String leave, Object reason, boolean isDeposite, boolean isXiaBiInsufficient) {
        ConfirmDialog dialog = new ConfirmDialog(this, serialCode, 0, hint, stay, leave, isXiaBiInsufficient);
        dialog.setDeposite(isDeposite);

        dialog.setExtra(reason);
        dialog.showDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus stops delivering to this finished
        // activity.
        RxBus.getDefault().unregister(this);
    }
    /**
     * Receives strings posted on RxBus with code 78, on the main thread. "2" shows a toast; "3"
     * opens the confirm dialog with serial code 199.
     */
    @RxSubscribe(code = 78, observeOnThread = EventThread.MAIN)
    public void opera(String com) {
        if (TextUtils.equals(com, "2")) {
            ToastUtils.show("拉黑");
        } else if (TextUtils.equals(com, "3")) {
            showConfirmDialog(199, getString(R.string.delete_biji_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void initData() {
        // Registration is what lets opera receive bus events.
        RxBus.getDefault().register(this);
        Intent intent=getIntent();
        showId=intent.getStringExtra("showId");
        detailPresenter=new ContentDetailsRequest(detailTag,this);
        detailPresenter.loadContentDetails(showId);
        // Created here, but first used only once the detail response has supplied a series id.
        seriesPresenter=new DynamicRequest(trendTag,this);
    }

    @Override
    public void bindListeners() {
        // Only the header and see-all views are bound here. Item clicks come back through the
        // adapters, which were given this activity as their listener.
        ClickUtils.bind(shareView,this);
        ClickUtils.bind(backView,this);
        ClickUtils.bind(seeAllView,this);
        ClickUtils.bind(seeAllNewView,this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        seeAllView = (TextView) findViewById(R.id.see_all);
        seeAllNewView = (TextView) findViewById(R.id.see_all_new);
        backView = (ImageView) findViewById(R.id.back_iv);
        shareView = (ImageView) findViewById(R.id.share_iv);
        recommendRecycler = (RecyclerView) findViewById(R.id.recommend_rv);
        recommendLayout = (LinearLayout) findViewById(R.id.recommend_ll);
        jingxuanLayout = (LinearLayout) findViewById(R.id.jingxuan_ll);
        jingxuanRecycler = (RecyclerView) findViewById(R.id.jingxuan_rv);
        newsRecycler = (RecyclerView) findViewById(R.id.new_rv);
        newsLayout = (LinearLayout) findViewById(R.id.news_ll);
        titleView = (TextView) findViewById(R.id.chaowen_title);
        brandView = (TextView) findViewById(R.id.brand);
        webView = (WebView) findViewById(R.id.webview);
        recommendAdapter=new GoodsAdapter(this,this,false);
        newsAdapter=new ChaoWenDetailAdapter(this,this);
        newsRecycler.setHasFixedSize(false);
        //设置layoutManager
        newsRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        //设置adapter
        newsRecycler.setAdapter(newsAdapter);
        newsRecycler.setNestedScrollingEnabled(false);

        recommendRecycler.setHasFixedSize(false);
        //设置layoutManager
        recommendRecycler.setLayoutManager(new GridLayoutManager(this,2));
        //设置adapter
        recommendRecycler.setAdapter(recommendAdapter);
        recommendRecycler.setNestedScrollingEnabled(false);

        // Feed adapter whose list is filled by the feed response in onSuccess.
        jingxuanAdapter = new ShowAdapter(this, this,"1",false);
        jingxuanRecycler.setHasFixedSize(false);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        jingxuanRecycler.setLayoutManager(manager);
        //设置Adapter
        jingxuanRecycler.setAdapter(jingxuanAdapter);
        //设置滚动事件监听
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadGoodsPage(true);
            }
        };
        jingxuanRecycler.addOnScrollListener(loadMoreListener);
    }

    /**
     * 加载数据
     */
    private void loadGoodsPage(boolean isLoadMore) {
        // The flag and the page number are set before the request is sent, because the response
        // handler reads both. Location comes from preferences and defaults to "0"; the page size
        // is fixed at 10 and the type at "1".
        isMoreLoad = isLoadMore;
        if (isLoadMore) {
            morePage++;
        } else {
            morePage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("lon", (String) PreferenceUtils.get("KEY_LON","0"));
        params.put("lat", (String) PreferenceUtils.get("KEY_LAT","0"));
        params.put("page",morePage+"");
        params.put("type","1");
        params.put("size", "10");

        params.put("series_id",detail.getGoods_series_id());
        seriesPresenter.getDynamic2(params);

    }

    /**
     * Parses the HTML with Jsoup and gives every img tag width 100% and height auto. It returns
     * the re-serialised document, which Jsoup wraps in html, head and body; if parsing throws, the
     * input is returned unchanged.
     */
    public static String fitImageWidth(String htmlStr) {
        try {
            org.jsoup.nodes.Document document = Jsoup.parse(htmlStr);
            for (org.jsoup.nodes.Element element : document.select("img")) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return document.toString();
        } catch (Exception e) {
            return htmlStr;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chaowen;
    }
}
