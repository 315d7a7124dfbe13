/*
 * Shows an order screen made of ten text tabs above a ViewPager that holds ten MyOrderFragment
 * pages, one page per tab, each built with its own "type" and "position" string arguments.
 * initViews looks up the views, styles the title bar and builds the pages. It then chooses the
 * starting page from the "curItem" intent extra and registers a page-change listener.
 * bindClickListeners routes taps on the title bar and the tabs to onClick. Both tab taps and
 * swipes end in selectTab, which restyles all ten tabs so that only the one matching the current
 * page index stands out. Tab N (field tabNTv, id R.id.tabN_tv) maps to page index N minus 1
 * everywhere in the class.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.pager.ActivityTabAdapter;
import com.ixvora.xzy.dialog.CustomerServiceHelper;
import com.ixvora.xzy.ui.fragment.MyOrderFragment;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;

/**
 * The view fields and the adapter stay null until initViews assigns them, so selectTab, onClick
 * and bindClickListeners can only work once initViews has run. The only other state shared between
 * methods is currentItem.
 */
public class MyOrderActivity extends BaseTitleActivity {

    /**
     * Found in initViews. Through onClick, its left view closes the screen and its right view
     * opens the customer service helper.
     */
    PublicTitle titleBar;
    /**
     * Page indexes 0 to 9 follow the tab order, so page i belongs to the tab field whose number is
     * i + 1.
     */
    ViewPager viewPager;
    /**
     * Holds the ten pages in the order initViews adds them, and that order alone decides each
     * page's index.
     */
    ActivityTabAdapter pagerAdapter;
    /**
     * tab1Tv stands for page 0, and each later field moves the page index up by one. Each field is
     * assigned in initViews, restyled in every selectTab branch and registered in
     * bindClickListeners.
     */
    TextView tab1Tv;
    TextView tab2Tv;
    TextView tab3Tv;
    TextView tab4Tv;
    TextView tab5Tv;
    TextView tab6Tv;
    TextView tab7Tv;
    TextView tab8Tv;
    TextView tab9Tv;
    /**
     * The last tab, for page 9, which is the highest index that selectTab and onClick handle.
     */
    TextView tab10Tv;

    // Highlights the tab at the given position and resets all others
    private void selectTab(int position) {
        // At most one of the ten branches runs, for positions 0 to 9. Each branch writes the text
        // color and the background of all ten tabs, so the previous selection never has to be
        // remembered or cleared on its own. Any other position matches no branch and leaves every
        // tab styled as it was.
        if (position == 0) {
            // The selected tab gets color_ffffff text and all the others get color_2d2c37.
            tab1Tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            tab2Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab3Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab4Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab5Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab6Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab7Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab8Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab9Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab10Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));

            // Every tab gets the same shape arguments (0.0F, 0, 15), so only the color resource
            // differs: color_f91535 for the selected tab and color_00000000 for the rest.
            BackgroundUtils.setShapeBackground(tab1Tv, 0.0F, 0, 15, R.color.color_f91535);
            BackgroundUtils.setShapeBackground(tab2Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab3Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab4Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab5Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab6Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab7Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab8Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab9Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab10Tv, 0.0F, 0, 15, R.color.color_00000000);
        }
        // Same pattern shifted by one: page 1 highlights tab2Tv. Each later branch moves the
        // highlight one tab further.
        if (position == 1) {
            tab1Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab2Tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            tab3Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab4Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab5Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab6Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab7Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab8Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab9Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab10Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));

            BackgroundUtils.setShapeBackground(tab1Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab2Tv, 0.0F, 0, 15, R.color.color_f91535);
            BackgroundUtils.setShapeBackground(tab3Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab4Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab5Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab6Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab7Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab8Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab9Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab10Tv, 0.0F, 0, 15, R.color.color_00000000);
        }
        if (position == 2) {
            tab1Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab2Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab3Tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            tab4Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab5Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab6Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab7Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab8Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab9Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab10Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));

            BackgroundUtils.setShapeBackground(tab1Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab2Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab3Tv, 0.0F, 0, 15, R.color.color_f91535);
            BackgroundUtils.setShapeBackground(tab4Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab5Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab6Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab7Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab8Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab9Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab10Tv, 0.0F, 0, 15, R.color.color_00000000);
        }
        if (position == 3) {
            tab1Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab2Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab3Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab4Tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            tab5Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab6Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab7Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab8Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab9Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab10Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));

            BackgroundUtils.setShapeBackground(tab1Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab2Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab3Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab4Tv, 0.0F, 0, 15, R.color.color_f91535);
            BackgroundUtils.setShapeBackground(tab5Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab6Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab7Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab8Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab9Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab10Tv, 0.0F, 0, 15, R.color.color_00000000);
        }
        if (position == 4) {
            tab1Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab2Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab3Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab4Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab5Tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            tab6Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab7Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab8Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab9Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab10Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));

            BackgroundUtils.setShapeBackground(tab1Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab2Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab3Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab4Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab5Tv, 0.0F, 0, 15, R.color.color_f91535);
            BackgroundUtils.setShapeBackground(tab6Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab7Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab8Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab9Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab10Tv, 0.0F, 0, 15, R.color.color_00000000);
        }
        if (position == 5) {
            tab1Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab2Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab3Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab4Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab5Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab6Tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            tab7Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab8Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab9Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab10Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));

            BackgroundUtils.setShapeBackground(tab1Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab2Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab3Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab4Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab5Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab6Tv, 0.0F, 0, 15, R.color.color_f91535);
            BackgroundUtils.setShapeBackground(tab7Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab8Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab9Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab10Tv, 0.0F, 0, 15, R.color.color_00000000);
        }
        if (position == 6) {
            tab1Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab2Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab3Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab4Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab5Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab6Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab7Tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            tab8Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab9Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab10Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));

            BackgroundUtils.setShapeBackground(tab1Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab2Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab3Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab4Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab5Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab6Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab7Tv, 0.0F, 0, 15, R.color.color_f91535);
            BackgroundUtils.setShapeBackground(tab8Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab9Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab10Tv, 0.0F, 0, 15, R.color.color_00000000);
        }
        if (position == 7) {
            tab1Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab2Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab3Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab4Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab5Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab6Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab7Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab8Tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            tab9Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab10Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));

            BackgroundUtils.setShapeBackground(tab1Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab2Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab3Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab4Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab5Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab6Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab7Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab8Tv, 0.0F, 0, 15, R.color.color_f91535);
            BackgroundUtils.setShapeBackground(tab9Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab10Tv, 0.0F, 0, 15, R.color.color_00000000);
        }
        if (position == 8) {
            tab1Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab2Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab3Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab4Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab5Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab6Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab7Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab8Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab9Tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            tab10Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));

            BackgroundUtils.setShapeBackground(tab1Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab2Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab3Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab4Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab5Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab6Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab7Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab8Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab9Tv, 0.0F, 0, 15, R.color.color_f91535);
            BackgroundUtils.setShapeBackground(tab10Tv, 0.0F, 0, 15, R.color.color_00000000);
        }
        // This is the last branch. An eleventh tab would need a new branch here and an extra line
        // in every existing branch, because each branch names all the tabs explicitly.
        if (position == 9) {
            tab1Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab2Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab3Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab4Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab5Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab6Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab7Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab8Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab9Tv.setTextColor(getResources().getColor(R.color.color_2d2c37));
            tab10Tv.setTextColor(getResources().getColor(R.color.color_ffffff));

            BackgroundUtils.setShapeBackground(tab1Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab2Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab3Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab4Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab5Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab6Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab7Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab8Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab9Tv, 0.0F, 0, 15, R.color.color_00000000);
            BackgroundUtils.setShapeBackground(tab10Tv, 0.0F, 0, 15, R.color.color_f91535);
        }
    }

    /**
     * initViews casts findViewById results for public_title_fl, vp and tab1_tv to tab10_tv, so
     * this layout must contain all of those ids. A missing id returns null and fails on first use.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    /**
     * Returns 0 instead of a separate title layout. The title bar used here is the PublicTitle
     * that initViews finds by R.id.public_title_fl.
     */
    @Override
    protected int getTitleLayoutId() {
        return 0;
    }

    /**
     * Picks the action by view id. Each tab branch jumps the pager without animation and restyles
     * the tabs directly. When the page really changes, ViewPager also reports it to the listener
     * added in initViews, which calls selectTab with the same index, so one highlight results
     * either way. Tapping the tab that is already shown still restyles through this branch.
     */
    @Override
    public void onClick(View v, Object tag) {
        int vId = v.getId();
        if (vId == R.id.public_title_left) {
            // Tapping the left title view closes this screen.
            finish();
        } else if (vId == R.id.public_title_right) {
            // Builds a new CustomerServiceHelper on every tap and shows it right away. Nothing
            // keeps a reference to it.
            new CustomerServiceHelper(this).show();
        } else if (vId == R.id.tab1_tv) {
            // For example, tapping tab1_tv shows page 0, the page built from args1 with type "-1".
            viewPager.setCurrentItem(0, false);
            selectTab(0);
        } else if (vId == R.id.tab2_tv) {
            viewPager.setCurrentItem(1, false);
            selectTab(1);
        } else if (vId == R.id.tab3_tv) {
            viewPager.setCurrentItem(2, false);
            selectTab(2);
        } else if (vId == R.id.tab4_tv) {
            viewPager.setCurrentItem(3, false);
            selectTab(3);
        } else if (vId == R.id.tab5_tv) {
            viewPager.setCurrentItem(4, false);
            selectTab(4);
        } else if (vId == R.id.tab6_tv) {
            viewPager.setCurrentItem(5, false);
            selectTab(5);
        } else if (vId == R.id.tab7_tv) {
            // tab7_tv opens page 6, which initViews built with type "1" rather than a type
            // matching its tab number.
            viewPager.setCurrentItem(6, false);
            selectTab(6);
        } else if (vId == R.id.tab8_tv) {
            viewPager.setCurrentItem(7, false);
            selectTab(7);
        } else if (vId == R.id.tab9_tv) {
            viewPager.setCurrentItem(8, false);
            selectTab(8);
        } else if (vId == R.id.tab10_tv) {
            // tab10_tv opens page 9, built from args10 with type "10".
            viewPager.setCurrentItem(9, false);
            selectTab(9);
        }
    }

    /**
     * Reads titleBar and the tab fields, so it must run after initViews has assigned them; with a
     * null titleBar, getLeftIv() would throw a NullPointerException. Each view is handed to
     * ClickUtils with this activity as the handler, and onClick then tells the views apart by id.
     */
    @Override
    public void bindClickListeners() {
        // The title bar's left and right views are the ones onClick matches as
        // R.id.public_title_left and R.id.public_title_right.
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
        ClickUtils.setOnClick(titleBar.getRightTv(), this);

        // Each tab is registered one by one. A tab left out of this list would get no click
        // handling, even though onClick has a branch for it.
        ClickUtils.setOnClick(tab1Tv, this);
        ClickUtils.setOnClick(tab2Tv, this);
        ClickUtils.setOnClick(tab3Tv, this);
        ClickUtils.setOnClick(tab4Tv, this);
        ClickUtils.setOnClick(tab5Tv, this);
        ClickUtils.setOnClick(tab6Tv, this);
        ClickUtils.setOnClick(tab7Tv, this);
        ClickUtils.setOnClick(tab8Tv, this);
        ClickUtils.setOnClick(tab9Tv, this);
        ClickUtils.setOnClick(tab10Tv, this);
    }

    /**
     * The starting page index, read from the "curItem" extra in initViews. It is 0 when the extra
     * is absent and is only read inside initViews.
     */
    int currentItem = 0;

    /**
     * Setup order matters. The views are looked up first, then the ten pages are added, the
     * adapter is attached, and the starting tab and page are chosen. The listener comes last.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // For example, a caller passing curItem = 4 starts on page 4, which shows tab5Tv
        // highlighted and a fragment built with type "5". Values outside 0 to 9 match no selectTab
        // branch, so the tabs keep their layout styling.
        currentItem = getIntent().getIntExtra("curItem", 0);

        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        viewPager = (ViewPager) findViewById(R.id.vp);

        // Sets the title text, then a right-side label that also carries the order_service icon.
        titleBar.setTitleTv("我的订单");
        titleBar.setRightText(R.mipmap.order_service, "客服");
        // The right label gets color_585763 text at size 12.0F.
        titleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_585763));
        titleBar.getRightTv().setTextSize(12.0F);
        // The 6dp gap between the icon and the label is turned into pixels by ScreenUtils.dp2px
        // before it is applied.
        titleBar.getRightTv().setCompoundDrawablePadding(ScreenUtils.dp2px(6.0F));

        // All ten lookups must come before selectTab(currentItem) below, because every selectTab
        // branch dereferences all ten tab fields.
        tab1Tv = (TextView) findViewById(R.id.tab1_tv);
        tab2Tv = (TextView) findViewById(R.id.tab2_tv);
        tab3Tv = (TextView) findViewById(R.id.tab3_tv);
        tab4Tv = (TextView) findViewById(R.id.tab4_tv);
        tab5Tv = (TextView) findViewById(R.id.tab5_tv);
        tab6Tv = (TextView) findViewById(R.id.tab6_tv);
        tab7Tv = (TextView) findViewById(R.id.tab7_tv);
        tab8Tv = (TextView) findViewById(R.id.tab8_tv);
        tab9Tv = (TextView) findViewById(R.id.tab9_tv);
        tab10Tv = (TextView) findViewById(R.id.tab10_tv);

        // Built from this activity and the pager. Page indexes follow the order of addPage calls,
        // so reordering these blocks changes which fragment each tab opens.
        pagerAdapter = new ActivityTabAdapter(this, viewPager);
        // The "position" string always equals the page index. The "type" values do not follow it:
        // from page 0 to page 9 they run -1, 0, 2, 3, 5, 6, 1, 8, 9, 10.
        Bundle args1 = new Bundle();
        args1.putString("type", "-1");
        args1.putString("position", "0");
        pagerAdapter.addPage(MyOrderFragment.class, args1);

        Bundle args2 = new Bundle();
        args2.putString("type", "0");
        args2.putString("position", "1");
        pagerAdapter.addPage(MyOrderFragment.class, args2);

        Bundle args3 = new Bundle();
        args3.putString("type", "2");
        args3.putString("position", "2");
        pagerAdapter.addPage(MyOrderFragment.class, args3);

        Bundle args4 = new Bundle();
        args4.putString("type", "3");
        args4.putString("position", "3");
        pagerAdapter.addPage(MyOrderFragment.class, args4);

        Bundle args5 = new Bundle();
        args5.putString("type", "5");
        args5.putString("position", "4");
        pagerAdapter.addPage(MyOrderFragment.class, args5);

        Bundle args6 = new Bundle();
        args6.putString("type", "6");
        args6.putString("position", "5");
        pagerAdapter.addPage(MyOrderFragment.class, args6);

        // Page 6, opened by tab7Tv, carries type "1", out of numeric order with its neighbors "6"
        // and "8".
        Bundle args7 = new Bundle();
        args7.putString("type", "1");
        args7.putString("position", "6");
        pagerAdapter.addPage(MyOrderFragment.class, args7);

        Bundle args8 = new Bundle();
        args8.putString("type", "8");
        args8.putString("position", "7");
        pagerAdapter.addPage(MyOrderFragment.class, args8);

        Bundle args9 = new Bundle();
        args9.putString("type", "9");
        args9.putString("position", "8");
        pagerAdapter.addPage(MyOrderFragment.class, args9);

        Bundle args10 = new Bundle();
        args10.putString("type", "10");
        args10.putString("position", "9");
        pagerAdapter.addPage(MyOrderFragment.class, args10);

        // The adapter is attached only after all ten pages are added, so the pager sees the full
        // set of pages from the start.
        viewPager.setAdapter(pagerAdapter);

        // selectTab is called directly here because the page-change listener is only added further
        // down. When setCurrentItem runs on the next line, no listener exists yet to restyle the
        // tabs.
        selectTab(currentItem);
        // Passing false jumps to the starting page without a scrolling animation.
        viewPager.setCurrentItem(currentItem, false);
        // The limit keeps up to ten pages alive on each side of the current one. With ten pages
        // the farthest one is nine away (page 0 to page 9), so every page, once created, stays
        // alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(10);
        // Swipes reach selectTab through onPageSelected. The scroll-progress and scroll-state
        // callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is the newly shown page index, and selectTab highlights the tab
                // numbered position + 1; for example, page 3 highlights tab4Tv.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onLoadData() {

    }
}
