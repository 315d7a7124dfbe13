/*
 * Receives the result of one image load for TouchImageViewActivity and counts results in the
 * activity's loadedCount. Once every image has arrived, it sets the pager adapter at the start
 * page and resumes the postponed enter transition. A null result closes the screen.
 */
package com.ixvora.xzy.ui.activity;

import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;

import com.ixvora.xzy.ui.widget.PhotoItemView;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.pager.ViewListPagerAdapter;

class ImageLoadCallback implements ImageLoader2.ImageCallback {

    final PhotoItemView imageView;
    final int length;
    /**
     * The start page read from the intent, the same for every callback; the image's own index is
     * kept in the view's tag instead.
     */
    final int position;

    final TouchImageViewActivity activity;

    ImageLoadCallback(TouchImageViewActivity activity, PhotoItemView imageView, int length, int position) {
        this.activity = activity;
        this.imageView = imageView;
        this.length = length;
        this.position = position;
    }

    @Override
    public void onResult(Object o) {
        // Counted before the null check, so a failed load is counted too.
        activity.loadedCount++;
        if (null != o) {
            imageView.setImageBitmap((Bitmap) o);
            activity.imageViews.set((Integer) imageView.getTag(), imageView);
            // 所有图片都加载完成后才设置adapter并开始进入动画
            if (activity.imageViews.size() == length && activity.loadedCount == length) {
                activity.loadedCount = 0;
                activity.pager.setAdapter(new ViewListPagerAdapter(activity.imageViews, position));
                activity.pager.setCurrentItem(position);
                activity.updatePageNumber(position);

                ActivityCompat.setEnterSharedElementCallback(activity, new SharedElementMapper(this));

                activity.supportStartPostponedEnterTransition();
            }
        } else {
            activity.finish();
        }
    }
}
