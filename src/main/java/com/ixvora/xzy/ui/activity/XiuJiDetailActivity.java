/*
 * Shows one show entry passed in as a Serializable "showBean": its title as expandable text, the
 * current user's name and avatar, and an auto-playing banner of its photos taken from a
 * '|'-separated photo string. initView finds the views, then initData reads the entry, sizes the
 * banner and calls bindShow, so initView must run first. Tapping a photo opens
 * TouchImageViewActivity with a shared-element transition named after that photo's URL. On return,
 * onActivityReenter saves the returned extras, and the exit SharedElementCallback uses them to
 * remap the transition once.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.ui.widget.Banner;
import com.ixvora.xzy.ui.widget.ExpandableTextView;
import com.ixvora.xzy.ui.widget.OnItemClickListener;
import com.ixvora.xzy.ui.widget.ViewPagerLoad;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 秀记详情
 */
public class XiuJiDetailActivity extends BaseActivity {

    ExpandableTextView descriptionText;
    Banner banner;
    TextView pageIndicator;
    /**
     * Extras from the image viewer. Set in onActivityReenter and cleared by the exit callback
     * after one use.
     */
    private Bundle reenterBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xiuji_detail;
    }

    private void bindShow() {
        // The name and avatar come from the logged-in user's info, not from the show entry.
        nameText.setText(AMTApplication.getUserInfo().getNickName());
        ImageLoader2.getInstance().loadCircle(headImage, AMTApplication.getUserInfo().getHeadImg(), R.mipmap.headimg);
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // 从大图页返回时，按返回的下标重新映射共享元素
                if (reenterBundle != null) {
                    // Falls back to index 0 if the viewer returned no "index" extra.
                    int index = reenterBundle.getInt("index", 0);
                    /**
                     * 属性解释：
                     * names，可以看成是用来保存所有正在执行共享动画的这些控件的TransitionName的列表；
                     * sharedElements，可以看成是用来保存所有正在执行共享动画的这些控件的集合；
                     * */
                    sharedElements.clear();
                    names.clear();
                    // 然后，将重新调整后的 TransitionName 和控件重新添加进去
                    sharedElements.put(show.getPhoto().split("\\|")[index], sharedView);
                    // Clearing the bundle makes later exits that are not returns from the viewer
                    // keep the default mapping.
                    reenterBundle = null;
                }
            }
        });
        // split takes a regex, so '|' is escaped. For example "a.jpg|b.jpg" gives 2 photos and the
        // indicator starts at "1/2".
        final String[] photos = show.getPhoto().split("\\|");
        pageIndicator.setText("1/" + photos.length);
        List<String> choosedImgs = new ArrayList<>();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int currenetPostion) {
                // The indicator updates only for positions 1 through photos.length. With 3 photos,
                // position 2 shows "2/3", while position 0 or 4 leaves the text unchanged.
                if (currenetPostion <= photos.length && currenetPostion > 0)
                    pageIndicator.setText(currenetPostion + "/" + photos.length);
            }


        });
        for (int i = 0; i < photos.length; i++) {
            choosedImgs.add(photos[i]);
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped position and view are saved for the return transition. The
                    // transition name is the photo URL at that position, the same key the exit
                    // callback puts back.
                    photoIndex = position;
                    sharedView = view;
                    Intent intent = new Intent(XiuJiDetailActivity.this, TouchImageViewActivity.class);
                    intent.putExtra("images", show.getPhoto());
                    intent.putExtra("position", position);
                    Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        XiuJiDetailActivity.this, view,
                        show.getPhoto().split("\\|")[position]).toBundle();
                    ContextCompat.startActivity(XiuJiDetailActivity.this, intent, bundle);
                }
            });
        }
        // Autoplay is on and the banner turns every 3000 ms, using the collected photo URLs and
        // ViewPagerLoad to draw them.
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new ViewPagerLoad());
        banner.setImages(choosedImgs);
        banner.setAutoPlay(true);
        banner.setDelayTime(3000);
        banner.start();
    }
    private View sharedView;
    private int photoIndex;
    ShowBean show;

    @Override
    public void onViewClick(View v, Object position) {
        switch (v.getId()) {
            case R.id.close_iv:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, Object json) {
        if (isFinishing()) {
            return;
        }
    }

    ImageView closeButton;
    TextView nameText;
    ImageView headImage;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The extras are copied so the exit SharedElementCallback can read the returned index when
        // the transition runs.
        reenterBundle = new Bundle(data.getExtras());
    }
    @Override
    public void initData() {
        // The entry is read straight from the Intent, and its title and photo string are used
        // right away.
        show = (ShowBean) getIntent().getSerializableExtra("showBean");
        descriptionText.setContent(show.getTitle(),true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The banner is made as tall as the screen is wide, so it is square.
        layoutParams.height = ScreenUtils.getScreenWidth();
        banner.setLayoutParams(layoutParams);
        bindShow();
    }

    @Override
    public void initListener() {
        ClickUtils.setClickListener(closeButton, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        descriptionText = (ExpandableTextView) findViewById(R.id.expandable_text);
        banner = (Banner) findViewById(R.id.banner);
        pageIndicator = (TextView) findViewById(R.id.num_tv);
        closeButton = (ImageView) findViewById(R.id.close_iv);
        nameText = (TextView) findViewById(R.id.name_tv);
        headImage = (ImageView) findViewById(R.id.head_iv);
        BackgroundUtils.setRoundedBackground(pageIndicator, 0, 0, 20, R.color.color_50000000);

    }

    @Override
    public void onRequestError(String msg, String code, String obj) {

    }

    @Override
    public void onRequestStart(String msg) {
    }

    @Override
    public void onRequestEnd(String msg) {
    }

    @Override
    protected int getTitleId() {

        return 0;
    }

}
