/*
 * Collects a caption and up to nine photos in a horizontal strip whose last cell, while there is
 * room, is a blank add entry, then uploads them with the goods id and, when opened from an order,
 * its order number. The blank cell drives the photo flow: tapping it opens PhotoDialog, whose
 * choice comes back on RxBus code 38 and starts TakePhotoHelper. The picked images come back on
 * code 35 and are inserted before the blank cell, and removing a photo restores the blank cell
 * when it was gone. publishShow gathers local files, downloads remote ones, and sends the request
 * only once every file is in the map.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.ImageGridAdapter;
import com.ixvora.xzy.bean.GoodsDetail;
import com.ixvora.xzy.bean.MyOrder;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.PhotoDialog;
import com.ixvora.xzy.request.AddShowRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.view.TakePhotoHelper;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 发布秀记: text and up to nine photos about a goods, sent with addShow. Started from an order
 * with "order" (MyOrder), or from a goods with "goodDetail" (GoodsDetail) or "shopGood"
 * (ShopGoods) and its photos in "list". On success it posts 44 (show lists) and 33 (orders).
 */
public class ReleaseXiuJiActivity extends BaseActivity {
    RecyclerView recyclerView;
    EditText contentEdit;
    TextView numberText;
    TextView goodsNameText;
    ImageView closeIv;
    TextView publishTv;
    ImageGridAdapter imageAdapter;
    /** The chosen images, the last entry being the blank add-image cell while fewer than nine. */
    List<TImage> images;
    TakePhotoHelper takePhotoHelper;
    AddShowRequest addShowRequest;
    /**
     * Handed to AddShowRequest; the request callbacks below receive it but, with one request on
     * this screen, do not check it.
     */
    String addShowTag = "AddShowRequest";
    /**
     * Both stay "" unless an extra sets them; orderNumber comes only from the "order" extra, so a
     * show started from a goods is sent with an empty order_number.
     */
    String goodsId = "";
    String orderNumber = "";
    /**
     * Number of photos in the current publish; the request leaves when the files map reaches this
     * size.
     */
    int imageCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_xiuji;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        takePhotoHelper = new TakePhotoHelper(this);
        // Hands the saved state to the helper so a capture or pick in progress survives
        // recreation; onSaveInstanceState stores it.
        takePhotoHelper.onCreate2(savedInstanceState);
        // The helper's results come on code 35, the code that getPhotoSuc and getPhotoFaile
        // subscribe to.
        takePhotoHelper.setRxBusCode(35);
        recyclerView = (RecyclerView) findViewById(R.id.activity_release_trend_rv);
        contentEdit = (EditText) findViewById(R.id.activity_release_trend_et);
        numberText = (TextView) findViewById(R.id.activity_release_trend_num);
        goodsNameText = (TextView) findViewById(R.id.tool_name);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        publishTv = (TextView) findViewById(R.id.publish_tv);
        // A show has no draft, place, goods picker or emoji panel.
        findViewById(R.id.save_tv).setVisibility(View.GONE);
        findViewById(R.id.bottom_ll).setVisibility(View.GONE);
        BackgroundUtils.setRoundedBackground(publishTv, 0, 0, 23, R.color.color_007aff);
    }

    @Override
    public void initData() {
        // Registering lets the @RxSubscribe methods receive codes 35 and 38; onDestroy
        // unregisters.
        RxBus.getDefault().register(this);
        addShowRequest = new AddShowRequest(addShowTag, this);
        Intent intent = getIntent();
        MyOrder order = (MyOrder) intent.getSerializableExtra("order");
        GoodsDetail goodsDetail = (GoodsDetail) intent.getSerializableExtra("goodDetail");
        ShopGoods shopGoods = (ShopGoods) intent.getSerializableExtra("shopGood");
        String goodsName = "";
        // Extras are checked in this order, so an order wins over a goods detail, which wins over
        // a shop goods; with none of them goodsId and the name stay "".
        if (order != null) {
            orderNumber = order.getOrder_number();
            goodsId = order.getGoods_id();
            goodsName = order.getGoods_name();
        } else if (goodsDetail != null) {
            goodsId = goodsDetail.getId();
            goodsName = goodsDetail.getGoods_name();
        } else if (shopGoods != null) {
            goodsId = shopGoods.getId();
            goodsName = shopGoods.getGoods_name();
        }
        goodsNameText.setText(goodsName);
        // Hidden rather than shown empty when no name is known.
        goodsNameText.setVisibility(TextUtils.isEmpty(goodsName) ? View.GONE : View.VISIBLE);

        images = new ArrayList<>();
        List<TImage> list = (List<TImage>) intent.getSerializableExtra("list");
        if (list != null) {
            // Only the first nine photos are kept: with 12 in the extra, entries 0 to 8 are used
            // and no blank cell follows.
            images.addAll(list.subList(0, Math.min(list.size(), 9)));
        }
        // The blank add cell is appended only while there is room; with 5 photos the list holds 6
        // entries, the sixth blank.
        if (images.size() < 9) {
            images.add(TImage.of("", TImage.FromType.OTHER));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        imageAdapter = new ImageGridAdapter(this, this, 4, 3, 0, true);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setImages(images, true);
    }

    @Override
    public void bindListeners() {
        ClickUtils.setOnClick(closeIv, this);
        ClickUtils.setOnClick(publishTv, this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300, e.g. "42/300".
                numberText.setText(s.length() + "/300");
            }
        });
    }

    /**
     * Prefers the original path and falls back to the compressed one; an empty result marks the
     * blank add cell, which the click handling and publishShow rely on.
     */
    private static String pathOf(TImage image) {
        return TextUtils.isEmpty(image.getOriginalPath()) ? image.getCompressPath() : image.getOriginalPath();
    }

    @Override
    public void onClick2(View view, Object data) {
        int id = view.getId();
        if (id == R.id.close_iv) {
            finish();
        } else if (id == R.id.publish_tv) {
            publishShow();
        } else if (id == R.id.public_image_view) {
            // The adapter passes the tapped position as data.
            int position = (Integer) data;
            // Only the blank last cell opens the camera or gallery choice (code 38).
            if (TextUtils.isEmpty(pathOf(images.get(position)))) {
                new PhotoDialog(this, 38, true, true, "").show();
            }
        } else if (id == R.id.public_image_view_cancel) {
            // Cast to int so remove(int) by position is called rather than remove(Object).
            images.remove((int) (Integer) data);
            // A blank cell is added back only if none is last: with nine photos and no blank,
            // removing one leaves eight photos plus a new blank; if the blank was already last
            // nothing is added.
            if (images.isEmpty() || !TextUtils.isEmpty(pathOf(images.get(images.size() - 1)))) {
                images.add(TImage.of("", TImage.FromType.OTHER));
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the text, the goods and order and the photos as image1..imageN. Photos that are URLs
     * (a goods' own photos) are downloaded first; the request leaves once every file is at hand.
     */
    private void publishShow() {
        // Paths of the real photos in strip order, skipping the blank cell.
        final List<String> paths = new ArrayList<>();
        for (TImage image : images) {
            if (!TextUtils.isEmpty(pathOf(image))) {
                paths.add(pathOf(image));
            }
        }
        if (paths.isEmpty()) {
            showMessage("至少发布一张图片~");
            return;
        }
        final Map<String, String> params = new HashMap<>();
        // The trimmed caption may be empty; only a photo is required.
        params.put("title", contentEdit.getText().toString().trim());
        params.put("goods_id", goodsId);
        params.put("order_number", orderNumber);
        imageCount = paths.size();
        // Keys image1 to imageN follow strip order at the time of the tap, whichever download
        // finishes first; remote photos are put into the map when their download completes.
        final Map<String, File> files = new LinkedHashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            final String key = "image" + (i + 1);
            // A prefix check, so both http and https paths are downloaded.
            if (paths.get(i).startsWith("http")) {
                Observable.just(paths.get(i))
                        .map(url -> {
                            File file = ImageLoader2.getInstance().downloadFile(url);
                            // A failed download becomes a File with an empty path, whose exists()
                            // check below fails.
                            return file == null ? new File("") : file;
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<File>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(file -> {
                            // A missing file shows a message and is not put, so the map never
                            // reaches imageCount and no request is sent for this tap.
                            if (file.exists()) {
                                files.put(key, file);
                                // Whichever put completes the set sends the request: with three
                                // local photos it is the third loop pass, with a remote one among
                                // them it is that download's callback.
                                if (files.size() == imageCount) {
                                    addShowRequest.addShow(files, params);
                                }
                            } else {
                                showMessage(R.string.base_info_error_img_hint);
                            }
                        });
            } else {
                // Local paths go in directly; if every photo is local the request is sent within
                // this loop.
                files.put(key, new File(paths.get(i)));
                if (files.size() == imageCount) {
                    addShowRequest.addShow(files, params);
                }
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {
        showLoadingDialog(R.string.loading_hint, false);
    }

    @Override
    public void onRequestFinish(String tag) {
        dismissLoadingDialog();
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        ToastUtils.show("秀记发布成功");
        RxBus.getDefault().post(44, "");
        RxBus.getDefault().post(33, "");
        finish();
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // Shows the server's message and keeps the screen open, so the user can publish again.
        ToastUtils.show(msg);
    }

    /** The choice of PhotoDialog: 0 camera, 1 gallery (as many as the free cells). */
    @RxSubscribe(code = 38, observeOnThread = EventThread.MAIN)
    public void takePhotoResult(int code) {
        // Capture target in the app's external cache under temp, named by the current time so each
        // capture gets a new file.
        File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        // Creates the temp folder on first use, before the camera is asked to write there.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        takePhotoHelper.setCompressMaxSize(200);
        takePhotoHelper.useOwnGallery();
        if (code == 0) {
            takePhotoHelper.pickFromCapture(Uri.fromFile(file));
        } else if (code == 1) {
            // images holds the blank cell, so the free cells are 10 minus its size: 3 photos plus
            // blank is 4 entries, leaving 6. The dialog only opens from the blank cell, so at
            // least one is free.
            takePhotoHelper.pickMultiple(10 - images.size());
        }
    }

    @RxSubscribe(code = 35, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // New photos go before the blank cell; at nine photos the blank cell is dropped.
        for (TImage image : result.getImages()) {
            // Inserting at size minus one keeps the blank cell last while the new photos keep
            // their order.
            images.add(images.size() - 1, image);
        }
        // At nine photos the list holds ten entries, the last the blank cell, which is dropped: 6
        // photos plus blank, adding 3, gives 10 and then 9.
        if (images.size() > 9) {
            images.remove(images.size() - 1);
        }
        imageAdapter.setImages(images, true);
    }

    @RxSubscribe(code = 35, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the camera and gallery results before the base class.
        takePhotoHelper.onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the helper can continue the capture or pick it asked permission for.
        takePhotoHelper.handlePermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the helper's state, read back by onCreate2 in initViews after recreation.
        takePhotoHelper.onSaveInstanceState2(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with register in initData, so this screen stops receiving codes 35 and 38.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
