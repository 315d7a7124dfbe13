/*
 * Screen that just shows the activity_shop_in_suc layout on BaseTitleActivity with toolbar type 0;
 * its view, data, listener and click hooks are left empty.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseTitleActivity;

public class ShopInSucActivity extends BaseTitleActivity {

	 @Override
	 protected int getToolbarType() {
	  return 0;
	 }

	 @Override
	 protected int getLayoutId() {
	  return R.layout.activity_shop_in_suc;
	 }

	 @Override
	 public void initView(Bundle savedInstanceState) {
	 }

	 @Override
	 public void initData() {
	 }

	 @Override
	 public void initListener() {

	 }

	 @Override
	 public void onClick2(View view, Object object) {
	 }

	}
