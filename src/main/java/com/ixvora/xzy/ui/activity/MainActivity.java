/*
 * Runs the app's five-page main screen: a ViewPager of fragments switched through a custom bottom
 * bar, plus startup work and app-wide event handling. initViews builds the views and starts the
 * protocol-image request and push setup. setupPages then checks for updates (after a first-run
 * agreement dialog when needed), binds the push device when logged in, registers with RxBus and
 * fills the fragment list. Network results come back to onResult and are told apart by tag
 * strings, while RxBus methods react to coded events. Activity results and permission results go
 * to TakePhotoHelper first and then to the attached fragments.
 */
package com.ixvora.xzy.ui.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.GoodDetailImg;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.bean.VersionInfo;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.common.dialog.ActiveListDialog;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.common.dialog.HintDialog;
import com.ixvora.xzy.dialog.TopUpAgreementDialog;
import com.ixvora.xzy.dialog.UpdateDialog2;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.ActivityListRequest;
import com.ixvora.xzy.request.AddUserGroupRequest;
import com.ixvora.xzy.request.BindJpushRequest;
import com.ixvora.xzy.request.ProtocolImageListRequest;
import com.ixvora.xzy.request.VersionUpdatePresenter;
import com.ixvora.xzy.ui.fragment.CartFragment;
import com.ixvora.xzy.ui.fragment.ChaoWenFragment;
import com.ixvora.xzy.ui.fragment.EmptyFragment;
import com.ixvora.xzy.ui.fragment.FindFragment;
import com.ixvora.xzy.ui.fragment.HomeFragment;
import com.ixvora.xzy.ui.fragment.MineFragment;
import com.ixvora.xzy.ui.view.TakePhotoHelper;
import com.ixvora.xzy.ui.widget.MyScrollView;
import com.ixvora.xzy.ui.widget.NoScrollViewPager;
import com.ixvora.xzy.update.ApkUpdater;
import com.ixvora.xzy.util.ActivityStack;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.FileUtils;
import com.ixvora.xzy.util.PermissionUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * Implements BaseDataView so that each request built here with `this` reports back through
 * onLoadStart, onLoadEnd, onLoadError and onResult, distinguished only by the tag string given at
 * construction.
 */
public class MainActivity extends BaseTitleActivity implements BaseDataView {

    LinearLayout bottomLayout;
    /**
     * setupPages overwrites this from the launching intent's "item" extra, falling back to 2, the
     * third page.
     */
    int initialTab = 0; // 执行默认选中的item

    TextView tab1Text;
    TextView tab2Text;
    TextView tab3Text;
    TextView tab4Text;
    TextView tab5Text;

    RelativeLayout tab1Layout;
    RelativeLayout tab2Layout;
    RelativeLayout tab3Layout;
    RelativeLayout tab4Layout;
    RelativeLayout tab5Layout;

    NoScrollViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Backing list for pagerAdapter. Its order fixes page indexes 0 to 4, which must line up with
     * the tab layouts handled in onViewClick and updateTabs. It is filled once in setupPages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ClipboardManager clipboardManager;
    /**
     * Indexed by page position in onPageSelected and getPageTitle, so it needs at least as many
     * entries as fragments holds.
     */
    String[] pageTitles = new String [5];

    private boolean loggedIn;       // 当前是否登录
    /**
     * The tag strings in these fields are how onResult tells which request a result belongs to, so
     * each checked tag must differ from the others.
     */
    BindJpushRequest userPresenter;
    String bindJpushTag = "bindJpush";

    /**
     * Time of the last hint-showing back press, in milliseconds; starting at 0 makes the first
     * press always show the exit hint.
     */
    private long lastBackTime = 0;

    ActivityListRequest activityListPresenter;
    String activityListTag = "activityListTag";
    // 检查版本更新
    VersionUpdatePresenter versionPresenter;
    String versionUpdateTag = "versionUpdate";
    /**
     * Set only in onResult from the version result; writeExternalStorage reads it when the storage
     * permission result arrives.
     */
    VersionInfo versionInfo;
    /**
     * Built only when an update is offered and stays null otherwise, which onDestroy checks before
     * dismissing it.
     */
    private UpdateDialog2 updateDialog;

    TakePhotoHelper photoHelper;
    /**
     * Grows across picks and is not cleared in this class, so each pick is added to the earlier
     * ones before the cap of 9 in getPhotoSuc.
     */
    List<TImage> selectedImages = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();
    private String pendingTag;

    MyScrollView scrollView;

    String groupTag = "AddUserGroupPresenter";
    AddUserGroupRequest groupPresenter;
    RelativeLayout scrollLayout;
    TextView lineView;

    boolean flagP = false;
    boolean flagQ = false;

    ProtocolImageListRequest protocolPresenter;
    String protocolTag = "GetProtocolImgListPresenter";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {


        // The protocol image request starts before any view lookups; onResult stores its image
        // URLs in preferences.
        protocolPresenter = new ProtocolImageListRequest(protocolTag,this);
        protocolPresenter.loadProtocolImages();

        groupPresenter = new AddUserGroupRequest(groupTag,this);

        // photoHelper receives the saved state so a pick in progress can resume after recreation;
        // code 34 must match the RxSubscribe code on getPhotoSuc and getPhotoFaile.
        photoHelper = new TakePhotoHelper(this);
        photoHelper.onCreate2(savedInstanceState);
        photoHelper.setRxBusCode(34);

        // Titles follow tab order and become the screen title through onPageSelected.
        pageTitles[0] = getString(R.string.main_tab1);
        pageTitles[1] = getString(R.string.main_tab2);
        pageTitles[2] = getString(R.string.main_tab3);
        pageTitles[3] = getString(R.string.main_tab4);
        pageTitles[4] = getString(R.string.main_tab5);

        tab1Text = (TextView) findViewById(R.id.tab1_tv);
        tab2Text = (TextView) findViewById(R.id.tab2_tv);
        tab3Text = (TextView) findViewById(R.id.tab3_tv);
        tab4Text = (TextView) findViewById(R.id.tab4_tv);
        tab5Text = (TextView) findViewById(R.id.tab5_tv);

        tab1Layout = (RelativeLayout) findViewById(R.id.tab1_rl);
        tab2Layout = (RelativeLayout) findViewById(R.id.tab2_rl);
        tab3Layout = (RelativeLayout) findViewById(R.id.tab3_rl);
        tab4Layout = (RelativeLayout) findViewById(R.id.tab4_rl);
        tab5Layout = (RelativeLayout) findViewById(R.id.tab5_rl);

        viewPager = (NoScrollViewPager) findViewById(R.id.activity_main_vp);
        bottomLayout = (LinearLayout) findViewById(R.id.activity_main_bottom_ll);

        scrollView = (MyScrollView) findViewById(R.id.myscrollview);
        scrollLayout = (RelativeLayout) findViewById(R.id.scroll_rl);
        lineView = (TextView) findViewById(R.id.line_tv);

        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);

        // 圆角背景使用
        BackgroundUtils.setCornerRadiiBackground(scrollLayout,
                0,0,
                40.0F,40.0F,
                0.0F,0.0F,
                R.color.color_ffffff);

        // 圆角背景使用
        BackgroundUtils.setRoundedBackground(lineView,
                0.0F,0,
                3,
                R.color.color_3d83ff);

        UiUtils.setElevationCompat(scrollView,
                5,
                0);

        // 改变滚动条布局-Margins

        RelativeLayout.LayoutParams paramsScroll = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // The top margin is the screen height minus 80dp, so the scroll view starts 80dp above the
        // screen's bottom edge. For example, if dp2px(80) gives 240px on a 1920px-tall screen, the
        // margin is 1680px.
        paramsScroll.setMargins(0,
                ScreenUtils.getScreenHeight()-ScreenUtils.dp2px(80.0F),
                0,
                0);
        scrollView.setLayoutParams(paramsScroll);

        // Push setup uses the application context: wake-up is disabled and debug mode is off
        // before init. After init, the notification count is limited to the latest one.
        JCoreInterface.setWakeEnable(AMTApplication.getInstance(),false);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(AMTApplication.getInstance());
        JPushInterface.setLatestNotificationNumber(AMTApplication.getInstance(), 1);
    }

    @Override
    public void bindClicks() {
        // All five tab layouts route their clicks to onViewClick, with this activity as the
        // handler.
        ClickUtils.setOnClick(tab1Layout, this);
        ClickUtils.setOnClick(tab2Layout, this);
        ClickUtils.setOnClick(tab3Layout, this);
        ClickUtils.setOnClick(tab4Layout, this);
        ClickUtils.setOnClick(tab5Layout, this);
    }

    @Override
    public void setupPages() {
        //复制style文件到sdcard
        File sdcard = getExternalFilesDir(null);
        // getExternalFilesDir can return null when external storage is unavailable; the asset copy
        // is then skipped.
        if (sdcard != null) {
            String sdPath = sdcard.getAbsolutePath();
            String filePathName = sdPath + File.separator + "style.data";
            FileUtils.copyAssetFile(this, "/assets/style.data", filePathName);
        }

        activityListPresenter = new ActivityListRequest(activityListTag, this);
        // KEY_FIRST_INTER, read with TRUE as the default, decides whether the agreement dialog
        // comes first. In that case the version check waits for a click on the dialog instead of
        // starting right away.
        if ((Boolean) PreferenceUtils.get("KEY_FIRST_INTER", Boolean.TRUE)) {
            TopUpAgreementDialog topUpDialog = new TopUpAgreementDialog(this);
            topUpDialog.setOnClickListener(new ClickListener() {
                @Override
                public void onClick2(View v, Object data) {
                    // One dialog button closes every activity in the stack; the other starts the
                    // same version check as the else branch.
                    if (v.getId() == R.id.dialog_topup_agreement_tv2) {
                        ActivityStack.getInstance().finishAll();
                    } else if (v.getId() == R.id.dialog_topup_agreement_tv) {
                        // MainActivity.this is required here because `this` is the anonymous
                        // ClickListener.
                        versionPresenter = new VersionUpdatePresenter(versionUpdateTag, MainActivity.this);
                        versionPresenter.checkVersionUpdate();
                    }
                }
            });
            topUpDialog.show();
        } else {
            versionPresenter = new VersionUpdatePresenter(versionUpdateTag, this);
            versionPresenter.checkVersionUpdate();
        }



        UserInfo userInfo = AMTApplication.getUserInfo();
        // All four conditions must hold: user info is present, the id and mobile are non-empty,
        // and the stored login flag, which defaults to false, is true.
        loggedIn = userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getMobile()) && (Boolean) PreferenceUtils.get("KEY_IS_LOGIN", Boolean.FALSE);
        if (loggedIn) {
            userPresenter = new BindJpushRequest(bindJpushTag, this);
            userPresenter.bindDevice();
        }

        // Registration must come before any RxBus post meant for this activity; onDestroy
        // unregisters.
        RxBus.getDefault().register(this);

        initialTab = getIntent().getIntExtra("item", 2);
        // The adapter reads fragments on demand, so it can be built before the list is filled, as
        // long as filling ends before setAdapter.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Position must stay below 5, the length of pageTitles.
                return pageTitles[position];
            }
        };

        // 设置选中的item
        updateTabs(initialTab);
        // The preference flags decide pages 0 and 2: a value of 1 gives the real fragment and any
        // other value gives an EmptyFragment. Either way one page is added, so the indexes never
        // shift.
        if(((Integer)PreferenceUtils.get("KEY_OPEN_VIDEO",0))==1){
            fragments.add(new FindFragment());
        }else{
            fragments.add(new EmptyFragment());
        }

        fragments.add(new ChaoWenFragment());

        if(((Integer)PreferenceUtils.get("KEY_OPEN_GOOD",0))==1){
            fragments.add(new HomeFragment());
        }else{
            fragments.add(new EmptyFragment());
        }
        // Each branch above adds exactly one fragment, so the list always ends with five pages in
        // tab order.
        fragments.add(new CartFragment());
        fragments.add(new MineFragment());
        // setAdapter runs after the list is full, so getCount reports all five pages from the
        // start.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the screen title follows the page here; the bottom bar highlight is changed
                // separately through updateTabs.
                setTitle(pageTitles[position]);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // false skips the scroll animation. The highlight for initialTab was already applied by
        // updateTabs above.
        viewPager.setCurrentItem(initialTab, false);
        // 缓存5个Fragments
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onViewClick(View v, Object data) {
        // Each branch updates the highlight and jumps to the matching page without animation;
        // clicks on any other view do nothing.
        if (R.id.tab1_rl == v.getId()) {
            updateTabs(0);
            viewPager.setCurrentItem(0, false);
        } else if (R.id.tab2_rl == v.getId()) {
            updateTabs(1);
            viewPager.setCurrentItem(1, false);
        } else if (R.id.tab3_rl == v.getId()) {
            updateTabs(2);
            viewPager.setCurrentItem(2, false);
        } else if (R.id.tab4_rl == v.getId()) {
            updateTabs(3);
            viewPager.setCurrentItem(3, false);
        } else if (R.id.tab5_rl == v.getId()) {
            updateTabs(4);
            viewPager.setCurrentItem(4, false);
        }
    }

    /**
     * Handles code 5 events on the main thread; nothing happens while the activity is already
     * finishing.
     */
    @RxSubscribe(code = 5, observeOnThread = EventThread.MAIN)
    public void tokenFaile(String faile) {
        if (!isFinishing()) {
            // The login flag, the in-memory user and the stored users are all cleared, so the
            // loggedIn check in setupPages fails on the next start.
            PreferenceUtils.put("KEY_IS_LOGIN", Boolean.FALSE);
            MainActivity.this.showToast(R.string.token_fiale);

            // 启动登录页
            AMTApplication.setUserInfo(null);
            UserInfoStore.getInstance().deleteAll();
            UiUtils.startActivityMaybeClose(this, EntryActivity.class, true);

            // 关闭Activity堆栈
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * Does the same logout as tokenFaile, but keeps MainActivity open and shows the event's string
     * in a HintDialog whose cancel is disabled.
     */
    @RxSubscribe(code = 3, observeOnThread = EventThread.MAIN)
    public void downLine(String str) {

        if (!isFinishing()) {
            PreferenceUtils.put("KEY_IS_LOGIN", Boolean.FALSE);

            // 启动登录页
            AMTApplication.setUserInfo(null);
            UserInfoStore.getInstance().deleteAll();

            // 关闭除MainActivity以外的Activity
            ActivityStack.getInstance().finishOthers(MainActivity.class);

            HintDialog dialog = new HintDialog(MainActivity.this, 7, str, null, "");
            dialog.disableCancel();
            dialog.show();
        }
    }

    @RxSubscribe(code = 34, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult tResult) {
        for (int i = 0; i < tResult.getImages().size(); i++) {
            // Inserting at index size() appends each picked image, keeping the pick order after
            // any images already held.
            selectedImages.add(selectedImages.size(), tResult.getImages().get(i));
        }

        //如果选择的图片超过9张，那么从最后去掉多余的图片
        int imgSize = selectedImages.size();
        // Example: with 7 images held and 4 picked, the size is 11; removing index 10 and then 9
        // leaves the first 9, so the newest picks are the ones dropped.
        while (imgSize > 9) {
            selectedImages.remove(--imgSize);
        }

        Intent in = new Intent(this, ReleaseTrendActivity.class);
        // The cast relies on the list being Serializable, which ArrayList is.
        in.putExtra("list", (Serializable) selectedImages);
        startActivity(in);
    }

    @RxSubscribe(code = 34, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String s) {
        ToastUtils.show(s);
    }

    @RxSubscribe(code = 27, observeOnThread = EventThread.MAIN)
    public void locationFaile(String ok) {
        // Only the value "2" acts here. It matches the code 27 and data "2" that
        // writeExternalStorage passes to showConfirmDialog, and opens this app's system settings.
        if (TextUtils.equals("2", ok)) {
            UiUtils.openAppSettings(this);
        }
    }

    @RxSubscribe(code = 201, observeOnThread = EventThread.MAIN)
    public void selectHome(int position) {
        // Unlike tab clicks, this scrolls with animation. updateTabs leaves the bar unchanged for
        // positions outside 0 to 4.
        viewPager.setCurrentItem(position);
        updateTabs(position);
    }

    //跳转趣文tab
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String ok) {
        // The string's content is ignored; any code 164 event jumps to page 1.
        updateTabs(1);
        viewPager.setCurrentItem(1, false);
    }

    @RxSubscribe(code = 26, observeOnThread = EventThread.MAIN)
    public void writeExternalStorage(String ok) {
        // This is the code 26 result of the storage permission requested from the update dialog;
        // "1" starts the download.
        if ("1".equals(ok)) {
            startUpdate(versionInfo);
            // For any update type other than "2" the dialog is closed. For "2" it stays on screen
            // while the download runs.
            if (!TextUtils.equals("2", versionInfo.getUpdtype())) {
                updateDialog.dismiss();
                skipUpdate();
            }
        } else {
            // Any other result asks the user to open settings; the code 27 and data "2" lead to
            // locationFaile.
            showConfirmDialog(27, getString(R.string.main_write_fail)
                    , getString(R.string.dialog_cancel), getString(R.string.admin_setting)
                    , "2");
        }
    }

    /**
     * Gives the selected tab color_fa114b and its pressed icon, and gives every other tab
     * color_1e2030 and its normal icon. A position outside 0 to 4 changes nothing. Only the bar
     * changes, so callers set the page themselves.
     */
    private void updateTabs(int position) {
        if (position == 0) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_fa114b));
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab1_pressed, 0, 0);

            tab2Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab2_normal, 0, 0);

            tab3Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab3_normal, 0, 0);

            tab4Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab4_normal, 0, 0);

            tab5Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab5Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab5_normal, 0, 0);
        } else if (position == 1) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab1_normal, 0, 0);

            tab2Text.setTextColor(getResources().getColor(R.color.color_fa114b));
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab2_pressed, 0, 0);

            tab3Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab3_normal, 0, 0);

            tab4Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab4_normal, 0, 0);

            tab5Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab5Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab5_normal, 0, 0);
        } else if (position == 2) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab1_normal, 0, 0);

            tab2Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab2_normal, 0, 0);

            tab3Text.setTextColor(getResources().getColor(R.color.color_fa114b));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab3_pressed, 0, 0);

            tab4Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab4_normal, 0, 0);

            tab5Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab5Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab5_normal, 0, 0);
        } else if (position == 3) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab1_normal, 0, 0);

            tab2Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab2_normal, 0, 0);

            tab3Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab3_normal, 0, 0);

            tab4Text.setTextColor(getResources().getColor(R.color.color_fa114b));
            tab4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab4_pressed, 0, 0);

            tab5Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab5Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab5_normal, 0, 0);
        } else if (position == 4) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab1_normal, 0, 0);

            tab2Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab2_normal, 0, 0);

            tab3Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab3_normal, 0, 0);

            tab4Text.setTextColor(getResources().getColor(R.color.color_1e2030));
            tab4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab4_normal, 0, 0);

            tab5Text.setTextColor(getResources().getColor(R.color.color_fa114b));
            tab5Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab5_pressed, 0, 0);
        }
    }

    // 弹出确定框
    public void showConfirmDialog(final int rxcode, String text
            , String text2, String text3, Object obj) {
        // The dialog receives rxcode and carries obj as its data; setCancelable(true) lets back or
        // an outside touch close it.
        ConfirmDialog dialog = new ConfirmDialog(this, rxcode, 0
                , text, text2, text3, false);
        dialog.setCancelable(true);
        dialog.setData(obj);
        dialog.show();
    }

    @RxSubscribe(code = 7, observeOnThread = EventThread.MAIN)
    public void dialogSure(String ok) {
        // Logs out and opens the entry screen only for "2". Unlike tokenFaile, it leaves
        // KEY_IS_LOGIN and the activity stack as they are.
        if (TextUtils.equals("2", ok)) {
            // 启动登录页
            AMTApplication.setUserInfo(null);
            UserInfoStore.getInstance().deleteAll();
            UiUtils.startActivityMaybeClose(this, EntryActivity.class, true);
        }
    }

    // 下载新版本安装包
    private void startUpdate(VersionInfo update) {
        // Only the download URL is passed on; onResult has already checked that it ends in .apk.
        ApkUpdater.showDownloadDialog(this, update.getUpdurl());
    }

    /**
     * Load start, end and error are ignored for every tag, so a failed request shows nothing from
     * this class.
     */
    @Override
    public void onLoadStart(String tag) {
    }

    @Override
    public void onLoadEnd(String tag) {
    }

    @Override
    public void onLoadError(String tag, String code, String errorMsg) {
    }

    @Override
    public void onResult(String tag, Object obj) {

        if (TextUtils.equals(versionUpdateTag, tag)) {
            versionInfo = (VersionInfo) obj;
            // Versions are compared part by part between the dots, using the leading digits of each
            // part. For example, "2.10.0" is newer than "2.9.0" because 10 > 9.
            String serverVersion = versionInfo.getNewversion().replaceAll("\\.", "");
            // An empty server version stops here.
            if (TextUtils.isEmpty(serverVersion)) {
                return;
            }
            // An update is offered only when all of these hold: the installed version compares
            // lower, the update type is not "0", and the URL ends in .apk. Otherwise skipUpdate
            // runs.
            if (ScreenUtils.compareVersionNames(ScreenUtils.getVersionName(this), versionInfo.getNewversion()) < 0 &&
                    null != versionInfo && !"0".equals(versionInfo.getUpdtype()) && versionInfo.getUpdurl().endsWith(".apk")) {
                updateDialog = new UpdateDialog2(this, versionInfo.getNewversion(), versionInfo.getUpdinfo(), versionInfo.getUpdtype());
                updateDialog.setListener(new ClickListener() {
                    @Override
                    public void onClick2(View v, Object data) {
                        int id = v.getId();
                        // "Update now" first requests storage permission under code 26; the
                        // download itself starts in writeExternalStorage.
                        if (id == R.id.dialog_update_now) {
                            PermissionUtils.requestPermissions(MainActivity.this, 26
                                    , "android.permission.WRITE_EXTERNAL_STORAGE");
                        } else if (id == R.id.dialog_update_no) {
                            skipUpdate();
                        }
                    }
                });
                updateDialog.disableCancel();
                updateDialog.show();
            } else {
                skipUpdate();
            }
        } else if (TextUtils.equals(activityListTag, tag)) {
            List activeList = (List) obj;
            // Only a non-empty list opens ActiveListDialog.
            if (activeList.size() > 0) {
                ActiveListDialog activeDialog = new ActiveListDialog(this, activeList);
                activeDialog.show();
            }
        } else if (TextUtils.equals(protocolTag, tag)) {
            List<GoodDetailImg> list = ((List<GoodDetailImg>) obj);
            // At least two images are needed: the first URL goes under KEY_GOOD_ZULIN and the
            // second under KEY_GOOD_WENTI. With fewer images, neither key changes.
            if (list.size() >= 2) {
                PreferenceUtils.put("KEY_GOOD_ZULIN", list.get(0).getImg_url());
                PreferenceUtils.put("KEY_GOOD_WENTI", list.get(1).getImg_url());
            }
        }

    }

    private void skipUpdate() {

    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Passes the reentry intent on to RxBus subscribers of code 6, after the framework
        // handling in super.
        RxBus.getDefault().post(6, data);
    }

    /**
     * 委托每个fragment都走 onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 交给TakePhotoHelper处理拍照结果
        photoHelper.onActivityResult2(requestCode, resultCode, data);
        // photoHelper sees the result before the base class and the fragments do.
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fm = this.getSupportFragmentManager();
        // This loop covers only the top-level fragments and skips null entries;
        // dispatchActivityResult then descends into their children.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment fragment = fm.getFragments().get(i);
            if (fragment == null) continue;
            dispatchActivityResult(fragment, requestCode, resultCode, data);
        }
    }

    /**
     * 统一处理每个Fragment
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent intent) {
        // Depth-first order: a fragment gets the result before its children, and each child then
        // recurses into its own child fragments.
        fragment.onActivityResult(requestCode, resultCode, intent);
        List<Fragment> childFrags = fragment.getChildFragmentManager().getFragments();
        if (null != childFrags) {
            for (Fragment f : childFrags) {
                if (null != f) {
                    dispatchActivityResult(f, requestCode, resultCode, intent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The update dialog is dismissed before the activity is destroyed, so it does not outlive
        // its window.
        if (null != updateDialog)
            updateDialog.dismiss();
        // Matches the register call in setupPages so RxBus stops delivering to this activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 两次返回键退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press counts; repeats from a held key go straight to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Example: presses at 1000 ms and 2500 ms are 1500 ms apart, so the second one exits.
            // Presses at 1000 and 3500 are 2500 ms apart, so the hint shows again and the timer
            // restarts.
            if (System.currentTimeMillis() - lastBackTime > 2000L) {
                ToastUtils.showRes(R.string.double_click_exit_hint);
                lastBackTime = System.currentTimeMillis();
                return true;
            }
            // SEL_KEY_LAT and SEL_KEY_LON are blanked before every activity is finished;
            // super.onKeyDown still runs afterwards.
            PreferenceUtils.put("SEL_KEY_LAT", "");
            PreferenceUtils.put("SEL_KEY_LON", "");
            ActivityStack.getInstance().finishAll();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限结果分发给TakePhotoHelper和每个Fragment
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // photoHelper gets the result first. Each top-level fragment gets it next, without
        // recursing into children as activity results do.
        photoHelper.handlePermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Guards against a null list before iterating.
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves photoHelper's state so onCreate2 in initViews can restore it when the activity is
        // recreated.
        photoHelper.onSaveInstanceState2(outState);
        super.onSaveInstanceState(outState);
    }
}
