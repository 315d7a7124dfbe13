/*
 * Shows a placeholder screen with a fixed title: findViews sets the title bar's text and passes 0
 * for both side drawables, and every loader and click callback is empty because the fragment
 * issues no requests.
 */
package com.ixvora.xzy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.ui.widget.PublicTitle;

public class EmptyFragment extends BaseFragment{

    /**
     * Title bar from the layout, set up once in findViews.
     */
    PublicTitle titleBar;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews(View baseView, Bundle savedInstanceState) {
        titleBar = (PublicTitle) baseView.findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("驴租");
        titleBar.setLeftRightDrawables(0,0);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onLoadStart(String tag) {

    }

    @Override
    public void onLoadFinished(String tag) {

    }

    @Override
    public void onError(String tag, String code, String message) {

    }

    @Override
    public void onSuccess(String tag, Object data) {

    }

    @Override
    public void onClick(View v,final Object object) {

    }
}
