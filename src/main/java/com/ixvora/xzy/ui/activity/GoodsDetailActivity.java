/*
 * Shows one rentable goods item, looked up by the "itemid" extra. It fills a photo banner, an HTML
 * detail WebView, rent and deposit prices, related series goods and protocol images. Each network
 * request is built with a tag string, and onRequestSuccess and onRequestError pick a branch by
 * that tag, so the goods-info response drives the rest of the screen, including the series
 * request. Tabs and scroll position are linked through tabAnchors: tapping a tab scrolls to its
 * anchor, and a user scroll highlights the matching tab. Clicks from views and adapters all go
 * through onClick2, which sends users who are not logged in to the login screen. RxBus
 * registration starts in initView, is dropped on the permission path, and comes back in onResume
 * through needRegister.
 */
package com.ixvora.xzy.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.ui.widget.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.GoodDetailImg;
import com.ixvora.xzy.bean.GoodsDetail;
import com.ixvora.xzy.bean.ShareInfoBean;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.listener.PositionChangeListener;
import com.ixvora.xzy.request.AddFavoriteRequest;
import com.ixvora.xzy.request.DynamicListRequest;
import com.ixvora.xzy.request.GoodsInfoRequest;
import com.ixvora.xzy.request.GoodsInventoryRequest;
import com.ixvora.xzy.request.GoodsSeriesListRequest;
import com.ixvora.xzy.request.ProtocolImageListRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.Banner;
import com.ixvora.xzy.ui.widget.CustomScrollView;
import com.ixvora.xzy.ui.widget.OnItemClickListener;
import com.ixvora.xzy.ui.widget.ViewPagerLoad;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PermissionUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.adapter.ShopGoodsAdapter;
import com.ixvora.xzy.adapter.ShowPhotoAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.CustomerServiceHelper;
import com.ixvora.xzy.dialog.GoodsPurchaseDialog;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 商品详情
 */

public class GoodsDetailActivity extends BaseActivity implements PositionChangeListener {
    /**
     * Read from the "itemid" extra in initData and sent with the goods-info, series and favorite
     * requests.
     */
    String goodsId;
    String serverName;
    private XTabLayout tabLayout;
    LinearLayout imageTextLayout;
    LinearLayout rentLayout;
    ImageView rentImageView;
    LinearLayout questionLayout;
    ImageView questionImageView;
    TextView seeAllTv;
    WebView contentWebView;				//详情图文
    TextView buyTv;					//发起租赁
    Banner banner;						//图片轮播
    TextView photoNumTv;
    ImageView closeIv;
    TextView serviceTv;             //客服
    TextView nameTv;
    TextView moneyTv;
    TextView priceTv;
    TextView favoriteTv;
    RecyclerView recommendRv;
    LinearLayout recommendLayout;
    TextView recommendTitleTv;
    ImageView backIv;
    private CustomScrollView scrollView;
    TextView toolTitle;
    RelativeLayout toolBar;
    TextView shareTv;
    TextView editTv;
    TextView titleTv;
    //请求
    GoodsInfoRequest goodsInfoPresenter;
    /**
     * Each request object is created with its tag, and its responses come back to onRequestSuccess
     * and onRequestError carrying that same string; a tag change must keep both sides matching.
     */
    String goodsInfoTag = "GetGoodsInfo";
    GoodsSeriesListRequest seriesPresenter;
    String seriesTag = "GetGoodsSeriesListPresenter";
    GoodsInventoryRequest inventoryPresenter;
    String inventoryTag = "GetGoodsInventoryPresenter";			//库存
    ProtocolImageListRequest protocolPresenter;
    String protocolTag = "GetProtocolImgListPresenter";			//协议

    ShopGoodsAdapter recommendAdapter;
    /**
     * Replaced wholesale by the list from a successful series response before it is handed to
     * recommendAdapter.
     */
    List<ShopGoods> recommendGoods = new ArrayList<>();
    private ShowPhotoAdapter showPhotoAdapter;
    List<ShowBean> showList = new ArrayList<>();
    /**
     * The order of these titles matches tabAnchors indexes 0 to 3 and tabViews, so tab position N
     * scrolls to anchor N.
     */
    private String[] tabTitles = new String[]{"宝贝", "图文详情", "租赁说明", "常见问题"};
    /**
     * Views whose getTop() gives the scroll target for each tab. initData adds four in tab order.
     * The protocol response appends rentLayout and questionLayout again, but the scroll and tab
     * code only reads indexes 0 to 3.
     */
    private List<View> tabAnchors = new ArrayList<>();              // Tab切换的锚点
    private int currentTab = 0;
    /**
     * One inflated custom tab view per title, in tab order; selectTab restyles these directly.
     */
    List<View> tabViews = new ArrayList<View>();
    //数据
    private GoodsDetail goodsDetail;
    /**
     * Recomputed inside every click branch that needs it, so it never carries a stale value
     * between clicks.
     */
    private boolean loggedIn;               //是否已登录
    String favoriteTag = "AddFavoritePresenter";
    AddFavoriteRequest addFavoritePresenter;
    /**
     * Starts from favorite_status in the goods-info response and flips on each successful favorite
     * response.
     */
    boolean isFavorite = false;         //添加过了？
    /**
     * Set true when this activity drops its RxBus registration after a storage-permission grant;
     * onResume re-registers and clears it.
     */
    boolean needRegister = false;
    String dynamicListTag = "getGoodsDynamicList";
    DynamicListRequest dynamicListPresenter;
    /**
     * downloadImages walks this list by index, from the given index to the last entry.
     */
    List<String> imageUrls;             //保存图片列表
    private ConfirmDialog confirmDialog;
    /**
     * Rebuilt from the '|'-separated photo string when editing, then passed to the release screen
     * as a Serializable extra.
     */
    private List<TImage> selectedImages;

    /**
     * Extras handed back by the image viewer on reenter; the exit shared-element callback reads
     * its "index" once and then clears it.
     */
    private Bundle reenterBundle;

    /**
     * Downloads the images one at a time by recursion. Each call fetches imageUrls[index], copies
     * it into the external cache, then calls itself with index + 1. With three URLs the chain runs
     * 0, 1, 2, and only index 2 ends the loading dialog, broadcasts the scan, shows the toast and
     * copies copyText. Each call shows the loading dialog again.
     */
    private void downloadImages(final int index, final String copyText) {
        showLoadingDialog(R.string.loading_hint, false);
        Observable.create(new ObservableOnSubscribe<File>() {//图片下载内存
            @Override
            public void subscribe(@NonNull ObservableEmitter<File> e) {
                try {
                    // downloadOnly(...).get() blocks until the original-size file is in Glide's
                    // cache, which is why the emitter is subscribed on the io scheduler.
                    File file = Glide.with(GoodsDetailActivity.this)//下载图片
                            .load(imageUrls.get(index))
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    e.onNext(file);
                } catch (Exception ex) {
                    // A caught failure completes the stream without emitting, so neither consumer
                    // below runs and this call does not move on to index + 1.
                    dismissLoading();
                    ex.printStackTrace();
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File sourceFile) {
                        File cacheDir = getExternalCacheDir();//应用的外部缓存目录
                        // Copies land in an "xz" folder under the app's external cache; mkdirs
                        // creates it on first use.
                        File fileDir = new File(cacheDir, "xz");
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        // The name comes from the current time in milliseconds and always ends in
                        // .png, whatever format the source file had.
                        String fileName = System.currentTimeMillis() + ".png";
                        File targetFile = new File(fileDir, fileName);
                        copyFile(sourceFile, targetFile);
                        // Only the last index finishes the chain; earlier indexes just start the
                        // next download.
                        if (index == imageUrls.size() - 1) {
                            dismissLoading();
                            /*通知系统相册刷新*/
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(targetFile.getPath()))));
                            // The worker thread has no message loop of its own, so prepare() gives
                            // it one before the toast. loop() then keeps this thread serving that
                            // queue.
                            Looper.prepare();
                            ToastUtils.showToast("下载成功并复制文字到剪贴板");
                            PriceFormatter.copyToClipboard(GoodsDetailActivity.this, copyText);
                            Looper.loop();
                        } else
                            downloadImages(index + 1, copyText);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A delivered error follows the same rule as success: finish at the last
                        // index, otherwise continue with the next one.
                        if (index == imageUrls.size() - 1)
                            dismissLoading();
                        else
                            downloadImages(index + 1, copyText);
                    }
                });
    }

    /**
     * Streams oldFile into newFile in 1 KB chunks until read() stops returning a positive count.
     * Any exception is printed and swallowed, so callers get no signal that the copy failed. Both
     * streams are closed in finally.
     */
    public void copyFile(File oldFile, File newFile) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            int byteRead = 0;
            byte[] buffer = new byte[1024];
            fileInputStream = new FileInputStream(oldFile);
            fileOutputStream = new FileOutputStream(newFile);
            while ((byteRead = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fileInputStream.close();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the HTML with Jsoup and sets width="100%" and height="auto" on every img element. It
     * returns the whole serialized document, which Jsoup wraps in html and body tags. For example,
     * <img src=a> becomes <img src="a" width="100%" height="auto"> inside a full page. Any
     * exception returns the input unchanged.
     */
    public static String fitImagesToWidth(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.select("img");

            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    //切换选中项
    private void selectTab(int position) {
        // Only restyles the custom tab views: the chosen index gets the underline drawable and the
        // dark text colour, and every other tab gets the transparent drawable and the lighter
        // colour. It does not change XTabLayout's own selection or scroll anything.
        for (int i = 0; i < tabViews.size(); i++) {
            View view = tabViews.get(i);
            if (i == position) {
                ((TextView) view.findViewById(R.id.title_tv)).setCompoundDrawablesWithIntrinsicBounds(0,
                        0, 0, R.drawable.title_bg);
                ((TextView) view.findViewById(R.id.title_tv)).setTextColor(getResources().getColor
                        (R.color.color_222222));
            } else {
                ((TextView) view.findViewById(R.id.title_tv)).setCompoundDrawablesWithIntrinsicBounds(0,
                        0, 0, R.drawable.title_bg_trans);
                ((TextView) view.findViewById(R.id.title_tv)).setTextColor(getResources().getColor
                        (R.color.color_666666));
            }
        }
    }

    /**
     * Both are created lazily on the first share and reused after that, so the type given at first
     * creation stays with shareHelper for later calls.
     */
    private ShareDialog shareHelper;
    private ShareHelper shareManager;

    private void showShareDialog(ShareInfoBean info, int type) {
        if (shareHelper == null)
            shareHelper = new ShareDialog(this, type);
        if (shareManager == null)
            shareManager = ShareDialogUtils.createSender(this);
        ShareDialogUtils.showShareDialog(this, shareHelper, shareManager, info, 78, type);
    }
    //相关处理
    @Override
    public void onClick2(View v, Object obj) {
        // Single dispatcher for clicks bound in initListener and for adapter callbacks, where obj
        // carries the clicked item: a ShopGoods, a boxed position or a ShowBean, depending on the
        // view id. Several branches repeat the same login gate and the same redirect to
        // EntryActivity.
        int id = v.getId();
        if (id == R.id.close_iv) {        //退出
            finish();
        } else if (id == R.id.add_jingxuan) {     //申请存储权限
            // Request code 197 is the same code handled by write_neicun_permission and by
            // onPositionChanged.
            PermissionUtils.requestPermissions(this, 197, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.edit_tv) {
            // The photo field holds URLs joined by '|'. For example, "a.jpg|b.jpg" gives two
            // TImage entries; split needs the escaped pipe because its argument is a regex.
            if (!TextUtils.isEmpty(goodsDetail.getPhoto())) {
                selectedImages = new ArrayList<TImage>();
                String[] images = goodsDetail.getPhoto().split("\\|");
                for (int j = 0; j < images.length; j++) {
                    TImage image = TImage.of(images[j], TImage.FromType.OTHER);
                    selectedImages.add(image);
                }
            }
            Intent intent = new Intent(GoodsDetailActivity.this, ReleaseXiuJiActivity.class);
            intent.putExtra("list", (Serializable) selectedImages);
            intent.putExtra("goodDetail", goodsDetail);
            intent.putExtra("isEdit", true);
            startActivity(intent);
        } else if (id == R.id.share_tv) {  //分享
            if (goodsDetail == null) return;
            ShareInfoBean shareInfo = new ShareInfoBean();
            // The first URL of the '|'-separated photo list is used as the share image.
            shareInfo.share_img = goodsDetail.getPhoto().split("\\|")[0];
            shareInfo.share_intr = goodsDetail.getGoods_name();
            shareInfo.share_title = "我在乐享上面发现了一个不错的东西，赶快来看看吧。";
            shareInfo.share_url = "http://share.example/sharexzy.html#/productShare?id=" + goodsDetail.getId();
            showShareDialog(shareInfo, 0);
        } else if (id == R.id.title_back_iv) {  //返回
            finish();
        } else if (id == R.id.buy_tv) {   //发起租赁
            if (goodsDetail == null) return;
            UserInfo userInfo = AMTApplication.getUserInfo();
            // Logged in means all three hold: cached user info exists, its user id and mobile are
            // non-empty, and the KEY_IS_LOGIN preference is true.
            loggedIn = userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getMobile()) && (boolean) PreferenceUtils.get("KEY_IS_LOGIN", false);
            if (loggedIn) {
                new GoodsPurchaseDialog(this, 30, goodsDetail, true).showDialog();
            } else {
                Intent intent = new Intent(GoodsDetailActivity.this, EntryActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                // After sending the user to the login screen, the stored login flag is reset to
                // false.
                PreferenceUtils.put("KEY_IS_LOGIN", false);
            }
        } else if (id == R.id.kefu_tv) {    //客服
            if (goodsDetail == null) return;
            UserInfo userInfo = AMTApplication.getUserInfo();
            loggedIn = userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getMobile()) && (boolean) PreferenceUtils.get("KEY_IS_LOGIN", false);
            if (loggedIn) {
                new CustomerServiceHelper(this).show();
            } else {
                Intent intent = new Intent(GoodsDetailActivity.this, EntryActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                PreferenceUtils.put("KEY_IS_LOGIN", false);
            }
        } else if (id == R.id.store_rl) {    //店铺
            if (goodsDetail == null) return;
            UserInfo userInfo = AMTApplication.getUserInfo();
            loggedIn = userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getMobile()) && (boolean) PreferenceUtils.get("KEY_IS_LOGIN", false);
            if (loggedIn) {
                Intent intent = new Intent(this, StoreActivity.class);
                // Concatenating with "" turns the value into a String, so a null value becomes the
                // text "null".
                intent.putExtra("storeId", goodsDetail.getUser_id() + "");
                intent.putExtra("storeName", goodsDetail.getCompany() + "");
                startActivity(intent);
            } else {
                Intent intent = new Intent(GoodsDetailActivity.this, EntryActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                PreferenceUtils.put("KEY_IS_LOGIN", false);
            }
        } else if (id == R.id.see_all) {
            if (goodsDetail == null) return;
            UserInfo userInfo = AMTApplication.getUserInfo();
            loggedIn = userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getMobile()) && (boolean) PreferenceUtils.get("KEY_IS_LOGIN", false);
            if (loggedIn) {
                Intent intent = new Intent(this, XiLieMainActivity.class);
                intent.putExtra("itemid", goodsDetail.getSeries_id());
                intent.putExtra("china", goodsDetail.getChina_name());
                intent.putExtra("english", goodsDetail.getEnglish_name());
                intent.putExtra("img", goodsDetail.getImg_url());
                startActivity(intent);
            } else {
                Intent intent = new Intent(GoodsDetailActivity.this, EntryActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                PreferenceUtils.put("KEY_IS_LOGIN", false);
            }

        } else if (id == R.id.tool_tv) {  //底部进入购物车
            UiUtils.startActivityMaybeClose(this, CarActivity.class, false);
        } else if (id == R.id.hope_tv) {   //加入购物车
            UserInfo userInfo = AMTApplication.getUserInfo();
            loggedIn = userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getMobile()) && (boolean) PreferenceUtils.get("KEY_IS_LOGIN", false);
            // The request object is made once and reused; the heart icon changes only when its
            // success response arrives in onRequestSuccess.
            if (loggedIn) {
                if (addFavoritePresenter == null)
                    addFavoritePresenter = new AddFavoriteRequest(favoriteTag, this);
                addFavoritePresenter.addFavorite2(goodsId);
            } else {
                Intent intent = new Intent(GoodsDetailActivity.this, EntryActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                PreferenceUtils.put("KEY_IS_LOGIN", false);
            }
        } else if (id == R.id.good_rl) {    //相关宝贝
            // Here obj is the ShopGoods from the recommend adapter; a new instance of this same
            // activity opens for that item.
            ShopGoods good = (ShopGoods) obj;
            Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
            intent.putExtra("itemid", good.getId());
            startActivity(intent);
        } else if (id == R.id.public_image_view) {
            if (goodsDetail == null) return;
            // Here obj is the clicked position, used as an index into the detail's show_photo
            // list.
            int position = (int) obj;
            Intent intent = new Intent(GoodsDetailActivity.this, BiJiDetailActivity.class);
            intent.putExtra("showId", goodsDetail.getShow_photo().get(position).getId());
            startActivity(intent);
        } else if (id == R.id.iv) {
            ShowBean showBean = (ShowBean) obj;
            // Type 3 opens the video detail screen with "trendId"; every other type opens the
            // single-note screen with "showId".
            if (showBean.getType() == 3) {
                Intent intent = new Intent(GoodsDetailActivity.this, VideoDetailActivity.class);
                intent.putExtra("trendId", showBean.getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(GoodsDetailActivity.this, BiJiDetailSingleActivity.class);
                intent.putExtra("showId", showBean.getId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPositionChanged(int requestCode, int result) {
        // A grant for request 197 (result 1) drops this activity from RxBus and sets needRegister,
        // so onResume registers it again.
        if (requestCode == 197 && result == 1) {
            RxBus.getDefault().unregister(this);
            needRegister = true;
        }
    }

    /**
     * Code 198 and message "2" match the request code and data given to showConfirmDialog when the
     * storage permission is refused; "2" leads to the app settings screen.
     */
    @RxSubscribe(code = 198, observeOnThread = EventThread.MAIN)
    public void locationFaile1(String measge) {
        if (TextUtils.equals("2", measge))
            UiUtils.openAppSettings(this);
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onRequestError(String tag, String error, String msg) {
        if (TextUtils.equals(tag, seriesTag)) {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object result) {
        // Responses that arrive while the activity is finishing are dropped, so no view is touched
        // after finish().
        if (!isFinishing()) {
            if (TextUtils.equals(tag, goodsInfoTag)) {
                goodsDetail = (GoodsDetail) result;
                // On return from the image viewer, this maps the shared element to the banner view
                // last clicked. Its key is the photo URL at the returned index, which is the same
                // string used as the transition name when the viewer opened. The bundle is then
                // cleared, so later exits use the default mapping.
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (reenterBundle != null) {
                            int index = reenterBundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            sharedElements.put(goodsDetail.getPhoto().split("\\|")[index], sharedElementView);
                            reenterBundle = null;
                        }
                    }
                });
                final String[] photos = goodsDetail.getPhoto().split("\\|");
                // The counter starts at "1/N", where N is the number of '|'-separated photos.
                photoNumTv.setText("1" + "/" + photos.length);
                List<String> bannerList = new ArrayList();
                //设置滚动监听器
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Only positions from 1 to N update the counter. With three photos,
                        // positions 0 and 4 leave the text unchanged.
                        if (position <= photos.length && position > 0) {
                            photoNumTv.setText(position + "/" + photos.length);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                for (int i = 0; i < photos.length; i++) {
                    bannerList.add(photos[i]);
                    //设置点击监听器
                    banner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            sharedElementIndex = position;
                            sharedElementView = view;
                            Intent intent = new Intent(GoodsDetailActivity.this, TouchImageViewActivity.class);
                            intent.putExtra("images", goodsDetail.getPhoto());
                            intent.putExtra("position", position);
                            Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(GoodsDetailActivity.this,
                                    view, goodsDetail.getPhoto().split("\\|")[position]).toBundle();
                            ContextCompat.startActivity(GoodsDetailActivity.this, intent, options);
                        }
                    });
                }

                // The loader and image list are set before start(), which begins autoplay with a
                // 3000 ms delay.
                banner.selectPage(0);
                banner.setLoader(new ViewPagerLoad());
                banner.setImages(bannerList);
                banner.setAutoPlay(true);
                banner.setDelayTime(3000);
                banner.start();

                titleTv.setText(getResources().getString(R.string.app_name));
                // A favorite_status of 0 means not in the cart; any other value means it is.
                isFavorite = (goodsDetail.getFavorite_status() == 0) ? false : true;
                if (isFavorite)
                    favoriteTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.heart_icon_pressed, 0, 0);
                else
                    favoriteTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.heart_icon, 0, 0);
                // 相关宝贝
                seriesPresenter.getGoodsSeriesList2(goodsId, goodsDetail.getSeries_id(), 1, 3);
                // Image widths are adjusted before loading. The HTML is loaded as is, not as a data
                // URL, so a # or % in it is kept as text.
                String htmltext = fitImagesToWidth(goodsDetail.getContent());
                contentWebView.getSettings().setDefaultTextEncodingName("UTF -8");
                String mimeType = "text/html";
                String encoding = "UTF-8";
                contentWebView.loadDataWithBaseURL(null, htmltext, mimeType, encoding, null);
                // The text is "¥", then the rent amount, then a two-character suffix. The spans
                // cover index 0 to 1 for the sign and length-2 to length for the suffix. For
                // example, a rent of "50" gives a 5-character string: the sign span is 0 to 1 and
                // the suffix span is 3 to 5. The true in AbsoluteSizeSpan makes 14 a dip size.
                Spannable spannable = new SpannableString("\u00a5" + goodsDetail.getBrokerage() + "租金");
                int length = spannable.length();
                spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置¥字体大小
                spannable.setSpan(new AbsoluteSizeSpan(14, true), length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置“租金”字体大小
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_aeaebe)), length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.NORMAL), length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                moneyTv.setText(spannable);//显示租金

                // Same span layout as the rent text, but the amount goes through
                // PriceFormatter.format first, so the suffix range still comes from the formatted
                // length.
                Spannable spannable1 = new SpannableString("\u00a5" + PriceFormatter.format(goodsDetail.getPrice()) + "押金");
                int length1 = spannable1.length();
                spannable1.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置¥字体大小
                spannable1.setSpan(new AbsoluteSizeSpan(14, true), length1 - 2, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置“押金”字体大小
                spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_aeaebe)), length1 - 2, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable1.setSpan(new StyleSpan(Typeface.NORMAL), length1 - 2, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable1.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceTv.setText(spannable1); //押金
                nameTv.setText(goodsDetail.getGoods_name());//商品名称
            } else if (TextUtils.equals(favoriteTag, tag)) {
                // Posts code 202 with an empty message on the bus after every successful favorite
                // toggle.
                RxBus.getDefault().post(202, "");
                // The state is flipped locally rather than read back from the response.
                isFavorite = !isFavorite;
                if (isFavorite) {
                    ToastUtils.showToast("已加入购物车");
                    favoriteTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.heart_icon_pressed, 0, 0);
                } else {
                    ToastUtils.showToast("已从购物车移除");
                    favoriteTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.heart_icon, 0, 0);
                }
            } else if (TextUtils.equals(seriesTag, tag)) {
                List<ShopGoods> goods = (List<ShopGoods>) result;
                // The section title comes from the KEY_SERIES preference. The section stays hidden
                // when the list is null or empty, or when that title is empty.
                recommendTitleTv.setText((CharSequence) PreferenceUtils.get("KEY_SERIES", ""));
                if (goods == null || goods.isEmpty() || TextUtils.isEmpty((CharSequence) PreferenceUtils.get("KEY_SERIES", "")))
                    recommendLayout.setVisibility(View.GONE);
                else {
                    recommendLayout.setVisibility(View.VISIBLE);
                    // 展示推荐宝贝
                    recommendGoods = goods;
                    recommendAdapter.setGoods(recommendGoods, false);
                }
            } else if (TextUtils.equals(protocolTag, tag)) {
                List<GoodDetailImg> goodDetailImgs = (List<GoodDetailImg>) result;
                // Reads entries 0 and 1, so the response must hold at least two images: the first
                // for the rental notes, the second for the FAQ.
                ImageLoader2.getInstance().loadThumbnail(rentImageView, goodDetailImgs.get(0).getImg_url(), 0);
                ImageLoader2.getInstance().loadThumbnail(questionImageView, goodDetailImgs.get(1).getImg_url(), 0);
                // Each image is placed below its section header so it fills the width under that
                // header.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.zulin_ll);
                rentImageView.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.BELOW, R.id.wenti_ll);
                questionImageView.setLayoutParams(layoutParams1);
                tabAnchors.add(rentLayout);
                tabAnchors.add(questionLayout);
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Keeps the viewer's returned extras; the exit shared-element callback reads "index" from
        // them and then drops them.
        reenterBundle = new Bundle(data.getExtras());
    }

    /**
     * Set by the banner click listener and read by the exit shared-element callback.
     */
    private View sharedElementView;
    private int sharedElementIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView or onResume.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers only when the permission path dropped the registration, so a normal resume
        // does not register twice.
        if (needRegister) {
            RxBus.getDefault().register(this);
            needRegister = false;
        }
    }

    /**
     * Bus code 84 re-fetches the goods info, which runs the whole goods-info success branch again,
     * including the banner setup and the series request.
     */
    @RxSubscribe(code = 84, observeOnThread = EventThread.MAIN)
    public void refreshGood(String message) {
        goodsInfoPresenter.getGoodsInfo2(goodsId);
    }

    @Override
    public void initData() {
        // Uses views found in initView, so it must run after that method. It starts the goods-info
        // request at once; the other requests wait for that response or are stored for later.
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("itemid");
        serverName = intent.getStringExtra("server");
        protocolPresenter = new ProtocolImageListRequest(protocolTag, this);
        goodsInfoPresenter = new GoodsInfoRequest(goodsInfoTag, this);
        goodsInfoPresenter.getGoodsInfo2(goodsId);
        dynamicListPresenter = new DynamicListRequest(dynamicListTag, this);
        seriesPresenter = new GoodsSeriesListRequest(seriesTag, this);
        inventoryPresenter = new GoodsInventoryRequest(inventoryTag, this);
        // 相关推荐
        recommendAdapter = new ShopGoodsAdapter(this, this, false);
        recommendRv.setHasFixedSize(false);
        recommendRv.setLayoutManager(new GridLayoutManager(this, 3));
        recommendRv.setAdapter(recommendAdapter);
        // 滚动监听
        tabAnchors.add(banner);
        tabAnchors.add(imageTextLayout);
        tabAnchors.add(rentLayout);
        tabAnchors.add(questionLayout);
        // ACTION_DOWN marks the scroll as user-driven, so tab highlighting follows the scroll
        // again. Returning false lets the scroll view still handle the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isUserTouching = true;
                    isTabScrolling = false;
                }
                return false;
            }
        });
        scrollView.setCallbacks(new CustomScrollView.ScrollCallbacks() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                // Only user scrolls move the highlight; a tab tap clears isUserTouching, so its
                // smoothScrollTo does not fight the tab choice. Anchors are checked from last to
                // first, with the toolbar height subtracted. With a 100 px toolbar and anchor tops
                // of 0, 800, 1600 and 2400, top 900 selects tab 1, and top 0 hides the toolbar.
                if (isUserTouching) {
                    if (top > tabAnchors.get(3).getTop() - toolBar.getHeight()) {
                        toolBar.setVisibility(View.VISIBLE);
                        selectTab(3);
                    } else if (top > tabAnchors.get(2).getTop() - toolBar.getHeight()) {
                        toolBar.setVisibility(View.VISIBLE);
                        selectTab(2);
                    } else if (top > tabAnchors.get(1).getTop() - toolBar.getHeight()) {
                        toolBar.setVisibility(View.VISIBLE);
                        selectTab(1);
                    } else if (top > tabAnchors.get(0).getTop()) {
                        toolBar.setVisibility(View.VISIBLE);
                        selectTab(0);
                    } else {
                        toolBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Flipped together by the touch listener and the tab listener; isUserTouching gates the
     * scroll-to-tab syncing.
     */
    private boolean isUserTouching;         //用户手动滚动Scrollview
    private boolean isTabScrolling;         //自动Tab滚动Scrollview

    @Override
    public void initListener() {
        ClickUtils.bindClick(closeIv, this);
        ClickUtils.bindClick(backIv, this);
        ClickUtils.bindClick(buyTv, this);
        ClickUtils.bindClick(favoriteTv, this);
        ClickUtils.bindClick(serviceTv, this);
        ClickUtils.bindClick(seeAllTv, this);
        ClickUtils.bindClick(shareTv, this);
        ClickUtils.bindClick(findViewById(R.id.store_rl), this);
        ClickUtils.bindClick(findViewById(R.id.tool_tv), this);
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                isTabScrolling = true;
                isUserTouching = false;
                selectTab(tab.getPosition());
                // The toolbar height is subtracted so the section isn't hidden behind it. For
                // example, an anchor at 1600 with a 100 px toolbar scrolls to 1500.
                int top = tabAnchors.get(tab.getPosition()).getTop() - toolBar.getHeight();
                scrollView.smoothScrollTo(0, top);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                isTabScrolling = true;
                isUserTouching = false;
                selectTab(tab.getPosition());
                int top = tabAnchors.get(tab.getPosition()).getTop() - toolBar.getHeight();
                scrollView.smoothScrollTo(0, top);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void initView(Bundle bundle) {
        // Registers on RxBus before anything else, finds the views, builds one custom tab per
        // title and configures the WebView. It also makes the banner as tall as the screen is
        // wide, which gives a square.
        RxBus.getDefault().register(this);
        tabLayout = findViewById(R.id.activity_type_layout);
        imageTextLayout = findViewById(R.id.tuwen_ll);
        rentLayout = findViewById(R.id.zulin_ll);
        rentImageView = findViewById(R.id.zulin_iv);
        questionLayout = findViewById(R.id.wenti_ll);
        questionImageView = findViewById(R.id.wenti_iv);
        seeAllTv = findViewById(R.id.see_all);
        // Shows images saved in preferences until the protocol response replaces them.
        ImageLoader2.getInstance().loadThumbnail(rentImageView, PreferenceUtils.get("KEY_GOOD_ZULIN", ""), 0);
        ImageLoader2.getInstance().loadThumbnail(questionImageView, PreferenceUtils.get("KEY_GOOD_WENTI", ""), 0);
        // Each tab gets an inflated custom view, and tabViews keeps them at the same index as
        // their tab position.
        for (int i = 0; i < tabTitles.length; i++) {
            XTabLayout.Tab tab = tabLayout.newTab();
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_good, null);
            TextView tabTv = tabView.findViewById(R.id.title_tv);
            tab.setCustomView(tabView);
            tabTv.setText(tabTitles[i]);
            tabLayout.addTab(tab);
            tabViews.add(tabView);
        }
        contentWebView = findViewById(R.id.webview);             //图文详情
        banner = findViewById(R.id.banner);						 //商品图片
        photoNumTv = findViewById(R.id.activity_user_detail_photo_num);
        closeIv = findViewById(R.id.close_iv);
        buyTv = findViewById(R.id.buy_tv);
        serviceTv = findViewById(R.id.kefu_tv);				    //客服
        nameTv = findViewById(R.id.name_tv);					//名称
        moneyTv = findViewById(R.id.money_tv);                  //租费
        priceTv = findViewById(R.id.money2_tv);					//价格
        favoriteTv = findViewById(R.id.hope_tv);
        BackgroundUtils.setRoundedBackground(closeIv, 0f, 0, 23, R.color.color_20000000);
        recommendRv = findViewById(R.id.recommend_rv);
        recommendLayout = findViewById(R.id.recommend_ll);
        recommendTitleTv = findViewById(R.id.recommend_title);
        backIv = findViewById(R.id.title_back_iv);
        scrollView = findViewById(R.id.scrollView);
        toolTitle = findViewById(R.id.tool_title);
        toolBar = findViewById(R.id.tool_bar);
        shareTv = findViewById(R.id.share_tv);
        editTv = findViewById(R.id.edit_tv);
        titleTv = findViewById(R.id.title);
        BackgroundUtils.setRoundedBackground(photoNumTv, 0f, 0, 30, R.color.color_50000000);
        BackgroundUtils.setRoundedGradientBackground(buyTv, 0, 0, 0, 0,
                R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348,
                GradientDrawable.Orientation.LEFT_RIGHT);

        WebSettings webSettings = contentWebView.getSettings();
        /*把图片调整到适合WebView的大小*/
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);       //显示缩放按钮
        webSettings.setSupportZoom(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);      //隐藏缩放按钮
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        params.height = ScreenUtils.getScreenWidth();     //等宽裁切
        banner.setLayoutParams(params);
    }

    @RxSubscribe(code = 197, observeOnThread = EventThread.MAIN)
    public void write_neicun_permission(String measge) {
        if ("1".equals(measge)) {
            ShopGoods good = new ShopGoods();
            good.setId(goodsDetail.getId());
            good.setGoods_name(goodsDetail.getGoods_name());
            good.setCover_img(goodsDetail.getPhoto().split("\\|")[0]);
            good.setPrice(goodsDetail.getPrice());
            good.setBrokerage(goodsDetail.getBrokerage());
            RxBus.getDefault().unregister(this);
            needRegister = true;
        } else {
            showConfirmDialog(198, "存储权限被拒绝,是否去设置", getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting), "2");
        }
    }

    public void showConfirmDialog(int requestCode, String title, String cancelString, String
            okString, Object data) {
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new ConfirmDialog(this, requestCode, 0, title, cancelString,
                    okString, false);
            confirmDialog.setCancelable(true);
            confirmDialog.setData(data);
            confirmDialog.show();
        }
    }
}
