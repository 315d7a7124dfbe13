/*
 * Collects feedback text plus up to four photos and submits them in one request. The photo list
 * always ends with an empty placeholder item that opens the picker, until four real photos fill
 * the grid and the placeholder is dropped. Picking goes through RxBus: the photo dialog leads to
 * takeResult on code 63, the picker helper reports on code 61 back into the list, and the adapter
 * is refreshed after each change. A successful submit posts event 62 and closes the screen.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.ImageGridAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.PhotoDialog;
import com.ixvora.xzy.request.FeedBackRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.view.TakePhotoHelper;
import com.ixvora.xzy.ui.widget.DividerItemDecoration;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * 反馈
 */

public class FeedBackActivity extends BaseActivity {

    PublicTitle title;
    EditText feedbackEdit;
    TextView submitTv;
    RecyclerView photoRecyclerView;
    TextView hintTv;

    FeedBackRequest feedBackPresenter;
    String feedBackTag = "feedBack";
    ImageGridAdapter photoAdapter;
    /**
     * Picked photos followed by the placeholder, which has empty paths; the list holds at most
     * four items.
     */
    List<TImage> images = new ArrayList<>();
    TakePhotoHelper photoPicker;
    /**
     * Number of entries sent on submit, which is the list size minus a trailing placeholder if
     * there is one.
     */
    int imageCount = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus, which initView registered, so events stop reaching this activity
        // after it is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v,Object obj) {
        int id = v.getId();

        if (id == R.id.public_title_left){
            finish();
        }else if (id == R.id.public_btn_tv){
            String content = feedbackEdit.getText().toString().trim();

            if (TextUtils.isEmpty(content)){
                showToastRes(R.string.feedback_hint);
                return;
            }
            // 上传图片
            int length = images.size();
            imageCount = length;
            if (imageCount > 1) {
                // the last item is the empty "add photo" placeholder
                String last = images.get(imageCount - 1).getOriginalPath();
                // The last item counts as a placeholder only if both its original and compressed
                // paths are empty. For example, two photos plus the placeholder give imageCount 3,
                // which drops to 2.
                if (TextUtils.isEmpty(TextUtils.isEmpty(last)?images.get(imageCount - 1).getCompressPath():last)){
                    imageCount --;
                }
                Map<String,File> files = new HashMap<>();

                // Files are keyed file1, file2 and so on, in list order. A photo without a
                // compressed path stops the submit with a toast before anything is sent.
                for (int i = 0; i < imageCount; i++) {
                    String key = "file" + (i+1);
                    String path = images.get(i).getCompressPath();
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.show("图片有误，请重新上传");
                        return;
                    }
                    files.put(key,new File(path));

                    // This matches only on the final pass, so the request goes out once, with
                    // every file included.
                    if (files.size() == imageCount){
                        feedBackPresenter.submitFeedBack(files,content);
                    }
                }

            } else {
                // With only the placeholder in the list, the feedback is sent with no files.
                feedBackPresenter.submitFeedBack(null,content);
            }
        }else if (id == R.id.public_image_view){
            int position = (int) obj;
            // Only a tap on the last item opens the picker, and only when that item is the empty
            // placeholder. Code 63 is the same code takeResult subscribes to.
            if (position == images.size()-1) {
                if (TextUtils.isEmpty(images.get(position).getCompressPath())) {
                    PhotoDialog dialog = new PhotoDialog(this,63,true,false,getResources().getString(R.string.choose_photo_from));
                    dialog.show();
                }
            }
        }else if (id == R.id.public_image_view_cancel){
            int position = (int) obj;

            images.remove(position);
            // After a removal, a placeholder is added again if the last item is now a real photo,
            // or if the list is now empty. For example, removing one of four photos leaves three
            // real ones, so a placeholder is appended.
            if (images.size() > 0 && images.size() < 4) {
                if (!TextUtils.isEmpty(images.get(images.size() - 1).getCompressPath())) {
                    images.add(TImage.of("", TImage.FromType.OTHER));
                }
            }else{
                images.add(TImage.of("", TImage.FromType.OTHER));
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @RxSubscribe(code = 61, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String getPhotoError) {
        ToastUtils.show(getPhotoError);
    }

    @RxSubscribe(code = 61, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        for (int i = 0; i < result.getImages().size(); i++) {
            // Each picked image is inserted before the trailing placeholder, so the placeholder
            // stays last.
            this.images.add(this.images.size() - 1, result.getImages().get(i));
        }
        int size = this.images.size();
        // More than four items means four real photos plus the placeholder, so the placeholder is
        // removed. For example, two photos already present plus two picked gives five items, which
        // is trimmed to four.
        if (size > 4) {
            this.images.remove(size - 1);
        }

        this.photoAdapter.setImages(this.images,false);
    }

    @Override
    public void onShowLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void onHideLoading(String tag) {
        hideLoadingDialog();
    }

    @Override
    public void onError(String tag,String code, String msg) {
        if (!isFinishing()){
            showToast(msg);
        }
    }

    @Override
    public void onSuccess(String tag,Object obj) {
        if (!isFinishing()) {
            // Posts code 62 with an empty payload before finishing, so any subscriber to that code
            // hears that feedback was sent.
            RxBus.getDefault().post(62,"");
            showToastRes(R.string.feedback_suc);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker helper gets the camera or gallery result before the base class handles it.
        photoPicker.onActivityResult2(requestCode, resultCode, data);
         super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        photoPicker.handlePermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        photoPicker.onSaveInstanceState2(outState);
        super.onSaveInstanceState(outState);
    }

    @Override

    public void initData() {
        title.setTitleTv(getString(R.string.admin_feedback));
        title.setDefaultBackground();
        submitTv.setText(R.string.sub_title);
        BackgroundUtils.setRoundedBackground(submitTv, 0, 0, 22, R.color.color_40a1ff);
        UiUtils.setElevationCompat(submitTv,3,0);

        feedBackPresenter = new FeedBackRequest(feedBackTag,this);
        photoRecyclerView.setPadding(ScreenUtils.dp2px(7), ScreenUtils.dp2px(7), ScreenUtils.dp2px(7), ScreenUtils.dp2px(7));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        photoRecyclerView.setHasFixedSize(true);
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, 2, ScreenUtils.dp2px(7), UiUtils.getColorCompat(R.color.color_ffffff));
        photoRecyclerView.addItemDecoration(divider);
        photoAdapter = new ImageGridAdapter(this,this,5, 4, 0, false);
        photoRecyclerView.setAdapter(photoAdapter);
        // The list starts with just the placeholder, so the grid first shows only the add-photo
        // cell.
        images.add(TImage.of("", TImage.FromType.OTHER));

        photoAdapter.setImages(images,false);

        hintTv.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(title.getLeftIv(),this);
        ClickUtils.bindClick(submitTv,this);
    }

    @RxSubscribe(code = 63, observeOnThread = EventThread.MAIN)
    public void takeResult(int requestCode) {
        // A camera shot is written to a new file named by the current time, under a temp folder in
        // the external cache directory, and the folder is created if it is missing.
        File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        photoPicker.setCompressMaxSize(200);
        photoPicker.useOwnGallery();
        // Request code 0 takes a photo with the camera, and 1 picks from the gallery. The gallery
        // limit is 5 minus the current list size, so with only the placeholder up to four photos
        // can be picked.
        if (requestCode == 0) {
            photoPicker.pickFromCapture(imageUri);
        } else if (requestCode == 1) {
            photoPicker.pickMultiple(5 - images.size());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        feedbackEdit = (EditText) findViewById(R.id.activity_feedback_et);
        submitTv = (TextView) findViewById(R.id.public_btn_tv);
        photoRecyclerView = (RecyclerView) findViewById(R.id.activity_feedback_photo);
        hintTv = (TextView) findViewById(R.id.activity_feedback_hint);
        photoPicker = new TakePhotoHelper(this);
        // The helper restores its own state from the saved bundle and reports results on RxBus
        // code 61, which getPhotoSuc and getPhotoFaile subscribe to.
        photoPicker.onCreate2(savedInstanceState);
        photoPicker.setRxBusCode(61);
    }
}
