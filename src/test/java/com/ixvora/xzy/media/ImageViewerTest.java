/*
 * Opens the detail of goods 101 and finds the picture pager inside the banner. It taps the first
 * picture and checks that the viewer pages through both pictures and labels the current one as its
 * position over the count.
 */
package com.ixvora.xzy.media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image viewer, opened from a goods page's pictures. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /**
     * Depth-first search of the view tree for the first ViewPager, returning null when there is
     * none; the pager is reached through the banner view, not by an id.
     */
    private static ViewPager pagerIn(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pagerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void viewerShowsEveryPictureOfTheGoods() throws Exception {
        Activity goods = Screens.start(GoodsDetailActivity.class, new Intent().putExtra("itemid", "101"));
        ViewPager pictures = pagerIn(goods.findViewById(R.id.banner));
        // The pager gains children only once the goods answer arrives with its pictures.
        Screens.await(() -> pictures.getChildCount() > 0);
        Screens.click(pictures.getChildAt(0));
        Activity viewer = Screens.next(goods);
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.activity_touch_imageview_pager);
        Screens.await(() -> pages.getAdapter() != null);
        // Goods 101 has two pictures on the test server, so the viewer has two pages.
        assertEquals(2, pages.getAdapter().getCount());
        // The counter is one-based: page 0 reads 1/2.
        assertEquals(pages.getCurrentItem() + 1 + "/2",
                ((TextView) viewer.findViewById(R.id.activity_touch_imageview_num)).getText().toString());
    }
}
