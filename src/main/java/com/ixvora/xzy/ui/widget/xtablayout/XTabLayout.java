/*
 * Holds its tabs in a horizontal LinearLayout inside the scroll view and records the choice in
 * selectedTab. Every selection, whether from a tap, from code or from the pager, goes through
 * selectTab, which marks the views, scrolls and then tells the listeners. onDraw places the
 * underline from indicatorPosition and indicatorOffset, which setScrollPosition updates while a
 * pager scrolls.
 */
package com.ixvora.xzy.ui.widget.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs that scrolls sideways when it is wider than the screen. A tab shows its own view
 * (setCustomView) or a text, which then gets a line under it while selected. Tapping a tab selects
 * it; setupWithViewPager makes one text tab per page and keeps tabs and pages in step.
 */
public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * The strip holds the tab's own FrameLayout, and a click on it selects the tab through its
     * parent; position stays -1 until addTab places the tab.
     */
    public static class Tab {
        private final XTabLayout parent;
        private final FrameLayout view;
        private View customView;
        private int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        /**
         * Replaces whatever the tab showed before; a non-null customView turns the underline off
         * while this tab is selected.
         */
        public Tab setCustomView(View customView) {
            this.customView = customView;
            view.removeAllViews();
            view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return this;
        }

        public Tab setText(CharSequence text) {
            TextView textView = new TextView(view.getContext());
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(UiUtils.getColor(R.color.color_222222));
            int padding = (int) (12 * view.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, 0, padding, 0);
            view.removeAllViews();
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Cleared so the underline is drawn for this tab again after it had a custom view.
            customView = null;
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    /**
     * Tab views are held in tab order; indexes in tabs and in strip match because addTab fills
     * both and setupWithViewPager empties both.
     */
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    /**
     * 2dp in pixels, for example 6px at density 3.
     */
    private final int indicatorHeight;
    private Tab selectedTab;
    private ViewPager pager;
    /**
     * Kept so that a later setupWithViewPager can unhook the earlier pager before it links a new
     * one.
     */
    private OnTabSelectedListener pagerTabListener;
    private ViewPager.OnPageChangeListener pagerPageListener;
    private int indicatorPosition;
    private float indicatorOffset;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // With fillViewport, and weight 1 on each tab, tabs that are narrower together than the
        // view share the spare width, while a wider row scrolls.
        setFillViewport(true);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(UiUtils.getColor(R.color.color_ff5b5b));
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        // The tab's index in tabs becomes its position, which the pager link uses as the page
        // number.
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    /** Moves the line and the scroll to the tab at position, offset (0 to 1) towards the next one. */
    public void setScrollPosition(int position, float offset, boolean updateSelectedText) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        indicatorPosition = position;
        indicatorOffset = offset;
        View tabView = tabs.get(position).view;
        // Centres the tab and then moves on by offset times its width: a tab at left 300 that is
        // 100 wide, in a 400-wide view, scrolls to 300 - 150 = 150 at offset 0 and to 200 at
        // offset 0.5.
        smoothScrollTo(tabView.getLeft() + (int) (offset * tabView.getWidth()) - (getWidth() - tabView.getWidth()) / 2, 0);
        if (updateSelectedText) {
            updateSelected(tabs.get(position));
        }
        invalidate();
    }

    /** One text tab per page of the pager, titled by the adapter; tabs and pages follow each other. */
    public void setupWithViewPager(final ViewPager viewPager) {
        // Stops the old pager from driving these tabs or following them.
        if (pager != null) {
            pager.removeOnPageChangeListener(pagerPageListener);
            listeners.remove(pagerTabListener);
        }
        pager = viewPager;
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // addTab selects the first tab and the pager's current tab is selected next, both
                // before pagerTabListener is registered, so building the tabs never calls
                // setCurrentItem.
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            Tab current = getTabAt(viewPager.getCurrentItem());
            if (current != null) {
                selectTab(current);
            }
        }
        pagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // A tab's position equals its page index because the tabs are built one per page,
                // in order.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        addOnTabSelectedListener(pagerTabListener);
        pagerPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves only the line and the scroll; the selection itself changes in
                // onPageSelected.
                setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // The tab != selectedTab check stops the loop in which a tap selects a tab, sets
                // the pager's item, and the pager then reports that page back.
                if (tab != null && tab != selectedTab) {
                    selectTab(tab);
                }
            }
        };
        viewPager.addOnPageChangeListener(pagerPageListener);
    }

    void selectTab(Tab tab) {
        // Copied so that a listener may add or remove listeners during the callbacks without
        // breaking these loops.
        List<OnTabSelectedListener> told = new ArrayList<>(listeners);
        // Choosing the tab that is already selected only reports a reselect and moves nothing.
        if (tab == selectedTab) {
            for (OnTabSelectedListener l : told) {
                l.onTabReselected(tab);
            }
            return;
        }
        Tab old = selectedTab;
        updateSelected(tab);
        setScrollPosition(tab.position, 0f, false);
        // Listeners hear the old tab's unselect before the new tab's select.
        if (old != null) {
            for (OnTabSelectedListener l : told) {
                l.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener l : told) {
            l.onTabSelected(tab);
        }
    }

    private void updateSelected(Tab tab) {
        selectedTab = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No underline is drawn before any selection, for a tab with a custom view, or when the
        // position lies past the tabs.
        if (selectedTab == null || selectedTab.customView != null || indicatorPosition >= tabs.size()) {
            return;
        }
        View from = tabs.get(indicatorPosition).view;
        // The last tab has no next tab, so from and to are the same view and the line stays under
        // it.
        View to = indicatorPosition + 1 < tabs.size() ? tabs.get(indicatorPosition + 1).view : from;
        // Both edges are taken between the two tabs' edges by indicatorOffset, so the line slides
        // toward the next tab as the pager scrolls.
        int left = AnimationUtils2.lerp(from.getLeft(), to.getLeft(), indicatorOffset);
        int right = AnimationUtils2.lerp(from.getRight(), to.getRight(), indicatorOffset);
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
