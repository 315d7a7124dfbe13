/*
 * Maps the entering shared element to the pager view at the start position, keyed by that image's
 * URI, which is the transition name the detail page gave the thumbnail.
 */
package com.ixvora.xzy.ui.activity;

import android.support.v4.app.SharedElementCallback;
import android.view.View;

import java.util.List;
import java.util.Map;

class SharedElementMapper extends SharedElementCallback{

    final ImageLoadCallback callback;

    SharedElementMapper(ImageLoadCallback callback){
        this.callback=callback;
    }
    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        sharedElements.clear();//先清空
        sharedElements.put(callback.activity.images[callback.position], callback.activity.imageViews.get(callback.position));
    }
}
