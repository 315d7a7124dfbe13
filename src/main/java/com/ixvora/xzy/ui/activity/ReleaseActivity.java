/*
 * Screen for composing and publishing a post made of text, up to nine images, an optional place
 * and an optional linked goods item. The image grid is backed by the images list, which ends with
 * an empty-path placeholder item while fewer than nine real images are held. Taps on that
 * placeholder open the photo picker, and picked results come back through RxBus and are inserted
 * before it. Many steps communicate through numeric RxBus codes: a dialog or helper is built with
 * a code, and the method annotated with the same code receives its result. Publishing collects
 * text, place and goods id as form fields, gathers the image files (downloading remote ones
 * first), hands both to UploadPresenter, and closes the screen on success.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.adapter.ImagePickerAdapter;
import com.ixvora.xzy.dialog.CityAddressDialog;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.PhotoDialog;
import com.ixvora.xzy.contract.IPublishView;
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
import com.ixvora.xzy.util.InputMethodUtils;
import com.ixvora.xzy.util.LocationHelper;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.PriceFormatter;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class ReleaseActivity extends BaseActivity implements IPublishView, PositionChangeListener {
    RecyclerView imageRecyclerView;
    /**
     * Backs the picker grid. While it holds fewer than nine real images, its last element is a
     * TImage with empty paths that acts as the add slot: a tap on it opens PhotoDialog.
     */
    List<TImage> images = new ArrayList<>();
    ImagePickerAdapter imageAdapter;
    /**
     * Receives the form fields and files on publish and reports back through the IPublishView
     * callbacks below.
     */
    UploadPresenter publishPresenter;
    /**
     * Created in initViews. The activity-result, permission and save-state overrides all forward
     * to it, so it must exist before any of them run.
     */
    TakePhotoHelper photoHelper;

    RelativeLayout toolLayout;
    ImageView toolImage;
    TextView toolName;
    TextView depositText;
    TextView rentText;
    ImageView closeButton;

    ShopGoods shopGoods;
    double longitude;
    double latitude;
    String city;
    private EditText contentEdit;
    TextView backView;
    TextView publishView;
    PublishTextWatcher textWatcher;
    private TextView numText;
    /**
     * Created lazily when location permission is granted. It is destroyed as soon as a successful
     * fix arrives or when the activity is destroyed.
     */
    LocationHelper locationHelper;
    TextView addressText;
    private String address;
    //底部菜单
    ImageView toolButton;
    ImageView locationButton;
    ImageView emojiButton;
    LinearLayout bottomLayout;
    private GridPagerAdapter emojiAdapter;
    private ViewPager emojiPager;
    private EmojiIndicatorView emojiIndicator;
    private EmojiKeyboard emojiKeyboard;
    LinearLayout emojiLayout;
    LinearLayout containerLayout;
    // 关联商品的id
    String goodsId;
    String logTag = "ReleaseTag";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }


    /**
     * Updates the counter under the text box after each edit. It only reports the length out of
     * 500 and does not trim or block longer input.
     */
    private class PublishTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            // Length counts UTF-16 units, so an emoji made of a surrogate pair adds 2; for
            // example, two letters plus one such emoji show 4/500.
            numText.setText(length + "/500");
        }
    }

    /**
     * Image cell taps arrive at the same onClick with their position as the second argument and
     * are handled under the public_image_view ids.
     */
    @Override
    public void bindClicks() {
        ClickUtils.setOnClick(publishView, this);
        ClickUtils.setOnClick(backView, this);
        ClickUtils.setOnClick(closeButton, this);
        ClickUtils.setOnClick(toolButton, this);
        ClickUtils.setOnClick(locationButton, this);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named bitName.jpg in the app's external cache
     * directory, deleting any earlier file of that name first. Returns its absolute path, or null
     * if opening or writing the stream throws IOException.
     */
    public static String saveBitmap(Bitmap bitmap, String bitName) {
        File file = new File(AMTApplication.getInstance().getExternalCacheDir() + "/" + bitName + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Number of files the current publish tap waits for. The download callbacks compare the
     * growing map against it, so it is set before any download starts.
     */
    int selectedCount = 0;

    @Override
    public void onClick(View v, Object position) {
        int id = v.getId();
        if (id == R.id.publish_tv) {
            // Both checks need more than one element because a single element is only the add
            // placeholder. With text but no image, the second check fires.
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) && images.size() <= 1) {
                showMessage("不能发布空的动态,说点什么吧~");
                return;
            }
            if (images.size() <= 1) {
                showMessage("至少发布一张图片~");
                return;
            }
            // title and position are sent on every publish, as an empty string when blank;
            // goods_id is sent only while a goods item is linked.
            final Map<String, String> params = new HashMap<>();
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
            if (images.size() <= 1) {
                params.put("type", "1");
            } else {
                params.put("type", "2");
            }
            // Start from the full list size and drop the last element when neither of its paths is
            // set. For example, 3 photos plus the placeholder give 4, then 3 files to wait for;
            // with nine real photos there is no placeholder and all 9 count.
            selectedCount = images.size();
            if (selectedCount > 1) {
                // 最后一项没有路径时是添加图片的占位项，不上传
                String path = images.get(selectedCount - 1).getOriginalPath();
                if (TextUtils.isEmpty(path)) {
                    path = images.get(selectedCount - 1).getCompressPath();
                }
                if (TextUtils.isEmpty(path)) {
                    selectedCount--;
                }
                // Keys image1, image2, … follow list position, so a remote image that finishes
                // downloading late still lands under its own key, while the map's iteration order
                // follows arrival.
                final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
                for (int i = 0; i < selectedCount; i++) {
                    final String key = "image" + (i + 1);
                    String imagePath = images.get(i).getOriginalPath();
                    if (TextUtils.isEmpty(imagePath)) {
                        imagePath = images.get(i).getCompressPath();
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        // Remote images are fetched on a new thread and added on the main thread.
                        // The upload starts from whichever callback or local add brings the map up
                        // to selectedCount.
                        if (imagePath.startsWith("http")) {
                            Observable.just(imagePath)
                                    .map(new Function<String, File>() {
                                        @Override
                                        public File apply(String path) {
                                            File file = ImageLoader2.getInstance().downloadFile(path);
                                            if (file == null) {
                                                // RxJava 2 does not allow null values, so a failed
                                                // download maps to new File(""), which does not
                                                // exist and sends the consumer into its error
                                                // branch.
                                                return new File("");
                                            } else {
                                                return file;
                                            }
                                        }
                                    })
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(this.<File>bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<File>() {
                                        @Override
                                        public void accept(File file) {
                                            if (file != null && file.exists()) {
                                                files.put(key, file);

                                                if (files.size() == selectedCount) {
                                                    publishPresenter.uploadFiles(files, params);
                                                }
                                            } else {
                                                // The missing file is not added, so the map cannot
                                                // reach selectedCount and this tap starts no upload.
                                                hideLoading();
                                                showMessage(R.string.base_info_error_img_hint);
                                            }
                                        }
                                    });
                        } else {
                            // Local paths are wrapped without an existence check. When every image
                            // is local, the last loop iteration triggers the upload synchronously.
                            files.put(key, new File(imagePath));

                            if (files.size() == selectedCount) {
                                publishPresenter.uploadFiles(files, params);
                            }
                        }
                    }

                }
            } else {
                publishPresenter.uploadFiles(null, params);
            }

        } else if (id == R.id.back_tv) {
            // Confirm dialog built with code 186, the same code finish(String) subscribes to.
            showConfirmDialog(186, getString(R.string.give_up_publish_trend), getString(R.string.perfect_userinfo_exit_continue_edit), getString(R.string.perfect_userinfo_exit_give_up), "", false);
        } else if (id == R.id.bottom_tool) {
            UiUtils.startActivityMaybeClose(this, SearchToolActivity.class, false);
        } else if (id == R.id.bottom_location) {
            // 定位按钮点击不做处理
        } else if (id == R.id.public_image_view_cancel) {
            // After removing a cell, restore the add placeholder when the new last item has a
            // compress path or the list is empty. For example, removing one of nine real photos
            // leaves eight; the last has a path, so the placeholder returns and the list holds
            // nine elements.
            int pos = (Integer) position;
            images.remove(pos);
            if (images.size() > 0 && images.size() < 9) {
                if (!TextUtils.isEmpty(images.get(images.size() - 1).getCompressPath())) {
                    images.add(TImage.of("", TImage.FromType.OTHER));
                }
            } else {
                images.add(TImage.of("", TImage.FromType.OTHER));
            }
            imageAdapter.notifyDataSetChanged();
        } else if (id == R.id.public_image_view) {
            int imagePos = (Integer) position;
            // Only the trailing placeholder, recognized by its empty compress path, opens the
            // photo source dialog. PhotoDialog is built with code 38, which takePhotoResult
            // subscribes to.
            if (imagePos == images.size() - 1 && TextUtils.isEmpty(images.get(imagePos).getCompressPath())) {
                PhotoDialog photoDialog = new PhotoDialog(this, 38, true, true, "");
                photoDialog.show();
            }
        } else if (id == R.id.close_iv) {
            // Clearing goodsId keeps goods_id out of the publish params.
            goodsId = "";
            toolLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositionChanged(int code, int isGreater) {
        if (code == 42) {
            if (isGreater == 1) {
                if (locationHelper == null) {
                    // Reused if a helper from an earlier request is still alive.
                    locationHelper = new LocationHelper(40);
                }
                locationHelper.start();
            } else {
                showConfirmDialog(41, getString(R.string.main_write_fail), getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true);
            }
        }
    }

    /**
     * Closes the screen when an event arrives on code 186, the code the give-up confirm dialogs
     * are built with.
     */
    @RxSubscribe(code = 186,
            observeOnThread = EventThread.MAIN)
    public void finish(String s) {
        finish();
    }

    /**
     * Code 35 is the code handed to photoHelper in initViews. This handler and getPhotoSuc both
     * subscribe to it, taking a String and a TResult respectively.
     */
    @RxSubscribe(code = 35,
            observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String measge) {
        ToastUtils.show(measge);
    }

    /**
     * Inserts each picked image just before the last element, the placeholder, then drops the last
     * element once the list exceeds nine. For example, seven photos plus placeholder (8) plus two
     * picks give 10; removing the placeholder leaves nine photos and no add slot.
     */
    @RxSubscribe(code = 35,
            observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        for (int i = 0; i < result.getImages().size(); i++) {
            images.add(images.size() - 1, result.getImages().get(i));
        }
        final int size = images.size();
        if (size > 9) {
            images.remove(size - 1);
        }
        imageAdapter.setImages(images, true);
    }

    @RxSubscribe(code = 41,
            observeOnThread = EventThread.MAIN)
    public void locationFaile(String measge) {
        if (TextUtils.equals("2", measge)) {
            UiUtils.openAppSettings(this);
        }
    }

    /**
     * Acts only when the error info is exactly "success". It stores latitude and longitude as
     * strings and the city in preferences, releases the helper, then shows CityAddressDialog for
     * that city with code 39, which setModifAddress subscribes to.
     */
    @RxSubscribe(code = 40,
            observeOnThread = EventThread.MAIN)
    public void locationResult(AMapLocation location) {
        if (location != null && "success".equals(location.getErrorInfo())) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            String lat = Double.toString(location.getLatitude());
            String lon = Double.toString(location.getLongitude());
            //保存经纬度
            PreferenceUtils.put("SEL_KEY_LAT", lat);
            PreferenceUtils.put("SEL_KEY_LON", lon);

            PreferenceUtils.put("KEY_CITY_NAME", location.getCity());
            city = location.getCity();
            if (locationHelper != null) {
                locationHelper.destroy();
                locationHelper = null;
            }
            new CityAddressDialog(this, (String) PreferenceUtils.get("KEY_CITY_NAME", ""), 39, true).showDialog();
        }
    }

    /**
     * Fills the linked goods card the same way initData does for a goods item passed in the
     * intent, replacing any earlier link.
     */
    @RxSubscribe(code = 73,
            observeOnThread = EventThread.MAIN)
    public void selectTool(ShopGoods shopGood) {
        toolLayout.setVisibility(View.VISIBLE);
        goodsId = shopGood.getId();
        toolName.setText(shopGood.getGoods_name());
        ImageLoader2.getInstance().loadRounded(toolImage, shopGood.getCover_img(), R.mipmap.trend_error, 3);
        Spannable yongjin = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, shopGood.getBrokerage()));
        int r2len = yongjin.length();
        // The first character and the last two characters are drawn at 10 dp (the true flag
        // selects dip units), so the formatted string needs at least two characters.
        yongjin.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        yongjin.setSpan(new AbsoluteSizeSpan(10, true), r2len - 2, r2len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        rentText.setText(yongjin);

        Spannable dingjin = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(shopGood.getPrice())));
        int r3len = dingjin.length();
        dingjin.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        dingjin.setSpan(new AbsoluteSizeSpan(10, true), r3len - 2, r3len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        depositText.setText(dingjin);
    }

    @RxSubscribe(code = 39,
            observeOnThread = EventThread.MAIN)
    public void setModifAddress(PoiItem item) {
        item.getLatLonPoint();
        address = item.getCityName() + item.getAdName() + item.getTitle();
        addressText.setText(address);
        addressText.setVisibility(View.VISIBLE);
        BackgroundUtils.setShapeBackground(addressText, 1.0f, R.color.color_dcdcdc, 23, 0);
    }

    @RxSubscribe(code = 38,
            observeOnThread = EventThread.MAIN)
    public void takePhotoResult(int position) {
        // Each capture gets a fresh timestamped .png path under the cache's temp folder.
        File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        // Creates the temp folder on first use so the capture has somewhere to write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(file);
        photoHelper.setCompressMaxSize(200);
        photoHelper.useOwnGallery();
        // 0：拍照，1：从相册选择（列表最后一项为添加占位项）
        if (position == 0) {
            photoHelper.pickFromCapture(uri);
        } else if (position == 1) {
            // The list size counts the placeholder; for example, 4 photos plus placeholder give 10
            // - 5 = 5 more picks, reaching nine.
            photoHelper.pickMultiple(10 - images.size());
        }
    }


    @Override
    protected int getHeaderMode() {
        return 0;
    }

    @Override
    public void initData() {
        publishPresenter = new UploadPresenter(logTag, this);
        textWatcher = new PublishTextWatcher();
        contentEdit.addTextChangedListener(textWatcher);
        RxBus.getDefault().register(this);
        InputMethodUtils.showKeyboard(contentEdit);
        Intent intent = getIntent();
        // The "list" extra is used as is; a missing extra leaves images null, which is handled
        // below.
        images = (List<TImage>) intent.getSerializableExtra("list");
        shopGoods = (ShopGoods) intent.getSerializableExtra("shopGood");
        // A goods item passed in the intent fills the linked-goods card and sets goodsId, as
        // selectTool does for one picked later.
        if (shopGoods != null) {
            toolLayout.setVisibility(View.VISIBLE);
            goodsId = shopGoods.getId();
            toolName.setText(shopGoods.getGoods_name());
            ImageLoader2.getInstance().loadRounded(toolImage, shopGoods.getCover_img(), R.mipmap.trend_error, 3);
            Spannable yongjin = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, shopGoods.getBrokerage()));
            int r2len = yongjin.length();
            yongjin.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            yongjin.setSpan(new AbsoluteSizeSpan(10, true), r2len - 2, r2len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            rentText.setText(yongjin);

            Spannable dingjin = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(shopGoods.getPrice())));
            int r3len = dingjin.length();
            dingjin.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            dingjin.setSpan(new AbsoluteSizeSpan(10, true), r3len - 2, r3len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            depositText.setText(dingjin);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setLayoutManager(layoutManager);
        imageAdapter = new ImagePickerAdapter(this, this);
        imageRecyclerView.setAdapter(imageAdapter);
        // The add placeholder is appended only when fewer than nine images came in; nine or more
        // are shown without one.
        if (images != null) {
            if (images.size() < 9) {
                images.add(images.size(), TImage.of("", TImage.FromType.OTHER));
                imageAdapter.setImages(images, true);
            } else {
                imageAdapter.setImages(images, true);
            }
        } else {
            images = new ArrayList<>();
            images.add(images.size(), TImage.of("", TImage.FromType.OTHER));
            imageAdapter.setImages(images, true);
        }

    }

    /**
     * Builds one 7-column page sized to the pager's width and height. Horizontal spacing equals
     * the padding and vertical spacing is twice it, the figures initEmojiPager's size math
     * assumes.
     */
    private GridView createEmojiGrid(List<EmojiManager.EmojiItem> chunk, int contentWidth, int padding, int gap, int heightTotal) {
        GridView gv = new GridView(this);
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding * 1);
        gv.setVerticalSpacing(padding * 2);
        gv.setLayoutParams(
                new ViewGroup.LayoutParams(contentWidth, heightTotal));
        EmojiAdapter adapter = new EmojiAdapter(this, chunk, gap);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(EmojiInputHelper.getInstance(this, 1000).createItemClickListener());
        return gv;
    }

    /**
     * Grabs a frame from the video at filepath and saves it through saveBitmap under the fixed
     * name face, so each call overwrites the previous face.jpg. The result is null if saving
     * fails.
     */
    public static String saveVideoFrame(String filepath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filepath);
        Bitmap bitmap = retriever.getFrameAtTime();
        String filename = saveBitmap(bitmap, "face");
        return filename;
    }

    private void initEmojiPager() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int rows = 3;
        int cols = 7;
        int padding = ScreenUtils.dp2px(12.0F);
        // Seven cells share the width left after eight paddings: the grid's two side paddings plus
        // six column spacings. For example, 1080 px with 36 px padding gives (1080 - 288) / 7 =
        // 113 px per cell, truncated.
        int gap = (screenWidth - padding * 8) / 7;
        // Three rows plus top and bottom padding and two vertical spacings of two paddings each
        // add six paddings; with the numbers above, 3 * 113 + 216 = 555 px.
        int heightTotal = gap * rows + padding * 2 * 3;
        List<GridView> grids = new ArrayList<>();
        List<EmojiManager.EmojiItem> chunk = new ArrayList<>();
        EmojiManager.init(this);
        for (EmojiManager.EmojiItem emotion : EmojiManager.getEmojiList()) {
            chunk.add(emotion);
            // Each page takes rows * cols - 1 = 20 items, leaving one of its 21 cells without an
            // emoji item. For example, 45 emoji make pages of 20, 20 and 5, and three indicator
            // dots.
            if (chunk.size() == rows * cols - 1) {
                grids.add(createEmojiGrid(chunk, screenWidth, padding, gap, heightTotal));
                chunk = new ArrayList<>();
            }
        }
        // Flushes a final partial page. When the count is an exact multiple of 20 the chunk is
        // empty, so no blank page is added.
        if (chunk.size() > 0) {
            grids.add(createEmojiGrid(chunk, screenWidth, padding, gap, heightTotal));
        }
        emojiIndicator.setDotCount(grids.size());
        emojiAdapter = new GridPagerAdapter(grids);
        emojiPager.setAdapter(emojiAdapter);
        LinearLayout.LayoutParams lY = new LinearLayout.LayoutParams(screenWidth, heightTotal);
        emojiPager.setLayoutParams(lY);
    }

    /**
     * onBackPressed shows the give-up dialog only when this returns false.
     */
    public boolean isEmojiShowing() {
        return emojiKeyboard.interceptBackPress();
    }

    /**
     * rxCode is the bus code the dialog is built with; params is attached as its data and
     * isDeposite goes to setDeposit.
     */
    public void showConfirmDialog(int rxCode, String title, String sure, String cancel, Object params, boolean isDeposite) {
        ConfirmDialog dialog = new ConfirmDialog(ReleaseActivity.this, rxCode, 0, title, sure, cancel, false);
        dialog.setDeposit(isDeposite);
        dialog.setData(params);
        dialog.showDialog();
    }


    @Override
    public void onPublishStart(String logTag) {

    }

    @Override
    public void onPublishFinish(String logTag) {

    }

    @Override
    public void onPublishSuccess(String logTag, Object result) {
        RxBus.getDefault().post(164, "");
        ToastUtils.show("发布成功");
        finish();
    }

    @Override
    public void onPublishError(String logTag, String code, String msg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoHelper.onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重写返回键事件，弹出发布确认框
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving goes through finish(String)'s code 186
        // subscription.
        if (!isEmojiShowing()) {
            showConfirmDialog(186, getString(R.string.give_up_publish_trend), getString(R.string.perfect_userinfo_exit_continue_edit), getString(R.string.perfect_userinfo_exit_give_up), "", false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (locationHelper != null) {
            locationHelper.destroy();
            locationHelper = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        photoHelper.handlePermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets photoHelper store its state; initViews passes the restored bundle back to it
        // through onCreate2.
        photoHelper.onSaveInstanceState2(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // photoHelper is created first, with the saved state and code 35, so the forwarding
        // overrides and the photo handlers can rely on it.
        photoHelper = new TakePhotoHelper(this);
        photoHelper.onCreate2(savedInstanceState);
        photoHelper.setRxBusCode(35);
        imageRecyclerView = (RecyclerView) findViewById(R.id.activity_release_trend_rv);
        contentEdit = (EditText) findViewById(R.id.edittext);
        publishView = (TextView) findViewById(R.id.publish_tv);
        backView = (TextView) findViewById(R.id.back_tv);

        numText = (TextView) findViewById(R.id.num_tv);
        addressText = (TextView) findViewById(R.id.address_tv);
        locationButton = (ImageView) findViewById(R.id.bottom_location);
        publishView = (TextView) findViewById(R.id.publish_tv);

        toolLayout = (RelativeLayout) findViewById(R.id.tool_rl);
        toolImage = (ImageView) findViewById(R.id.tool_iv);
        toolName = (TextView) findViewById(R.id.tool_name);
        depositText = (TextView) findViewById(R.id.yajin_tv);
        rentText = (TextView) findViewById(R.id.zujin_tv);
        closeButton = (ImageView) findViewById(R.id.close_iv);
        BackgroundUtils.setShapeBackground(toolLayout, 0f, 0, 5, R.color.color_f6f6f6);
        toolButton = (ImageView) findViewById(R.id.bottom_tool);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);

        emojiButton = (ImageView) findViewById(R.id.bottom_emoji);

        emojiPager = (ViewPager) findViewById(R.id.vp_complate_emotion_layout);
        emojiIndicator = (EmojiIndicatorView) findViewById(R.id.ll_point_group);

        emojiLayout = (LinearLayout) findViewById(R.id.emoji_ll);
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);

        // initEmojiPager needs emojiPager and emojiIndicator, so it runs only after they are
        // found.
        initEmojiPager();
        // Ties the emoji panel, content area, text box and emoji button together; isEmojiShowing
        // delegates to this object.
        emojiKeyboard = EmojiKeyboard.with(this, true, true).setEmotionLayout(emojiLayout).bindToContent(containerLayout).bindToEditText(contentEdit).bindToEmotionButton(emojiButton).build();
        EmojiInputHelper.getInstance(this, 120).setEditText(contentEdit);
        emojiPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previous page so the indicator can move its dot from the old page to
            // the new one.
            int lastPosition = 0;

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                emojiIndicator.switchSelectedDot(lastPosition, position);
                lastPosition = position;
            }
        });
        BackgroundUtils.setGradientBackground(publishView, 0, 0, 4, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
    }


}
