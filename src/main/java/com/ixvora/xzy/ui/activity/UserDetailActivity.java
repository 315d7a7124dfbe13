/*
 * Shows a user profile: a collapsing header with avatar, nickname, signature, like, fan and follow
 * counts and a follow button, above a tab pager that holds one page. initView binds the views and
 * builds the pager. initListener wires the collapse styling, the clicks and the tab-to-page sync.
 * initData registers on RxBus and requests the profile through UserDetailPresenter. Presenter
 * results return through onRequestSuccess, which uses the request tag to tell a profile load from
 * a follow toggle; the loaded userInfo is the shared state that click handlers check before
 * acting. RxBus codes 165 and 32 reload the profile, 103 carries the more-menu choice, and the
 * activity itself posts 104 on pull-to-refresh and 105 on reenter.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.RecyclerDialog;
import com.ixvora.xzy.pager.ActivityTabAdapter;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.UserDetailPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.fragment.UserInfoFragment;
import com.ixvora.xzy.ui.widget.MySwipeRefresh;
import com.ixvora.xzy.ui.widget.xtablayout.XTabLayout;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.StatusBarUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

public class UserDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    TextView nameTv;
    TextView signTv;
    ImageView backIv;
    TextView titleTv;
    ImageView shareIv;
    Toolbar toolbar;
    TextView tab1Tv;
    TextView tab2Tv;
    RelativeLayout headRl;
    ViewPager viewPager;
    XTabLayout tabLayout;
    ImageView editIv;
    RelativeLayout headContainer;
    ImageView headIv;
    ImageView headBgIv;
    ImageView headBgCoverIv;
    TextView likeTv;
    TextView fansTv;
    TextView attentionNumTv;
    TextView attentionHeadTv;
    ImageView headHeadIv;
    TextView attentionTv;

    /**
     * Created lazily on the first follow click and reused afterwards; its callbacks carry
     * attentionUserTag.
     */
    AttentionPresenter attentionPresenter;

    /**
     * Copy of the extras from the most recent onActivityReenter call.
     */
    private Bundle reenterBundle;
    private int unusedInt;
    private View unusedView;
    boolean unusedFlag;
    boolean unusedFlag2;
    private ConfirmDialog confirmDialog;
    /**
     * Null until the first profile load succeeds, and replaced on every reload. Click handlers
     * return early while it is still null.
     */
    private UserInfo userInfo;
    private MySwipeRefresh swipeRefresh;
    /**
     * Filled in initView; only index 1 is used to label the single tab and its page.
     */
    String[] tabTitles = new String[2];
    int selectedTab = 0;

    String userId;
    /**
     * Request tag that routes profile-load results to the first branch of onRequestSuccess.
     */
    String detailTag = "userDetailTag";
    ActivityTabAdapter tabAdapter;
    UserDetailPresenter userInfoPresenter;
    AppBarLayout appBarLayout;
    int tabIndex = 1;

    boolean loading = false;

    /**
     * Read from the "type" extra, defaulting to 0 when the caller omits it.
     */
    int openType = 0;
    /**
     * Request tag that routes follow results to the toggle branch of onRequestSuccess.
     */
    String attentionUserTag = "AddAttentionPresenter";

    /**
     * 设置点赞, 粉丝, 关注数
     */
    private void setTabCounts(int like, int fans, int attention) {
        // Each count uses the same format template plus its own label resource. Then the trailing
        // characters are shrunk to 11 (scaled by density, since the second AbsoluteSizeSpan
        // argument is true): the last 3 for likes, the last 2 for fans and follows. For example, a
        // 9-character like text gets the span from index 6 to 9. Each formatted text must be at
        // least as long as its span, or setSpan throws.
        String likeText = UiUtils.getFormattedString(R.string.invitation_intr, like, getString(R.string.userdetail_tab1));
        int ll = likeText.length();
        SpannableString likeSpan = new SpannableString(likeText);
        likeSpan.setSpan(new AbsoluteSizeSpan(11, true), ll - 3, ll, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        likeTv.setText(likeSpan);

        String fansText = UiUtils.getFormattedString(R.string.invitation_intr, fans, getString(R.string.userdetail_tab2));
        int fl = fansText.length();
        SpannableString fansSpan = new SpannableString(fansText);
        fansSpan.setSpan(new AbsoluteSizeSpan(11, true), fl - 2, fl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fansTv.setText(fansSpan);

        String attentionText = UiUtils.getFormattedString(R.string.invitation_intr, attention, getString(R.string.userdetail_tab3));
        int al = attentionText.length();
        SpannableString attentionSpan = new SpannableString(attentionText);
        attentionSpan.setSpan(new AbsoluteSizeSpan(11, true), al - 2, al, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        attentionNumTv.setText(attentionSpan);
    }

    /**
     * Only indexes 0 and 1 are handled; any other value does nothing. Each branch styles one label
     * as selected (black, bold, 19, underline drawable) and never resets the other label. Both
     * branches re-set the edit icon only when userId matches the signed-in user.
     */
    private void selectTabStyle(int index) {
        if (index == 0) {
            if (TextUtils.equals(userId, AMTApplication.getUserInfo()
                .getUserId())) {
                editIv.setImageResource(R.mipmap.edit_userinfo);
            }
            tab1Tv.setTextColor(getResources().getColor(R.color.color_000000));

            tab1Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_78fff6_bg);
            tab1Tv.getPaint().setFakeBoldText(true);
            tab1Tv.setTextSize(19);
        } else if (index == 1) {
            if (TextUtils.equals(userId, AMTApplication.getUserInfo()
                .getUserId())) {
                editIv.setImageResource(R.mipmap.edit_userinfo);
            }
            tab2Tv.setTextColor(getResources().getColor(R.color.color_000000));
            tab2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_78fff6_bg);
            tab2Tv.getPaint().setFakeBoldText(true);
            tab2Tv.setTextSize(19);
        }
    }

    private void showMoreMenu() {
        // 103 is the same RxBus code that reportClick subscribes to.
        String[] infoMenus = getResources().getStringArray(R.array.userDetaillMore);
        RecyclerDialog recyclerDialog = new RecyclerDialog(this, infoMenus, 1, 103);
        recyclerDialog.show();
    }

    public void showConfirmDialog(int rxCode, String hint, String sure, String cancel, Object obj, boolean isDeposite, boolean isXiaBiInsufficient) {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeat calls while one is open are ignored.
        if (confirmDialog == null || !confirmDialog.isDialogShowing()) {
            confirmDialog = new ConfirmDialog(this, rxCode, 0, hint, sure, cancel, isXiaBiInsufficient);
            confirmDialog.setDeposite(isDeposite);
            confirmDialog.setData(obj);
            confirmDialog.showDialog();
        }
    }

    @Override
    public void onViewClick(View view, Object obj) {
        // The back branch works at once. Every other handled branch needs userInfo and does
        // nothing before the first profile load has succeeded.
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.bottom_iv) {
            // 跳转编辑资料
            if (userInfo == null) {
                return;
            }
            if (TextUtils.equals(userInfo.getUserId(), AMTApplication.getUserInfo()
                .getUserId())) {
                // Editing opens only for the signed-in user's own profile; on anyone else's
                // profile the click is ignored.
                UiUtils.startActivityMaybeClose(this, PerfectUserInfoNewActivity.class, false);
            }
        } else if (id == R.id.more_iv) {
            if (userInfo == null) {
                return;
            }
            showMoreMenu();
        } else if (id == R.id.attention_num_tv) {
            if (userInfo == null) {
                return;
            }
            // The follow count and the fan count open the same list screen; they differ only in
            // the isFans extra and pass the same userId.
            Intent attentionUser = new Intent(this, AttentionUserActivity.class);
            attentionUser.putExtra("isFans", false);
            attentionUser.putExtra("userId", userInfo.getUserId());
            startActivity(attentionUser);
        } else if (id == R.id.fans_tv) {
            if (userInfo == null) {
                return;
            }
            Intent attentionUser = new Intent(this, AttentionUserActivity.class);
            attentionUser.putExtra("isFans", true);
            attentionUser.putExtra("userId", userInfo.getUserId());
            startActivity(attentionUser);
        } else if (id == R.id.add_friend_tv) {
            // 加好友: AddFriendActivity posts 165 once the request is sent, which reloads this profile
            if (userInfo == null) {
                return;
            }
            startActivity(new Intent(this, AddFriendActivity.class).putExtra("friendId", userInfo.getUserId()));
        } else if (id == R.id.attention_head_tv || id == R.id.attention_tv) {
            if (userInfo == null) {
                return;
            }
            // 关注
            if (attentionPresenter == null) {
                // The tag given here makes the success callback take the toggle branch in
                // onRequestSuccess, not the profile-load branch.
                attentionPresenter = new AttentionPresenter(attentionUserTag, this);
            }
            attentionPresenter.addAttention(userInfo.getUserId(), "1");
        }
    }

    @Override
    public void hideLoading(String tag) {
        // The tag is ignored, so every request started through this activity drives the same
        // refresh spinner.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showLoading(String tag) {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        // Errors are only toasted; userInfo and the follow buttons keep their previous state.
        ToastUtils.show(message);
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        // Skips view updates when a result arrives after the activity has started finishing.
        if (!isFinishing()) {
            if (TextUtils.equals(tag, detailTag)) {
                userInfo = (UserInfo) obj;
                // Only isAttention == 1 gets the followed (outlined) style; any other value gets
                // the unfollowed gradient style.
                if (userInfo.getIsAttention() == 1) {
                    attentionTv.setText("已关注");
                    attentionHeadTv.setText("已关注");
                    attentionHeadTv.setTextColor(getResources().getColor(R.color.color_b8b8b8));
                    BackgroundUtils.setStrokeBackground(attentionTv, 1f, R.color.color_ffffff, 2, 0);
                    BackgroundUtils.setStrokeBackground(attentionHeadTv, 1f, R.color.color_d2d2d2, 2, 0);
                } else {
                    attentionTv.setText("关注");
                    attentionHeadTv.setText("关注");
                    attentionHeadTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    BackgroundUtils.setGradientBackground(attentionTv, 0, 0, 2, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                    BackgroundUtils.setGradientBackground(attentionHeadTv, 0, 0, 2, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                }
                setTabCounts(userInfo.getLike_count(), userInfo.getFans_count(), userInfo.getAttention_count());
                // 头像
                ImageLoader2.getInstance().loadBackground(headBgIv, userInfo.getHeadImg(), R.color.color_30000000);
                ImageLoader2.getInstance().loadImage(headIv, userInfo.getHeadImg(), R.mipmap.headimg);
                ImageLoader2.getInstance().loadImage(headHeadIv, userInfo.getHeadImg(), R.mipmap.headimg);
                // The edit icon is shown only on the signed-in user's own profile and removed from
                // layout otherwise.
                if (TextUtils.equals(userInfo.getUserId(), AMTApplication.getUserInfo()
                    .getUserId())) {
                    editIv.setVisibility(View.VISIBLE);
                    editIv.setImageResource(R.mipmap.edit_userinfo);
                } else {
                    editIv.setVisibility(View.GONE);
                }
                titleTv.setText(userInfo.getNickName());
                nameTv.setText(userInfo.getNickName());
                // A null or empty signature falls back to a fixed placeholder text.
                if (!TextUtils.isEmpty(userInfo.getSign())) {
                    signTv.setText(userInfo.getSign());
                } else {
                    signTv.setText("TA很懒什么都没留下哦～");
                }
            } else if (TextUtils.equals(tag, attentionUserTag)) {
                // 切换关注状态
                if (userInfo.getIsAttention() == 0) {
                    userInfo.setIsAttention(1);
                } else if (userInfo.getIsAttention() == 1) {
                    userInfo.setIsAttention(0);
                }
                if (userInfo.getIsAttention() == 1) {
                    attentionTv.setText("已关注");
                    attentionHeadTv.setText("已关注");
                    attentionHeadTv.setTextColor(getResources().getColor(R.color.color_b8b8b8));
                    BackgroundUtils.setStrokeBackground(attentionTv, 1f, R.color.color_ffffff, 2, 0);
                    BackgroundUtils.setStrokeBackground(attentionHeadTv, 1f, R.color.color_d2d2d2, 2, 0);
                } else {
                    attentionTv.setText("关注");
                    attentionHeadTv.setText("关注");
                    attentionHeadTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    BackgroundUtils.setGradientBackground(attentionTv, 0, 0, 2, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                    BackgroundUtils.setGradientBackground(attentionHeadTv, 0, 0, 2, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                }
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The extras are copied into reenterBundle, and the whole Intent is then forwarded on
        // RxBus code 105.
        reenterBundle = new Bundle(data.getExtras());
        RxBus.getDefault().post(105, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in initData so the @RxSubscribe methods stop receiving events once
        // the activity is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Only the current page index is broadcast on 104; the header profile is not reloaded
        // here. The spinner is stopped right away rather than waiting on any request.
        RxBus.getDefault().post(104, viewPager.getCurrentItem());
        swipeRefresh.setRefreshing(false);
    }

    @RxSubscribe(code = 165, observeOnThread = EventThread.MAIN)
    public void refreshFriendStatus(String circleName) {
        // Each event builds a fresh presenter and reloads the profile. The location preferences
        // default to "" here but to "0" in initData.
        userInfoPresenter = new UserDetailPresenter(detailTag, this);
        userInfoPresenter.loadUserDetail(false, userId, (String) PreferenceUtils.get("SEL_KEY_LON", ""), (String) PreferenceUtils.get("SEL_KEY_LAT", ""));
    }

    @RxSubscribe(code = 32, observeOnThread = EventThread.MAIN)
    public void refreshUserInfo(String message) {
        userInfoPresenter = new UserDetailPresenter(detailTag, this);
        userInfoPresenter.loadUserDetail(false, userId, (String) PreferenceUtils.get("SEL_KEY_LON", ""), (String) PreferenceUtils.get("SEL_KEY_LAT", ""));
    }

    @RxSubscribe(code = 103, observeOnThread = EventThread.MAIN)
    public void reportClick(int position) { // 0: 拉黑, 1: 举报
        // Position 0 shows a toast and closes the screen; position 1 opens the report screen for
        // this user. userInfo is set by then, because the more menu only opens after the more_iv
        // handler has checked it.
        if (position == 0) {
            ToastUtils.show("拉黑成功");
            finish();
        } else if (position == 1) {
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", userInfo.getUserId());
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // Registration must happen before any event is expected; onDestroy undoes it.
        RxBus.getDefault().register(this);
        userInfoPresenter = new UserDetailPresenter(detailTag, this);
        // The initial profile load takes the saved coordinates, defaulting each to "0" when none
        // is stored.
        userInfoPresenter.loadUserDetail(false, userId, (String) PreferenceUtils.get("SEL_KEY_LON", "0"), (String) PreferenceUtils.get("SEL_KEY_LAT", "0"));
    }

    @Override
    public void initListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 only when the app bar is fully expanded. Pull-to-refresh is
                // allowed only then, so it does not compete with collapsing the header.
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
                // The toolbar counts as collapsed once the scroll covers the header height minus
                // the toolbar height. For example, a 600px header and a 150px toolbar switch to
                // the white collapsed style at an offset of -450 or below.
                if (Math.abs(verticalOffset) >= (headContainer.getHeight() - toolbar.getHeight())) {
                    //折叠
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                    backIv.setImageResource(R.mipmap.good_detail_back_black);
                    shareIv.setImageResource(R.mipmap.share_black);
                    titleTv.setTextColor(getResources().getColor(R.color.color_222222));
                    titleTv.setVisibility(View.VISIBLE);
                    headHeadIv.setVisibility(View.VISIBLE);
                    attentionHeadTv.setVisibility(View.VISIBLE);
                    StatusBarUtils.setStatusBarColor(UserDetailActivity.this, R.color.color_ffffff);
                } else { //展开
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_00000000));
                    backIv.setImageResource(R.mipmap.chat_back);
                    shareIv.setImageResource(R.mipmap.share_white);
                    titleTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    titleTv.setVisibility(View.GONE);
                    headHeadIv.setVisibility(View.GONE);
                    attentionHeadTv.setVisibility(View.GONE);
                    StatusBarUtils.setTransparent(UserDetailActivity.this);

                }
            }
        });
        ClickUtils.setOnClick(backIv, this);
        ClickUtils.setOnClick(shareIv, this);
        ClickUtils.setOnClick(findViewById(R.id.more_iv), this);
        ClickUtils.setOnClick(findViewById(R.id.add_friend_tv), this);
        ClickUtils.setOnClick(editIv, this);
        ClickUtils.setOnClick(attentionNumTv, this);
        ClickUtils.setOnClick(fansTv, this);
        ClickUtils.setOnClick(attentionHeadTv, this);
        ClickUtils.setOnClick(attentionTv, this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page is already current when this fires, so the call keeps the pager as it
                // is and mainly precedes restyling the matching tab label.
                viewPager.setCurrentItem(position);
                selectTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tab positions map one-to-one to pager pages 0 and 1; positions beyond 1 are
                // ignored.
                if (tab.getPosition() == 0) {
                    viewPager.setCurrentItem(0);
                    selectTabStyle(0);
                } else if (tab.getPosition() == 1) {
                    selectTabStyle(1);
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setTransparent(this);
        Intent intent = getIntent();
        // The profile to show comes from the "user_id" extra; every load and every list or report
        // intent reuses this value.
        userId = intent.getStringExtra("user_id");
        openType = intent.getIntExtra("type", 0);
        tabTitles[0] = getString(R.string.user_tab1);
        tabTitles[1] = getString(R.string.user_tab2);
        nameTv = (TextView) findViewById(R.id.name_tv);
        signTv = (TextView) findViewById(R.id.sign_tv);
        backIv = (ImageView) findViewById(R.id.back_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        shareIv = (ImageView) findViewById(R.id.share_iv);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headRl = (RelativeLayout) findViewById(R.id.head_rl);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (XTabLayout) findViewById(R.id.activity_tab_layout1);
        swipeRefresh = (MySwipeRefresh) findViewById(R.id.swipeRefreshLayout);
        editIv = (ImageView) findViewById(R.id.bottom_iv);
        headContainer = (RelativeLayout) findViewById(R.id.head_container);
        headIv = (ImageView) findViewById(R.id.head_iv);
        headBgIv = (ImageView) findViewById(R.id.head_bg);
        headBgCoverIv = (ImageView) findViewById(R.id.head_bg_cover);
        likeTv = (TextView) findViewById(R.id.like_tv);
        fansTv = (TextView) findViewById(R.id.fans_tv);
        attentionNumTv = (TextView) findViewById(R.id.attention_num_tv);
        attentionHeadTv = (TextView) findViewById(R.id.attention_head_tv);
        attentionTv = (TextView) findViewById(R.id.attention_tv);
        headHeadIv = (ImageView) findViewById(R.id.head_head_iv);

        // The background image and its cover get the same computed height, so the cover spans the
        // whole image.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headBgIv.getLayoutParams();
        params.height = ScreenUtils.getHeadBgHeight();
        headBgIv.setLayoutParams(params);
        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) headBgCoverIv.getLayoutParams();
        coverParams.height = ScreenUtils.getHeadBgHeight();
        headBgCoverIv.setLayoutParams(coverParams);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
            android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        tabAdapter = new ActivityTabAdapter(this, viewPager);

        XTabLayout.Tab tab1 = tabLayout.newTab();
        Bundle activityBundle = new Bundle();

        // Only one page is added, labelled by tabTitles[1] and given the profile's userId.
        activityBundle.putString("catename", tabTitles[1]);
        activityBundle.putString("userId", userId);
        tabAdapter.addPage(UserInfoFragment.class, activityBundle);

        View activityView = LayoutInflater.from(this).inflate(R.layout.item_tab_home, null);
        // The only tab's custom view provides the label field tab2Tv, which selectTabStyle index 1
        // styles.
        tab2Tv = (TextView) activityView.findViewById(R.id.tv_tab2);

        tab1.setCustomView(activityView);
        tab2Tv.setText(tabTitles[1]);
        tabLayout.addTab(tab1);
        // Tab 0 is selected, but style index 1 is applied because the single tab's label is
        // tab2Tv.
        tabLayout.getTabAt(0).select();
        selectTabStyle(1);
        viewPager.setCurrentItem(0);
        tabLayout.setVisibility(View.VISIBLE);
        shareIv.setImageResource(R.mipmap.share_white);

        // Shows zero counts until the first profile load replaces them.
        setTabCounts(0, 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userdetail;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }
}
