/*
 * Edits the current user's avatar and nickname, taking the starting values from the
 * application-wide UserInfo. Each change is uploaded as soon as it is made through
 * PerfectUserInfoRequest. A new avatar arrives from TakePhotoHelper on RxBus code 20, and a new
 * nickname comes back from EditUserInfoActivity on code 158. After a successful upload,
 * onRequestSuccess reloads the user detail. When that reply arrives, the new user is stored
 * app-wide, event 32 is posted and the views are redrawn. The title's right action submits the
 * avatar again, using either the local file or a download of the current remote image.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.request.PerfectUserInfoRequest;
import com.ixvora.xzy.request.UploadUserPhotoRequest;
import com.ixvora.xzy.request.UserDetailPresenter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.PhotoDialog;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.view.TakePhotoHelper;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.model.TResult;

/**
 * 完善资料
 */
public class PerfectUserInfoNewActivity extends BaseActivity {

    PublicTitle titleBar;
    ImageView headIv;
    TextView nickTv;

    /**
     * Set only after a photo is picked in this screen; until then the save action falls back to
     * the user's remote head image URL.
     */
    private File headFile;
    PerfectUserInfoRequest userInfoPresenter;
    UserDetailPresenter userDetailPresenter;
    UploadUserPhotoRequest uploadPresenter;
    TakePhotoHelper takePhotoHelper;
    /**
     * Taken from the application in initView and replaced whenever a user-detail reply arrives;
     * refreshUserInfo reads it, so it must be set before that call.
     */
    private UserInfo userInfo;
    /**
     * The three tags are passed to their request objects, and onRequestSuccess tells the replies
     * apart by them.
     */
    String prefectTag = "prefect";
    String userDetailTag = "userDetailTag";
    String uploadTag = "UploadUserPhotoPresenter";

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_userinfo_new;
    }

    @Override
    public void onViewClick(View v, Object flag) {
        int i = v.getId();
        if (i == R.id.head_iv) {
            new PhotoDialog(this, 21, true, false, "").show();
        } else if (i == R.id.public_title_left) {
            finish();
        } else if (i == R.id.public_title_right) {
            Map<String, File> fileMap = new HashMap<>();
            Map<String, String> paramsMap = new HashMap<>();
            // Save has three cases. If a locally picked file exists it is uploaded. Otherwise an
            // http head URL is downloaded and uploaded. Otherwise an image error toast is shown
            // and the right button is re-enabled.
            String headPath=userInfo.getHeadImg();
            if(headFile!=null&&headFile.exists()){
                fileMap.put("image", headFile);
                userInfoPresenter.perfectUserInfo2(fileMap,paramsMap);
            }else if(headPath.startsWith("http")){
               // The download runs on a new thread and the result is delivered on the main thread;
               // bindUntilEvent(DESTROY) drops the result if the screen is destroyed first.
               Observable.just(headPath)
                       .map(new Function<String, File>() {
                           @Override
                           public File apply(String s) throws Exception {
                               File file=ImageLoader2.getInstance().downloadFile(s);
                               if(file==null){
                                   // A failed download yields new File(""), which does not exist,
                                   // so the subscriber falls into its error branch instead of
                                   // getting a null.
                                   file=new File("");
                               }
                               return file;
                           }
                       })
                       .subscribeOn(Schedulers.newThread())
                       .observeOn(AndroidSchedulers.mainThread())
                       .compose(bindUntilEvent(ActivityEvent.DESTROY))
                       .subscribe(new Consumer<File>() {
                           @Override
                           public void accept(File file) throws Exception {
                               if(file!=null&&file.exists()){
                                   fileMap.put("image", file);
                                   userInfoPresenter.perfectUserInfo2(fileMap,paramsMap);
                               }else{
                                   // This branch closes the loading dialog itself, because no
                                   // request was started that would call hideLoading.
                                   dismissLoadingDialog();
                                   showToast(R.string.base_info_error_img_hint);
                                   titleBar.getRightTv().setEnabled(true);
                               }
                           }
                       });
            }else{
                showToast(R.string.base_info_error_img_hint);
                titleBar.getRightTv().setEnabled(true);
            }
        }else if(i==R.id.name_tv){
            // The editor is given the current nickname, type 0, maxLengh 8 and rxCode 158;
            // editName subscribes to code 158 to receive the edited name.
            Intent intent = new Intent(this, EditUserInfoActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("maxLengh", 8);
            intent.putExtra("rxCode", 158);
            intent.putExtra("content", nickTv.getText().toString().trim());
            startActivity(intent);
        }
    }

    @RxSubscribe(code = 158, observeOnThread = EventThread.MAIN)
    public void editName(String name) {
        // The name is shown right away and sent alone, with a null file map, so the avatar is not
        // uploaded again.
        nickTv.setText(name);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("nickname", name);
        userInfoPresenter.perfectUserInfo2(null,paramsMap);
    }

    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String error) {
        ToastUtils.show(error);
    }

    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // A newly picked photo is uploaded at once with a null params map, so nickname and avatar
        // changes go up as separate requests.
        headFile = new File(result.getImage().getCompressPath());
        ImageLoader2.getInstance().loadRounded(headIv, headFile, R.mipmap.headimg,10);
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("image", headFile);
        userInfoPresenter.perfectUserInfo2(fileMap,null);
    }


    @Override
    public void hideLoading(String from) {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading(String from) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void onRequestError(String from, String code, String msg) {
        ToastUtils.show(msg);
        titleBar.getRightTv().setEnabled(true);
    }

    @Override
    public void onRequestSuccess(String from, Object data) {
        // Uploads from either the profile request or the photo request trigger the same detail
        // reload. It uses the current user id and the SEL_KEY_LON and SEL_KEY_LAT preferences,
        // each defaulting to "".
        if (TextUtils.equals(prefectTag, from)) {
            userDetailPresenter.loadUserDetail(false, AMTApplication.getUserInfo().getUserId(),(String) PreferenceUtils.get("SEL_KEY_LON",""),(String) PreferenceUtils.get("SEL_KEY_LAT",""));
        } else if (TextUtils.equals(uploadTag, from)) {
            userDetailPresenter.loadUserDetail(false, AMTApplication.getUserInfo().getUserId(),(String) PreferenceUtils.get("SEL_KEY_LON",""),(String) PreferenceUtils.get("SEL_KEY_LAT",""));
        }else if (TextUtils.equals(userDetailTag, from)) {
            // Only the detail reply replaces the local and application-wide user. Code 32 is
            // posted with an empty string so other subscribers can react, and then the views are
            // redrawn.
            userInfo = (UserInfo) data;
            AMTApplication.setUserInfo(userInfo);
            RxBus.getDefault().post(32, "");
            refreshUserInfo();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        takePhotoHelper.onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        takePhotoHelper.handlePermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        takePhotoHelper.onSaveInstanceState2(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData() {
        // The upload and user-detail request objects are built here; userInfoPresenter is built in
        // initView.
        uploadPresenter = new UploadUserPhotoRequest(uploadTag, this);
        userDetailPresenter=new UserDetailPresenter(userDetailTag,this);
    }


    @Override
    public void bindListeners() {
        ClickUtils.setClickListener(titleBar.getLeftIv(), this);
        ClickUtils.setClickListener(nickTv,this);
        ClickUtils.setClickListener(headIv,this);
    }


    @RxSubscribe(code = 21, observeOnThread = EventThread.MAIN)
    public void takeResult(int res) {
        // The target is named by the current time in milliseconds under <externalCache>/temp, and
        // the folder is created if missing.
        File tempFile = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(tempFile);
        takePhotoHelper.setCompressMaxSize(200);
        takePhotoHelper.useOwnGallery();
        // 0 means capture and crop into that file, and 1 means pick one gallery image with crop;
        // other values are ignored.
        if (res == 0) {
            takePhotoHelper.pickFromCaptureWithCrop(imageUri);
        } else if (res == 1) {
            takePhotoHelper.pickMultipleWithCrop(1);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        headIv = (ImageView) findViewById(R.id.head_iv);
        nickTv=(TextView)findViewById(R.id.name_tv);
        titleBar.setDefaultBackground();
        titleBar.setTitleTv("编辑资料");
        takePhotoHelper = new TakePhotoHelper(this);
        takePhotoHelper.onCreate2(savedInstanceState);
        // Results are posted on code 20, which is the code getPhotoSuc and getPhotoFaile listen
        // on.
        takePhotoHelper.setRxBusCode(20);
        userInfo = AMTApplication.getUserInfo();
        userInfoPresenter = new PerfectUserInfoRequest(prefectTag, this);
        // Registered after the helper and request objects exist, so any event received can use
        // them; onDestroy unregisters.
        RxBus.getDefault().register(this);
        refreshUserInfo();
    }

    private void refreshUserInfo(){
        // The avatar is loaded from userInfo's head image with a rounded radius of 10 and falls
        // back to the default head image.
        ImageLoader2.getInstance().loadRounded(headIv, userInfo.getHeadImg(), R.mipmap.headimg,10);
        nickTv.setText(userInfo.getNickName());
    }

}
