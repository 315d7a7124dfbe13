/*
 * A header with three tabs that keeps the tab highlight and an RxBus event in step. After
 * inflation it builds three tabs from the same custom layout, then selects and styles the first
 * one. Only then does it start listening, so that startup selection posts nothing. When the user
 * picks a tab, the titles are restyled and code 101 is posted with 11, 12 or 13; setType takes
 * those same values to select and restyle a tab from outside. The view registers with RxBus on
 * inflate and unregisters on detach.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.xtablayout.XTabLayout;

//切换头部tab
public class PublicMainHead extends LinearLayout implements ClickListener,
    XTabLayout.OnTabSelectedListener {

  private Context context;
  XTabLayout tabLayout;
  TextView tab1Text, tab2Text,tab3Text;
  private int currentTabIndex;

  public PublicMainHead(@NonNull Context context) {
    super(context);
    this.context = context;
  }

  public PublicMainHead(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public PublicMainHead(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }


  @Override
  public void onClick2(View view, Object param) {
    switch (view.getId()) {
      default:
        break;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Removes the listener and RxBus registration added in onFinishInflate, so the detached view
    // gets no further tab or bus callbacks.
    tabLayout.removeOnTabSelectedListener(this);
    RxBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    RxBus.getDefault().register(this);
    // tabLayout and all three title fields are set only here, so setType and setTabTitle need
    // inflation to have finished.
    tabLayout = (XTabLayout) findViewById(R.id.activity_tab_layout1);
    XTabLayout.Tab tab1 = tabLayout.newTab();
    // Each tab gets its own inflated copy of item_tab2, so the three title TextViews are separate
    // even though they share the id tv_tab2.
    View view1 = LayoutInflater.from(context).inflate(R.layout.item_tab2, null);
    tab1Text = (TextView) view1.findViewById(R.id.tv_tab2);
    tab1.setCustomView(view1);

    XTabLayout.Tab tab2 = tabLayout.newTab();
    View view2 = LayoutInflater.from(context).inflate(R.layout.item_tab2, null);
    tab2Text = (TextView) view2.findViewById(R.id.tv_tab2);
    tab2.setCustomView(view2);

    XTabLayout.Tab tab3 = tabLayout.newTab();
    View view3 = LayoutInflater.from(context).inflate(R.layout.item_tab2, null);
    tab3Text = (TextView) view3.findViewById(R.id.tv_tab2);
    tab3.setCustomView(view3);

    tab1Text.setText(R.string.home_tab1);
    tab2Text.setText(R.string.home_tab2);
    tab3Text.setText(R.string.home_tab3);

    tabLayout.addTab(tab1);
    tabLayout.addTab(tab2);
    tabLayout.addTab(tab3);
    // Tab 0 is selected before the listener is added, so onTabSelected is not called for it here;
    // that is why setTabTitle(0) is called explicitly below.
    XTabLayout.Tab tabAt = tabLayout.getTabAt(0);
    tabAt.select();
    tabLayout.addOnTabSelectedListener(this);
    setTabTitle(0);
  }

  /**
   * Maps 11, 12 and 13 to tabs 0, 1 and 2, the reverse of what onTabSelected posts. For example,
   * 12 selects the second tab and enlarges its title. Any other value leaves the tabs as they are.
   */
  public void setType(int type) {
    if (type==11){
      setTabTitle(0);
      XTabLayout.Tab tabAt = tabLayout.getTabAt(0);
      tabAt.select();
    }else  if (type==12){
      XTabLayout.Tab tabAt = tabLayout.getTabAt(1);
      tabAt.select();
      setTabTitle(1);
    }else  if (type==13){
      setTabTitle(2);
      XTabLayout.Tab tabAt = tabLayout.getTabAt(2);
      tabAt.select();
    }

  }


  /**
   * Only the chosen tab gets 18sp text and the tab_ffd801_bg bottom drawable; the other two get
   * 12sp and tab_trans_bg. Text color is white in every case. An index outside 0 to 2 changes
   * nothing.
   */
  private void setTabTitle(int index) {
    if (index == 0) {
      tab1Text.setTextColor(getResources().getColor(R.color.color_ffffff));
      tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_ffd801_bg);
      tab1Text.setTextSize(18);
      tab2Text.setTextColor(getResources().getColor(R.color.color_ffffff));
      tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab2Text.setTextSize(12);
      tab3Text.setTextColor(getResources().getColor(R.color.color_ffffff));
      tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab3Text.setTextSize(12);
    } else if (index == 1) {
      tab1Text.setTextColor(getResources().getColor(R.color.color_ffffff));
      tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab1Text.setTextSize(12);
      tab2Text.setTextColor(getResources().getColor(R.color.color_ffffff));
      tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_ffd801_bg);
      tab2Text.setTextSize(18);
      tab3Text.setTextColor(getResources().getColor(R.color.color_ffffff));
      tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab3Text.setTextSize(12);
    } else if (index == 2) {
      tab1Text.setTextColor(getResources().getColor(R.color.color_ffffff));
      tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab1Text.setTextSize(12);
      tab2Text.setTextColor(getResources().getColor(R.color.color_ffffff));
      tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab2Text.setTextSize(12);
      tab3Text.setTextColor(getResources().getColor(R.color.color_ffffff));
      tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_ffd801_bg);
      tab3Text.setTextSize(18);
    }
  }



  /**
   * Position 0, 1 or 2 maps to the value 11, 12 or 13 posted under code 101. For example, tapping
   * the third tab restyles it and posts (101, 13).
   */
  @Override
  public void onTabSelected(XTabLayout.Tab tab) {
    if (tab.getPosition() == 0) {
      setTabTitle(0);
      RxBus.getDefault().post(101, 11);
    } else if (tab.getPosition() == 1) {
      setTabTitle(1);
      RxBus.getDefault().post(101, 12);
    } else if (tab.getPosition() == 2) {
      setTabTitle(2);
      RxBus.getDefault().post(101, 13);
    }

  }

  @Override
  public void onTabUnselected(XTabLayout.Tab tab) {


  }

  @Override
  public void onTabReselected(XTabLayout.Tab tab) {

  }
}
