package com.ixvora.xzy.ui.activity;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.IndexImg;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.constants.ApiPathsAndKeys;
import com.ixvora.xzy.request.IndexImageRequest;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.UiUtils;

/**
 * The launcher: loads the system config and stores its switches (the video tab, the goods tab and
 * WeChat pay, read by MainActivity and PayDialog), then opens MainActivity. On a failure the stored
 * switches stay as they were.
 */
public class SplashActivity extends BaseActivity {
    IndexImageRequest indexPresenter;
    String indexTag = "IndexImagePresenter";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        indexPresenter = new IndexImageRequest(indexTag, this);
        // MainActivity opens only after this answer, success or error, so startup waits on this
        // one request.
        indexPresenter.loadIndexImg();
    }

    @Override
    public void onSuccess(String tag, Object data) {
        IndexImg indexImg = (IndexImg) data;
        // The switches are stored before MainActivity starts, so it reads the new values.
        PreferenceUtils.put(ApiPathsAndKeys.OPEN_VIDEO_KEY, indexImg.getOpen_video());
        PreferenceUtils.put(ApiPathsAndKeys.OPEN_GOOD_KEY, indexImg.getOpen_rent());
        PreferenceUtils.put(ApiPathsAndKeys.OPEN_WX_KEY, indexImg.getIs_open_wx_pay());
        UiUtils.startActivityMaybeClose(this, MainActivity.class, true);
    }

    @Override
    public void onError(String tag, String code, String message) {
        // A failed config does not block the launch.
        UiUtils.startActivityMaybeClose(this, MainActivity.class, true);
    }
}
