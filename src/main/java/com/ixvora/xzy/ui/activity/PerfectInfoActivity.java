/*
 * Collects an avatar photo and a nickname, then sends them either to finish registration or to
 * complete an existing profile, depending on the "is_perfect" extra. Photo picking works through
 * RxBus events. Tapping the avatar opens PhotoDialog, the chosen source comes back on code 21 to
 * takeResult, and TakePhotoHelper posts the picked or cropped image on code 20. Both request
 * objects report back to the same callbacks. A success stores the returned user as logged in and
 * opens MainActivity. A failure re-enables the submit button.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.request.PerfectInfoRequest;
import com.ixvora.xzy.request.RegisterRequest;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.PhotoDialog;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ChannelUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.view.TakePhotoHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.model.TResult;

/**
 * 注册（完善资料）
 */
public class PerfectInfoActivity extends BaseActivity {
    ImageView headIv;
    EditText nameEt;
    TextView registerTv;

    private String phone;
    /**
     * Null until getPhotoSuc stores the compressed image, so a submit before a photo is chosen
     * stops at the avatar check.
     */
    private File headFile;
    TakePhotoHelper takePhotoHelper;
    RegisterRequest registerPresenter;
    PerfectInfoRequest perfectPresenter;
    String registerTag = "RegisterNewPresenter";
    /**
     * Starts as an empty string, but initData overwrites it with the "openId" extra, which may be
     * null; the register branch maps null or empty to "".
     */
    private String openId="";
    /**
     * Chooses which request the submit button sends; it is read from the intent in initData and
     * defaults to false (register).
     */
    boolean isPerfect=false;
    String perfectTag="PrefectInfoPresenter";
    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    public void onViewClick(View v, Object flag) {
        // The register button validates before sending: it needs an existing avatar file, then a
        // non-blank trimmed nickname, and each failed check shows a toast and returns without
        // sending.
        int i = v.getId();
        if (i == R.id.register_tv) {
            if (headFile == null || !headFile.exists()) {
                showToast(R.string.edit_userinfo_headimg);
                return;
            }
            if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                showToast(R.string.edit_userinfo_nickname);
                return;
            }
            // Both request objects are built lazily on the first valid submit and then reused for
            // retries.
            if (registerPresenter == null) {
                registerPresenter = new RegisterRequest(registerTag, this);
            }
            if(perfectPresenter==null){
                perfectPresenter=new PerfectInfoRequest(perfectTag,this);
            }
            // Disabled to block a second submit while the request runs; only onRequestError turns
            // it back on, because a success leaves the screen.
            registerTv.setEnabled(false);
            // Profile completion sends only the nickname and image. Registration also sends the
            // phone from the intent, the channel name and the openid.
            if(isPerfect){
                Map<String, File> fileMap = new HashMap<>();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("nickname",nameEt.getText().toString().trim());
                fileMap.put("image", headFile);
                perfectPresenter.perfectInfo2(fileMap,paramsMap);
            }else {
                Map<String, File> fileMap = new HashMap<>();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("phone", phone);
                paramsMap.put("nickname", nameEt.getText().toString().trim());
                paramsMap.put("channel_name", ChannelUtils.getChannel());
                paramsMap.put("openid", TextUtils.isEmpty(openId) ? "" : openId);
                fileMap.put("image", headFile);
                registerPresenter.register(fileMap, paramsMap);
            }
        }else if (i == R.id.head_iv) {
            // The dialog is given code 21, which is the code takeResult subscribes to for the
            // chosen photo source.
            new PhotoDialog(this, 21, true, false, "").show();
        }
    }

    /**
     * Both photo callbacks use code 20, the code given to takePhotoHelper in initView; the String
     * variant carries an error message and the TResult variant carries the picked image.
     */
    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String error) {
        ToastUtils.show(error);
    }

    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // Keeps the compressed copy rather than the original, and that file is what gets uploaded
        // on submit.
        headFile = new File(result.getImage().getCompressPath());
        ImageLoader2.getInstance().loadCircle(headIv, headFile, R.mipmap.headimg);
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
        registerTv.setEnabled(true);
    }

    @Override
    public void onRequestSuccess(String from, Object data) {
        // Skips all persistence if the activity is already closing. The `from` tag is not checked,
        // so register and profile-completion results are handled the same way.
        if (!isFinishing()) {
            UserInfo userInfo = (UserInfo) data;
            // A phone from the intent wins; only when it is absent is the server's mobile used.
            // Whichever is found is saved to preferences and written back into the user object.
            if (TextUtils.isEmpty(phone)) {
                phone = userInfo.getMobile();
            }
            if (!TextUtils.isEmpty(phone)) {
                PreferenceUtils.put("KEY_MOBILE", phone);
                userInfo.setMobile(phone);
            }
            // Marked as completed locally before the user is published app-wide and persisted, so
            // both copies agree.
            userInfo.setIs_perfect(1);
            AMTApplication.setUserInfo(userInfo);
            UserInfoStore.getInstance().save(userInfo);
            // The push alias is set only once: if KEY_ALIAS already holds a value, neither the
            // preference nor JPush is touched again.
            if (TextUtils.isEmpty((String) PreferenceUtils.get("KEY_ALIAS", ""))) {
                PreferenceUtils.put("KEY_ALIAS", userInfo.getUserId());
                JPushInterface.setAlias(PerfectInfoActivity.this, 1, userInfo.getUserId());
            }
            PreferenceUtils.put("KEY_IS_LOGIN", Boolean.TRUE);
            UiUtils.startActivityMaybeClose(this, MainActivity.class, true);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so TakePhotoHelper can finish a camera or gallery result; it relies on
        // initView having created the helper.
        takePhotoHelper.onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in initView so the subscribers stop receiving events after
        // the screen is gone.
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
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        openId=intent.getStringExtra("openId");
        isPerfect=intent.getBooleanExtra("is_perfect",false);
    }


    @Override
    public void bindListeners() {
        ClickUtils.setClickListener(registerTv, this);
        ClickUtils.setClickListener(headIv,this);
    }


    @RxSubscribe(code = 21, observeOnThread = EventThread.MAIN)
    public void takeResult(int res) {
        // Creates a unique target named by the current time in milliseconds, such as
        // <externalCache>/temp/1700000000000.png, and makes the temp folder first if needed.
        File tempFile = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(tempFile);
        takePhotoHelper.setCompressMaxSize(200);
        takePhotoHelper.useOwnGallery();
        // 0 means take a photo and crop it, and 1 means pick a single gallery image and crop it;
        // any other value does nothing.
        if (res == 0) {
            takePhotoHelper.pickFromCaptureWithCrop(imageUri);
        } else if (res == 1) {
            takePhotoHelper.pickMultipleWithCrop(1);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the code-20 and code-21 subscribers only
        // fire while registered.
        RxBus.getDefault().register(this);
        headIv=(ImageView) findViewById(R.id.head_iv);
        nameEt=(EditText) findViewById(R.id.name_et);
        registerTv=(TextView) findViewById(R.id.register_tv);
        takePhotoHelper = new TakePhotoHelper(this);
        takePhotoHelper.onCreate2(savedInstanceState);
        // Sets the RxBus code the helper posts its results on, which must match the getPhotoSuc
        // and getPhotoFaile subscriptions.
        takePhotoHelper.setRxBusCode(20);
        BackgroundUtils.setRoundedBackground(registerTv, 0f, 0, 50, R.color.color_007aff);
    }


}
