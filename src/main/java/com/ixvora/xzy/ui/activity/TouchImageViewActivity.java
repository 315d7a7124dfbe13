/*
 * Full-screen pager for a '|'-separated list of image URIs passed in the intent. initData
 * postpones the enter transition, builds one PhotoItemView per URI and starts an asynchronous load
 * for each. ImageLoadCallback sets the adapter and starts the transition only after all loads
 * report back. Page changes rebind the shared-element mapping to the visible view, and leaving
 * returns the current page as the "index" extra with RESULT_OK.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.ui.widget.PhotoItemView;
import com.ixvora.xzy.ui.widget.TouchImageViewPager;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.StatusBarUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.common.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TouchImageViewActivity extends BaseTitleActivity {

	TouchImageViewPager pager;
	TextView numberView;

	String[] images;
	/**
	 * Load results received so far; ImageLoadCallback increments it and resets it to 0 once it
	 * equals the image count.
	 */
	int loadedCount = 0;
	List<View> imageViews;
	/**
	 * When true, both the index sent back and the shared element used on return are capped at 2.
	 */
	boolean isUserTrend=false;

	final void updatePageNumber(int selectItem) {
		// Shows a 1-based page number against the total; for example, index 0 of 5 images is
		// formatted with 1 and 5.
		numberView.setText(UiUtils.getFormattedString(R.string.photos_num, selectItem + 1, images.length));
	}

	@Override
	public void onViewClicked(View v, Object object) {
		if (v.getId() == 1) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		if (isUserTrend) {
			// The detail page shows at most three thumbnails, so any later page maps back to index
			// 2; for example, the fifth page returns 2.
			if (pager.getCurrentItem() >= 2) {
				data.putExtra("index", 2);
			} else {
				data.putExtra("index", pager.getCurrentItem());
			}
		} else {
			data.putExtra("index", pager.getCurrentItem());
		}
		// -1 is RESULT_OK. Calling the superclass method skips the override below, so the result
		// is not set twice.
		setResult(-1, data);
		super.supportFinishAfterTransition();
	}

	@Override
	public void supportFinishAfterTransition() {
		Intent data = new Intent();
		if (isUserTrend) {
			if (pager.getCurrentItem() >= 2) {
				data.putExtra("index", 2);
			} else {
				data.putExtra("index", pager.getCurrentItem());
			}
		} else {
			data.putExtra("index", pager.getCurrentItem());
		}
		setResult(-1, data);
		super.supportFinishAfterTransition();
	}

	@Override
	public void setupListeners() {
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

			@Override
			public void onPageSelected(final int position) {
				updatePageNumber(position);
				//这里实现shareelement的remap，也就是替换shareelement为当前页的view,否则在滑动之后返回shareelement会找不到
				ActivityCompat.setEnterSharedElementCallback(TouchImageViewActivity.this, new SharedElementCallback() {
					@Override
					public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
						sharedElements.clear();//先清空
						if (isUserTrend) {
							if (position >= 2) {
								sharedElements.put(images[2], imageViews.get(2));
							} else {
								sharedElements.put(images[position], imageViews.get(position));
							}
						} else {
							sharedElements.put(images[position], imageViews.get(position));
						}
					}
				});
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Held until ImageLoadCallback has loaded every image and set the adapter.
		supportPostponeEnterTransition();//延迟进入动画
		StatusBarUtils.setStatusBar(this);
		pager = (TouchImageViewPager) findViewById(R.id.activity_touch_imageview_pager);
		numberView = (TextView) findViewById(R.id.activity_touch_imageview_num);
		Intent intent = getIntent();
		String imageUris = intent.getStringExtra("images");
		isUserTrend= intent.getBooleanExtra("isUserTrend",false);
		final int key = intent.getIntExtra("position", 0);
		images = imageUris.split("\\|");
		imageViews = new ArrayList<>();
		final int length = images.length;
		for (int index = 0; index < length; index++) {
			PhotoItemView itemView = new PhotoItemView(this);
			itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			// ImageLoadCallback reads this tag to put the view back at its index in imageViews.
			itemView.setTag(index);//放一个tag进去，记录它在列表中的位置
			imageViews.add(itemView);
			//点击返回
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			// Every callback gets the start page key, not this loop index.
			ImageLoader2.getInstance().loadBitmap(images[index], new ImageLoadCallback(this, itemView, length, key));
		}
	}

	@Override
	public void initView() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_touch_imageview;
	}

	@Override
	protected int getTitleResId() {
		return 0;
	}
}
