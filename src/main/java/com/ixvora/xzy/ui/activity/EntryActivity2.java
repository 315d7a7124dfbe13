/*
 * Alternative login entry screen with phone, account and two WeChat buttons, plus a "more way"
 * toggle that shows or hides extra login options. initData reads the isLogin extra and loads the
 * city list when needed; this screen has no agreement gate and no version check. WeChat login runs
 * loginByPlatform, then shareListener.onSuccess, then LoginRequest. onRequestSuccess routes
 * results by tag: city results are ignored, group-details results fill the check panel and are
 * saved, and any other result is read as a UserInfo login.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.GroupBean;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.db.CityCache;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.request.CityListPresenter;
import com.ixvora.xzy.request.GroupDetailsRequest;
import com.ixvora.xzy.request.LoginRequest;
import com.ixvora.xzy.login.LoginCallback;
import com.ixvora.xzy.login.ShareLoginHelper;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class EntryActivity2 extends BaseActivity {
    TextView phoneLoginTv;
    TextView accountLoginTv;
    TextView moreWayTv;

    RelativeLayout rl;

    LinearLayout wxLl;
    LinearLayout wxLl2;
    private ShareLoginHelper platformLogin;

    //　登录- 3方平台
    LoginRequest loginPresenter;
    //　登录- 城市列表
    CityListPresenter cityPresenter;

    /**
     * Routing keys for onRequestSuccess: cityTag results are ignored, groupTag results fill the
     * check panel, and any other tag is read as a login result.
     */
    String loginTag = "login";
    String cityTag = "city";

    /**
     * Set by shareListener before logging in; nickname, headImg and openId go to BindPhoneActivity
     * on error "3001".
     */
    private String gender;   //性别
    private String nickname; //昵称
    private String headImg;  //头像
    private String openId;   //unionid

    boolean isLogin = false;

    LinearLayout wayLl;
    /**
     * Whether wayLl is currently shown; flipped on each more_way tap.
     */
    boolean wayExpanded = false;

    GroupDetailsRequest groupPresenter;
    String groupTag = "GetGroupDetailsTag";
    RelativeLayout checkRl;
    ImageView headIv;
    TextView nameTv;
    ImageView noCheckIv;
    TextView checkTitle;

    @Override
    public void initData() {
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        // 获取城市数据
        loadCityIfNeeded();
    }

    @Override
    public void bindClicks() {
        ClickUtils.bindClick(phoneLoginTv, this);
        ClickUtils.bindClick(accountLoginTv, this);
        ClickUtils.bindRawClick(moreWayTv, this);
        ClickUtils.bindClick(wxLl, this);
        ClickUtils.bindClick(wxLl2, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        phoneLoginTv = findViewById(R.id.phone_login);
        accountLoginTv = findViewById(R.id.account_login);
        wxLl = findViewById(R.id.wx_ll);
        wxLl2 = findViewById(R.id.wx_ll2);
        moreWayTv = findViewById(R.id.more_way);

        rl = findViewById(R.id.rl);
        checkRl = findViewById(R.id.check_rl);

        wayLl = findViewById(R.id.way_ll);
        headIv = findViewById(R.id.head_iv);
        nameTv = findViewById(R.id.name_tv);
        noCheckIv = findViewById(R.id.no_check_iv);
        checkTitle = findViewById(R.id.check_title);

        BackgroundUtils.setRoundedBackground(wxLl, 0f, 0, 50, R.color.color_0ec500);
        BackgroundUtils.setRoundedBackground(wxLl2, 0f, 0, 50, R.color.color_eeeeee);
        BackgroundUtils.setRoundedBackground(moreWayTv, 0f, 0, 25, R.color.color_30075582);
        BackgroundUtils.setRoundedBackground(phoneLoginTv, 0f, 0, 32, R.color.color_30075582);
        BackgroundUtils.setRoundedBackground(accountLoginTv, 0f, 0, 32, R.color.color_30075582);

        BackgroundUtils.setRoundedBackground(rl, 0f, 0, 10, R.color.color_ffffff);
        BackgroundUtils.setRoundedBackground(checkRl, 0f, 0, 10, R.color.color_f4f4f6);
    }


    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new2;
    }

    @Override
    public void onViewClick(View view, Object tag) {
        switch (view.getId()) {
            case R.id.account_login: //账号登录
                UiUtils.startActivityMaybeClose(this, AccountActivity.class, false);
                break;
            case R.id.phone_login://手机登录
                UiUtils.startActivityMaybeClose(this, PhoneLoginActivity.class, false);
                break;
            case R.id.wx_ll://微信登录
            // Both WeChat buttons share one flow with no agreement check: a toast if WeChat is not
            // installed, otherwise the loading dialog and authorization.
            case R.id.wx_ll2:
                if (!AppInstallUtils.isWechatInstalled(this)) {
                    ToastUtils.showRes(R.string.install_wx_hint);
                } else {
                    showLoadingDialog(R.string.loading_hint, true);
                    loginByPlatform(Wechat.NAME);
                }
                break;
            case R.id.more_way:
                // Collapsing uses INVISIBLE, so wayLl keeps its space in the layout. The
                // login_open icon marks the expanded state and login_close the collapsed one.
                if (wayExpanded) {
                    wayExpanded = false;
                    moreWayTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_close, 0);
                    wayLl.setVisibility(View.INVISIBLE);
                } else {
                    wayExpanded = true;
                    moreWayTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_open, 0);
                    wayLl.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onLoginCancel(String tag) {
        hideLoading();
    }

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFailed(String tag, String errorCode, String msg) {
        // Only error "3001" is handled: its message is shown and the stored WeChat profile goes to
        // BindPhoneActivity before this screen closes. Other failures show nothing here.
        if (TextUtils.equals("3001", errorCode)) {
            ToastUtils.showText(msg);
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("openId", openId);
            intent.putExtra("headImg", headImg);
            intent.putExtra("nickName", nickname);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object result) {
        if (isFinishing() || TextUtils.equals(tag, cityTag)) {
            return;
        }
        // Group details hide noCheckIv, show checkRl with the group's name and round icon, and
        // save both to KEY_GROUP_NAME and KEY_GROUP_IMG.
        if (TextUtils.equals(tag, groupTag)) {
            noCheckIv.setVisibility(View.GONE);
            checkTitle.setText("检测到圈子");
            checkRl.setVisibility(View.VISIBLE);
            GroupBean groupBean = (GroupBean) result;
            nameTv.setText(groupBean.getGroup_name());
            ImageLoader2.getInstance().loadCircle(headIv, groupBean.getGroup_ico(), 0);

            PreferenceUtils.put("KEY_GROUP_NAME", groupBean.getGroup_name());
            PreferenceUtils.put("KEY_GROUP_IMG", groupBean.getGroup_ico());
        } else {
            // Any tag other than city and group is cast to UserInfo.
            UserInfo userInfo = (UserInfo) result;
            AMTApplication.setUserInfo(userInfo);
            UserInfoStore.getInstance().save(userInfo);//保存登录信息
            // The JPush alias is registered only while KEY_ALIAS is empty, so later logins keep
            // the first user id.
            String alias = (String) PreferenceUtils.get("KEY_ALIAS", "");
            if (TextUtils.isEmpty(alias)) {
                PreferenceUtils.put("KEY_ALIAS", userInfo.getUserId());//保存jpush值
                JPushInterface.setAlias(this, 1, userInfo.getUserId());
            }
            // is_perfect 0 opens PerfectInfoActivity and keeps this screen; otherwise KEY_IS_LOGIN
            // is saved and MainActivity starts with the close flag.
            if (userInfo.getIs_perfect() == 0) {// 是否完善信息 0 未完善
                Intent intent = new Intent(this, PerfectInfoActivity.class);
                intent.putExtra("is_perfect", true);
                startActivity(intent);
            } else {
                PreferenceUtils.put("KEY_IS_LOGIN", true);
                UiUtils.startActivityMaybeClose(this, MainActivity.class, true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // With isLogin true, back finishes without animation.
        if (isLogin) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 加载城市列表
     */
    private void loadCityIfNeeded() {
        // The request is skipped only when CityCache root "0" has children and either the device
        // level is above 8 or KEY_IS_CITY is set; an empty cache always reloads.
        boolean isFull = ScreenUtils.getDeviceLevel(this) <= 8;
        boolean hasSaved = (boolean) PreferenceUtils.get("KEY_IS_CITY", false);
        boolean hasCityCache = CityCache.getInstance().hasChildren(new String[]{"0"});
        if ((!isFull || hasSaved) && hasCityCache) {
            return;
        }
        //表示已经保存
        PreferenceUtils.put("KEY_IS_CITY", true);
        if (cityPresenter == null) {
            cityPresenter = new CityListPresenter(cityTag, this);
        }
        cityPresenter.loadCityList();
    }

    /**
     * A new helper per attempt, wired to shareListener before authorize starts.
     */
    private void loginByPlatform(String name) {
        platformLogin = new ShareLoginHelper();
        platformLogin.setPlatformName(name);
        platformLogin.setCallback(shareListener);
        platformLogin.authorize(this);
    }

    /**
     * 三方登录接口回调
     */
    LoginCallback shareListener = new LoginCallback() {

        @Override
        public boolean onSuccess(String platform, HashMap<String, Object> stringObjectHashMap) {
            Platform p = ShareSDK.getPlatform(platform);
            if (p != null) {
                // QQ maps "0" to "1" and anything else to "0"; other platforms map "2" to "0" and
                // anything else to "1".
                String sex = p.getDb().get("gender") + "";
                String ss;
                if ("QQ".equals(platform)) {
                    ss = TextUtils.equals("0", sex) ? "1" : "0";
                } else {
                    ss = TextUtils.equals("2", sex) ? "0" : "1";
                }

                gender = ss;
                // Appending "" turns a missing value into "null"; openId can stay null.
                nickname = p.getDb().get("nickname") + "";
                headImg = p.getDb().get("icon") + "";
                openId = p.getDb().get("unionid");

                //微信登录
                if (loginPresenter == null) {
                    loginPresenter = new LoginRequest(loginTag, EntryActivity2.this);
                }
                Map<String, String> params = new HashMap<>();
                // type "3" with the unionid as "openid"; the reply arrives under loginTag.
                params.put("type", "3");
                params.put("openid", openId);
                loginPresenter.login2(params);
            }
            return false;
        }

        @Override
        public boolean onError2() {
            hideLoading();
            return false;
        }

        @Override
        public boolean onCancel2() {
            hideLoading();
            return false;
        }
    };

}
