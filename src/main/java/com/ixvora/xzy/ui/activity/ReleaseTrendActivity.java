/*
 * Runs the screen for writing and publishing a post made of text, up to nine photos, an optional
 * place and an optional goods item, then uploads it through UploadPresenter. The activity is
 * registered on RxBus, and most results come back to it as RxBus events whose codes match its
 * @RxSubscribe methods: 42 permission, 40 location fix, 39 chosen place, 38 photo source, 35 photo
 * result, 73 chosen goods, 41 and 43 dialog answers. The shared `images` list keeps one trailing
 * empty TImage while fewer than nine photos are held, and the adapter shows that entry as the add
 * cell. publishTrend builds the request, and onRequestSuccess posts refresh events and closes the
 * screen.
 */
package com.ixvora.xzy.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.adapter.ImageGridAdapter;
import com.ixvora.xzy.dialog.CityAddressDialog;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.PhotoDialog;
import com.ixvora.xzy.bean.GoodsDetail;
import com.ixvora.xzy.bean.MyOrder;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.emoji.EmojiAdapter;
import com.ixvora.xzy.emoji.EmojiIndicatorView;
import com.ixvora.xzy.emoji.EmojiInputHelper;
import com.ixvora.xzy.emoji.EmojiKeyboard;
import com.ixvora.xzy.emoji.EmojiManager;
import com.ixvora.xzy.emoji.GridPagerAdapter;
import com.ixvora.xzy.listener.PositionChangeListener;
import com.ixvora.xzy.request.UploadPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.view.TakePhotoHelper;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.LocationHelper;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.PermissionUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * description : 发布动态
 */

public class ReleaseTrendActivity extends BaseActivity implements PositionChangeListener {
    RecyclerView recyclerView;
    EditText contentEdit;
    TextView numberText;

    TextView addressText;
    private String address;
    ImageView locationIv;
    ImageView closeIv;
    /**
     * 保存草稿
     */
    TextView saveTv;
    /**
     * 发布动态
     */
    TextView publishTv;
    ImageView toolIv;
    TextView toolName;
    LinearLayout bottomLayout;
    ImageView emojiIv;
    /**
     * 发布动态的请求
     */
    UploadPresenter uploadPresenter;
    String cityName;
    double latitude;
    double longitude;
    ImageGridAdapter imageAdapter;
    /**
     * Backs the image row; while it holds fewer than nine photos its last entry is an empty TImage
     * with no paths, and the checks in onClick2, publishTrend, takePhotoResult and getPhotoSuc all
     * rely on that entry being last.
     */
    List<TImage> images = new ArrayList<>();
    TakePhotoHelper takePhotoHelper;
    LocationHelper locationHelper;
    private EmojiKeyboard emojiKeyboard;
    // view pager
    private ViewPager emojiPager;
    // indicator
    private EmojiIndicatorView emojiIndicator;
    // adapter
    private GridPagerAdapter gridPagerAdapter;
    LinearLayout emojiLayout;
    LinearLayout containerLayout;
    /**
     * Read from the intent; when true, goodsDetail must be non-null because loadSearchHistory
     * reads its id and name.
     */
    boolean isEdit = false;
    String goodsId;
    String requestTag="ReleaseTag";
    /**
     * 发布类型：0草稿  1发布
     */
    String publishType;
    String orderId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_release_xiuji;
    }

    @Override
    protected int getToolbarResId() {
        return 0;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created and given the saved state first, so it can restore a pending capture; code 35
        // routes its results to getPhotoSuc and getPhotoFaile.
        takePhotoHelper=new TakePhotoHelper(this);
        takePhotoHelper.onCreate2(savedInstanceState);
        takePhotoHelper.setRxBusCode(35);
        recyclerView=(RecyclerView) findViewById(R.id.activity_release_trend_rv);
        contentEdit=(EditText) findViewById(R.id.activity_release_trend_et);//输入框
        numberText = (TextView) findViewById(R.id.activity_release_trend_num);//显示输入文字的数量
        addressText=(TextView) findViewById(R.id.tool_address);//显示地址
        locationIv=(ImageView) findViewById(R.id.bottom_location);//显示定位图标
        closeIv=(ImageView) findViewById(R.id.close_iv);//关闭按钮
        saveTv=(TextView) findViewById(R.id.save_tv);//保存草稿
        publishTv=(TextView) findViewById(R.id.publish_tv);//发布
        // The draft button and goods picker are hidden here, though bindListeners still binds
        // their clicks.
        saveTv.setVisibility(View.GONE);
        toolIv=(ImageView) findViewById(R.id.bottom_tool);//加工具
        toolName=(TextView)findViewById(R.id.tool_name);//显示商品
        toolIv.setVisibility(View.GONE);
        BackgroundUtils.setRoundedBackground(saveTv,1,R.color.color_e5e5e5,23,0);
        BackgroundUtils.setRoundedBackground(publishTv,0,0,23,R.color.color_007aff);
        bottomLayout=(LinearLayout) findViewById(R.id.bottom_ll);
        emojiIv=(ImageView) findViewById(R.id.bottom_emoji);
        emojiPager = (ViewPager) findViewById(R.id.vp_complate_emotion_layout);
        emojiIndicator = (EmojiIndicatorView) findViewById(R.id.ll_point_group);
        emojiLayout = (LinearLayout) findViewById(R.id.emoji_ll);
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        // Must come after the findViewById calls above, because it sizes emojiPager and sets the
        // dot count on emojiIndicator.
        initEmojiPager();
        // emoji
        emojiKeyboard = EmojiKeyboard.with(this, true, true).setEmojiView(emojiLayout).bindContentView(containerLayout)
                .bindEditText(contentEdit).bindEmojiButton(emojiIv).build();
        // Binds contentEdit to EmojiInputHelper; the grid item click listeners in
        // createEmojiGridView are also obtained through EmojiInputHelper.getInstance.
        EmojiInputHelper.getInstance(this, 120).setEditText(contentEdit);
        // 监听表情界面的滑动,切换indicator效果
        emojiPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the last selected page so the indicator can move the highlight from the
            // old dot to the new one; it starts at 0, the page the pager opens on.
            int previousPosition = 0;

            @Override
            public void onPageSelected(int position) {
                // 修改Indicator
                emojiIndicator.switchSelectedDot(previousPosition, position);
                previousPosition = position;

            }

            @Override
            public void onPageScrolled(int arg0, float v, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void loadSearchHistory() {
        // Registering on RxBus lets the @RxSubscribe methods below receive events; onDestroy
        // unregisters it.
        uploadPresenter=new UploadPresenter(requestTag,this);
        RxBus.getDefault().register(this);
        Intent intent=getIntent();
        isEdit=intent.getBooleanExtra("isEdit",false);
        myOrder=(MyOrder)intent.getSerializableExtra("order");
        goodsDetail=(GoodsDetail)intent.getSerializableExtra("goodDetail");
        // May be null when the caller passes no list; both branches below handle that case.
        images=(List<TImage>)intent.getSerializableExtra("list");
        // With an order, its goods name is shown and the goods button is disabled; without one,
        // the label stays hidden.
        if(myOrder==null) {
            toolName.setVisibility(View.GONE);
            toolIv.setEnabled(true);
        }else{//已选择订单
            orderId=myOrder.getId();
            toolName.setVisibility(View.VISIBLE);
            toolName.setText(myOrder.getGoods_name());
            toolIv.setEnabled(false);
            BackgroundUtils.setRoundedBackground(toolName , 1, R.color.color_4a8ef3, 23, 0);
        }
        recyclerView.setPadding(ScreenUtils.dp2px(7), 0, 0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        imageAdapter = new ImageGridAdapter( this, this, 4, 3, 0, true);
        recyclerView.setAdapter(imageAdapter);
        // In both modes, a passed list with fewer than nine entries gets an empty entry appended
        // as the add cell, and a list of nine or more gets none. For example, 3 passed photos
        // become 4 entries with the last one empty.
        if(isEdit){
            if(images!=null){
                if(images.size() < 9) {
                    images.add(images.size(), TImage.of("", TImage.FromType.OTHER));
                    imageAdapter.setImages(images, true);
                }else {
                    imageAdapter.setImages(images, true);
                }
            }else{
                images=new ArrayList<>();
                images.add(images.size(), TImage.of("", TImage.FromType.OTHER));
                imageAdapter.setImages(images, false);
            }
            // In edit mode goodsId comes from goodsDetail, so publishTrend sends it as goods_id.
            toolName.setVisibility(View.VISIBLE);
            goodsId=goodsDetail.getId();
            toolName.setText(goodsDetail.getGoods_name());
        }else{
            if(images!=null){
                if(images.size() < 9) {
                    images.add(images.size(), TImage.of("", TImage.FromType.OTHER));
                    imageAdapter.setImages(images, true);
                }else {
                    imageAdapter.setImages(images, true);
                }
            }else {
                images=new ArrayList<>();
                images.add(images.size(), TImage.of("", TImage.FromType.OTHER));
                imageAdapter.setImages(images, true);
            }
        }

    }

    @Override
    public void bindListeners() {
        // ClickUtils sends these clicks to onClick2.
        ClickUtils.setOnClick(closeIv, this);
        ClickUtils.setOnClick(toolIv, this);
        ClickUtils.setOnClick(saveTv, this);
        ClickUtils.setOnClick(publishTv, this);
        ClickUtils.setOnClick(locationIv, this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300; this watcher only displays the count and
                // does not cut the text.
                numberText.setText(s.length() + "/300");
            }
        });
    }

    MyOrder myOrder;
    /**
     * 创建一页表情的GridView
     */
    private GridView createEmojiGridView(List<EmojiManager.EmojiItem> emotionNames, int gvWidth, int horSpace, int itemWidth, int gvHeight) {
        // Builds one emoji page: 7 columns, horSpace padding and column gap, double row gap, sized
        // exactly gvWidth by gvHeight from initEmojiPager.
        final GridView gridView = new GridView(this);

        /** 公共属性 */
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(horSpace, horSpace, horSpace, horSpace);
        gridView.setHorizontalSpacing(horSpace);
        gridView.setVerticalSpacing(horSpace * 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gridView.setLayoutParams(params);
        gridView.setAdapter(new EmojiAdapter(this, emotionNames, itemWidth));//表情适配器

        gridView.setOnItemClickListener(EmojiInputHelper.getInstance(this, 300).createItemClickListener());

        return gridView;
    }

    private void initEmojiPager() {
        int gvWidth = ScreenUtils.getScreenWidth();
        int numColumns = 7;
        int horSpace = ScreenUtils.dp2px(12);
        // Seven columns leave eight gaps. For example, with a 1080 px screen and horSpace 36 px,
        // itemWidth = (1080 - 288) / 7 = 113 after integer division.
        int itemWidth = (gvWidth - horSpace * (numColumns + 1)) / numColumns; //每个表情的宽度
        // Three rows plus top and bottom padding (2 × horSpace) and two row gaps of 2 × horSpace
        // each give 6 × horSpace; with the numbers above, 339 + 216 = 555 px.
        int gvHeight = itemWidth * 3 + horSpace * 6; // 三行表情的高度
        List<GridView> gvList = new ArrayList<>();

        List<EmojiManager.EmojiItem> emotionNames = new ArrayList<>();
        // Must run before getEmojiList so the list is filled.
        EmojiManager.init(this);
        for (EmojiManager.EmojiItem emotionName : EmojiManager.getEmojiList()) {
            // 每20个表情为一组,创建一个gridview
            emotionNames.add(emotionName);
            // Twenty emoji per page fill three rows of 7, 7 and 6. For example, 45 emoji make two
            // full pages and one page of 5.
            if (emotionNames.size() == 20) {
                GridView gv = createEmojiGridView(emotionNames, gvWidth, horSpace, itemWidth, gvHeight);
                gvList.add(gv);
                // 添加完一组表情,重新创建一个表情名字集合
                emotionNames = new ArrayList<>();
            }
        }

        // 判断最后是否有不完整的一组
        if (emotionNames.size() > 0) {
            GridView gv = createEmojiGridView(emotionNames, gvWidth, horSpace, itemWidth, gvHeight);
            gvList.add(gv);
        }
        // 初始化指示器
        emojiIndicator.setDotCount(gvList.size());
        gridPagerAdapter = new GridPagerAdapter(gvList);
        emojiPager.setAdapter(gridPagerAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, gvHeight);
        // The pager takes the same size as one grid page, so no page is clipped or stretched.
        emojiPager.setLayoutParams(params);
    }
    /**
     *
     * @param type 发布类型 0储存草稿 1发布
     */
    private void publishTrend(String type) {
        // A size of 1 or less means the list holds at most the empty entry, so blank text with no
        // photos is rejected.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) && images.size() <= 1) {
            showTip("不能发布空的动态,说点什么吧~");
        }else {
            final Map<String, String> params = new HashMap<>();
            // title and position are always sent, as empty strings when blank; position is read
            // from the shown address text.
            if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                params.put("title", contentEdit.getText().toString().trim());
            } else {
                params.put("title", "");
            }
            if (!TextUtils.isEmpty(addressText.getText().toString().trim())) {
                params.put("position", addressText.getText().toString().trim());
            } else {
                params.put("position", "");
            }
            if (!TextUtils.isEmpty(goodsId)) {
                params.put("goods_id", goodsId);
            }
            // type "1" marks a post with no photos and "2" a post with photos; for example, one
            // photo plus the empty entry gives size 2 and type "2".
            if (images.size() <= 1) {
                params.put("type", "1");
            } else {
                params.put("type", "2");
            }

            // Counts the files to upload and leaves out the last entry when both of its paths are
            // empty. For example, 3 photos plus the empty entry give 4 and then 3, while 9 photos
            // with no empty entry stay at 9. It is a field because the download callbacks below
            // compare against it.
            imageCount = images.size();
            if (imageCount > 1) {
                String path = images.get(imageCount - 1).getOriginalPath();
                if (TextUtils.isEmpty(TextUtils.isEmpty(path) ? images.get(imageCount - 1).getCompressPath() : path)) {
                    imageCount--;
                }
                // Keys are image1 to imageN by list index, not by arrival order; remote files can
                // arrive after local ones, so the map's insertion order may differ from index
                // order.
                final Map<String, File> imageMap = new LinkedHashMap<>();
                for (int i = 0; i < imageCount; i++) {
                    final String key = "image" + (i + 1);
                    String path2 = images.get(i).getOriginalPath();
                    path2 = TextUtils.isEmpty(path2) ? images.get(i).getCompressPath() : path2;
                    if (TextUtils.isEmpty(path2)) {
                        continue;
                    }
                    // Remote paths are downloaded on a new thread and put into the map on the main
                    // thread. The upload starts on whichever put, local or downloaded, brings the
                    // map to imageCount, and bindUntilEvent drops callbacks once the activity is
                    // destroyed.
                    if (path2.startsWith("http")) {
                        Observable.just(path2)
                                .map(new Function<String, File>() {
                                    @Override
                                    public File apply(String url) {
                                        File file = ImageLoader2.getInstance().downloadFile(url);
                                        if (file == null) {
                                            // A failed download becomes File(""), which does not
                                            // exist, so accept takes the error branch, hides
                                            // loading and shows a toast, and this path starts no
                                            // upload.
                                            return new File("");
                                        }
                                        return file;
                                    }
                                }).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<File>() {
                                    @Override
                                    public void accept(File file) {
                                        if (file != null && file.exists()) {
                                            imageMap.put(key, file);
                                            if (imageMap.size() == imageCount) {
                                                uploadPresenter.uploadFiles(imageMap, params);
                                            }
                                        } else {
                                            hideLoading();
                                            showToastRes(R.string.base_info_error_img_hint);
                                        }
                                    }
                                });
                    } else {
                        // Local files are put at once; when every path is local, the last loop
                        // pass starts the upload.
                        imageMap.put(key, new File(path2));
                        if (imageMap.size() == imageCount) {
                            uploadPresenter.uploadFiles(imageMap, params);
                        }
                    }
                }
            }else{
                // A post with no photos is sent with a null file map.
                uploadPresenter.uploadFiles(null,params);
            }
        }
    }
    /**
     * Returns emojiKeyboard.interceptBackPress(); onBackPressed shows the give-up dialog only when
     * this returns false.
     */
    public boolean handleEmojiBackPress() {
        return emojiKeyboard.interceptBackPress();
    }
    /**
     * Codes 43 and 41 passed from this class are the codes finish(String) and locationFaile
     * subscribe to, and the "2" passed as data with code 41 is the value locationFaile tests for.
     */
    public void showConfirmDialog(int code, String hint, String leftText, String rightText, Object object, boolean isLocation) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, code, 0, hint, leftText, rightText, false);
        confirmDialog.setLocation(isLocation);
        confirmDialog.setData(object);
        confirmDialog.showDialog();
    }
    @Override
    public void onRequestStart(String requestCode) {

    }



    @Override
    public void onRequestFinish(String requestCode) {

    }



    @Override
    public void onRequestError(String requestCode, String code, String errorDesc) {
        // Only shows the message; the screen stays open so the user can try again.
        ToastUtils.show(errorDesc);
    }

    @Override
    public void onRequestSuccess(String requestCode, Object returnObject) {
        // publishType was set by the click that started the request. "1" posts event 164; any
        // other value posts 71, 45 and 33. Both cases then close the screen.
        if (TextUtils.equals(publishType, "1")) {
            ToastUtils.show("发布动态成功");
            RxBus.getDefault().post(164, "");
        }else {
            ToastUtils.show("秀记已保存草稿");
            RxBus.getDefault().post(71, "");
            RxBus.getDefault().post(45, "");
            RxBus.getDefault().post(33, "");

        }
        finish();
    }

    @Override
    public void onClick2(View view, Object content) {
        switch (view.getId()) {
            case R.id.close_iv:
                // Same give-up dialog as onBackPressed.
                showConfirmDialog(43, getString(R.string.give_up_publish_trend), getString(R.string.perfect_userinfo_exit_continue_edit), getString(R.string.perfect_userinfo_exit_give_up), "", false);
                break;
            case R.id.save_tv://保存草稿
                // Stored in the field before the request because onRequestSuccess reads it later.
                publishType = "0";
                publishTrend(publishType);
                break;
            case R.id.publish_tv://发布
                publishType = "1";
                publishTrend(publishType);
                break;
            case R.id.bottom_tool://选择工具
                UiUtils.startActivityMaybeClose(this,SearchToolActivity.class,false);
                break;
            case R.id.bottom_location://定位：权限的结果由 locationPermission 交给 onPositionChanged
                PermissionUtils.requestPermissions(this, 42, Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case R.id.public_image_view:
                int position = (Integer) content;
                // Only a tap on the last entry with an empty compress path, the add cell, opens
                // PhotoDialog; code 38 sends the choice to takePhotoResult. Taps on real photos do
                // nothing.
                if (position == images.size() - 1 && TextUtils.isEmpty(images.get(position).getCompressPath())) {//打开相机或相册
                    new PhotoDialog(this,38,true,true,"").show();
                }
                break;
            case R.id.public_image_view_cancel:
                int cancelPosition = (Integer) content;
                // After a removal the add cell is restored when the new last entry is a real
                // photo, which happens when the list was full. For example, 9 photos minus one
                // leave 8 and then get an empty entry, while an emptied list also gets one through
                // the else branch.
                images.remove(cancelPosition);
                if (images.size() > 0 && images.size() < 9) {
                    if (!TextUtils.isEmpty(images.get(images.size() - 1).getCompressPath())) {
                        images.add(TImage.of("", TImage.FromType.OTHER));
                    }
                } else {
                    images.add(TImage.of("", TImage.FromType.OTHER));
                }
                imageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }
    @Override
    public void onPositionChanged(int requestCode, int position) {
        // A position of 1 means granted. LocationHelper is created once with code 40, so its fix
        // goes to locationResult; a denial shows a dialog whose "2" data lets locationFaile open
        // settings.
        if (requestCode == 42) {
            if (position == 1) {
                if (locationHelper == null) {
                    locationHelper = new LocationHelper(40);
                }
                locationHelper.start();
            } else {
                showConfirmDialog(41, getString(R.string.main_write_fail), getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true);
            }
        }
    }

    @RxSubscribe(code = 42, observeOnThread = EventThread.MAIN)
    public void locationPermission(String result) {
        onPositionChanged(42, "1".equals(result) ? 1 : 0);
    }

    /**
     * 获取位置以及然后跳转到地址选择界面
     *
     * @param location AMapLocation
     */
    @RxSubscribe(code = 40, observeOnThread = EventThread.MAIN)
    public void locationResult(AMapLocation location) {
        // Acts only when the error info equals "success". It stores the coordinates and city in
        // preferences, stops and releases the helper, then opens CityAddressDialog, whose code 39
        // sends the chosen place to setModifAddress.
        if (location != null && "success".equals(location.getErrorInfo())) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // This local `latitude` hides the field of the same name that was set on the line
            // above.
            String latitude = Double.toString(location.getLatitude());
            String lon = Double.toString(location.getLongitude());
            PreferenceUtils.put("SEL_KEY_LAT", latitude);
            PreferenceUtils.put("SEL_KEY_LON", lon);
            PreferenceUtils.put("KEY_CITY_NAME", location.getCity());
            cityName = location.getCity();
            if (locationHelper != null) {
                locationHelper.destroy();
                locationHelper = null;
            }
            Object city = PreferenceUtils.get("KEY_CITY_NAME", "");
            CityAddressDialog cityAddressDialog = new CityAddressDialog(this, (String) city, 39, true);
            cityAddressDialog.showDialog();

        }
    }

    /**
     * 定位权限被拒绝后,按需打开设置界面
     *
     * @param hint String
     */
    @RxSubscribe(code = 41, observeOnThread = EventThread.MAIN)
    public void locationFaile(String hint) {
        if (TextUtils.equals("2", hint)) {
            UiUtils.openAppSettings(this);//打开设置界面
        }
    }

    @RxSubscribe(code = 39, observeOnThread = EventThread.MAIN)
    public void setModifAddress(PoiItem region) {
        region.getLatLonPoint();
        // City, area name and title are joined with no separator, and the result becomes the
        // position sent by publishTrend.
        address = region.getCityName() + region.getAdName() + region.getTitle();
        addressText.setText(address);
        addressText.setVisibility(View.VISIBLE);
        BackgroundUtils.setRoundedBackground(addressText , 1, R.color.color_dcdcdc, 23, 0);
    }
    GoodsDetail goodsDetail;
    @RxSubscribe(code = 73, observeOnThread = EventThread.MAIN)
    public void selectTool(ShopGoods goods) {
        toolName.setVisibility(View.VISIBLE);
        // goodsId set here is sent as goods_id by publishTrend.
        goodsId=goods.getId();
        toolName.setText(goods.getGoods_name());
        BackgroundUtils.setRoundedBackground(toolName , 1, R.color.color_4a8ef3, 23, 0);
    }

    /**
     * 获取照片--跳转到图片选择框的界面
     *
     * @param code 选择方式 0：相机 1：相册
     */
    @RxSubscribe(code = 38, observeOnThread = EventThread.MAIN)
    public void takePhotoResult(int code) {
        //存储拍摄的图片
        File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        // The photo goes into a temp folder under the external cache, named by the current time;
        // the folder is created if missing.
        if (!file.getParentFile().exists()) {//判断父文件夹是否存在
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        takePhotoHelper.setCompressMaxSize(200);
        takePhotoHelper.useOwnGallery();
        if (code == 0) {//相机数据
            takePhotoHelper.pickFromCaptureWithCrop(imageUri);
        } else if (code == 1) {//相册数据
            // images includes the empty entry, so 10 - size equals 9 minus the photos held. For
            // example, 3 photos plus the empty entry give 4, leaving 6 picks to reach nine.
            takePhotoHelper.pickMultipleWithCrop(10 - images.size());
        }
    }

    /**
     * 获取相册或相机的数据成功
     */
    @RxSubscribe(code = 35, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // Each new image is inserted before the last entry so the add cell stays last. If the list
        // then exceeds nine, the last entry, the add cell, is removed; for example, 8 photos plus
        // the cell plus 1 new photo give 10, and removing the cell leaves 9 photos.
        for (int i = 0; i < result.getImages().size(); i++) {
            images.add(images.size() - 1, result.getImages().get(i));
        }
        int size = images.size();
        if (size > 9) {
            images.remove(size - 1);
        }
        imageAdapter.setImages(images, true);
    }

    /**
     * 获取相册或相机的数据失败
     */
    @RxSubscribe(code = 35, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String error) {
        // Also subscribes to code 35, taking a String error message rather than a TResult.
        ToastUtils.show(error);
    }

    @Override
    public void onBackPressed() {
        // A back press that the emoji keyboard does not consume asks whether to give up the post.
        if (!handleEmojiBackPress()) {
            showConfirmDialog(43, getString(R.string.give_up_publish_trend), getString(R.string.perfect_userinfo_exit_continue_edit), getString(R.string.perfect_userinfo_exit_give_up), "", false);
        }
    }

    @RxSubscribe(code = 43, observeOnThread = EventThread.MAIN)
    public void finish(String from) {
        // Receives code 43, the code the give-up dialog is shown with, and closes the screen.
        finish();
    }

    @Override
    public void onDestroy() {
        // The location helper is released and RxBus unregistered before super, so no further
        // events reach this activity.
        if (locationHelper != null) {
            locationHelper.destroy();
            locationHelper = null;
        }
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, album and crop results go to takePhotoHelper first, which reports them on code
        // 35.
        takePhotoHelper.onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so takePhotoHelper can act on permissions it requested itself.
        takePhotoHelper.handlePermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves takePhotoHelper's state so onCreate2 can restore it after the activity is
        // recreated.
        takePhotoHelper.onSaveInstanceState2(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shared by publishTrend and its download callbacks; it is reset on each publish call.
     */
    int imageCount = 0;

}
