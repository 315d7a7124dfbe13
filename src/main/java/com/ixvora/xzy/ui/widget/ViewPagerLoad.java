/*
 * An image loader for the banner library that passes each path and ImageView to
 * ImageLoader2.loadThumbnail, with 0 as the third argument.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.ixvora.xzy.util.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

public class ViewPagerLoad extends ImageLoader {
    @Override
    public void displayImage(final Context context, Object path, ImageView imageView) {
        ImageLoader2.getInstance().loadThumbnail(imageView, path, 0);


    }
}
