/*
 * Shows swipeable guide images whose addresses come as a "|"-separated string in the "indexImgs"
 * extra, with one dot for each image. initData splits the string, builds an ImageView for each
 * part, gives them to the pager and adds the dots. The page listener then recolours the dots and
 * shows the next button only on the last page, and that button opens EntryActivity. Back presses
 * do nothing, so the button is the way out.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.pager.SimpleViewPagerAdapter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseTitleActivity {


    /**
     * Number of images, equal to the number of pages and dots; the last page index is pageCount -
     * 1.
     */
    private int pageCount;

    private ViewPager viewPager;
    private List<View> pages;
    private LinearLayout indicatorLayout;
    private TextView nextBtn;
    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {
        String index_guide = getIntent().getStringExtra("indexImgs");
        // The bar is escaped because split takes a regex; "a|b|c" gives three pages.
        String[] imgs = index_guide.split("\\|");
        pageCount = imgs.length;
        pages = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < pageCount; i++) {
            // Inflated with no parent, and only the inner ImageView is kept as the page.
            ImageView img = (ImageView) inflater.inflate(R.layout.guide_image_item,null).findViewById(R.id.guide_image_item_iv);
            ImageLoader2.getInstance().loadThumbnail(img, imgs[i],0);
            pages.add(img);
        }

//		把page交给Adapter
        viewPager.setAdapter(new SimpleViewPagerAdapter(pages));
        // The dots must exist before the next line colours the first one.
        addIndicators();
        // onPageSelected does not run for the page shown at start, so the first dot is marked
        // here.
        BackgroundUtils.setOvalBackground(indicatorLayout.getChildAt(0), 10, 10, R.color.color_05f3d2);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(nextBtn,this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images the button shows at position 2 and is hidden at 0 and 1;
                // INVISIBLE keeps its space in the layout.
                if (position == pageCount - 1) {
                    nextBtn.setVisibility(View.VISIBLE);
                }
                if (position != pageCount - 1) {
                    if (nextBtn.getVisibility() == View.VISIBLE)
                        nextBtn.setVisibility(View.INVISIBLE);
                }
                // All dots are reset first, so only the selected one stays highlighted.
                for (int i = 0; i < pageCount; i++) {
                    BackgroundUtils.setOvalBackground(indicatorLayout.getChildAt(i), 10, 10, R.color.color_dcdcdc);
                }
                BackgroundUtils.setOvalBackground(indicatorLayout.getChildAt(position), 10, 10,R.color.color_3699ff);
            }


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.activity_guide_viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.in_ll);
        nextBtn = (TextView) findViewById(R.id.bt_next);
        BackgroundUtils.setCornerBackground(nextBtn,0.0F,0,30,R.color.color_3699ff);
    }

    /**
     * 设置ViewPager指示器图标
     */
    private void addIndicators() {
        for (int i = 0; i < pageCount; i++) {
            ImageView indicator = new ImageView(this);
            BackgroundUtils.setOvalBackground(indicator, 10, 10, R.color.color_dcdcdc);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10dp gap follows each dot, the last one included.
            layoutParams.setMargins(0, 0, ScreenUtils.dp2px(10.0F), 0);
            indicatorLayout.addView(indicator, layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick2(View v, Object object) {
        switch (v.getId()){
            case R.id.bt_next:
                UiUtils.startActivityMaybeClose(this,EntryActivity.class,true);
                break;
        }
    }
}
