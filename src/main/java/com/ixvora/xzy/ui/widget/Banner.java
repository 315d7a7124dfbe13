/*
 * The pager is driven by start(), which rebuilds the dots and a fresh adapter from the images list
 * as it stands at that moment. Configure the banner with the setters first, then call start(). The
 * inner page listener lights the dot that toIndex picks for the new position, and it passes every
 * callback on to the user's listener. When scrolling goes idle on a copy page, it jumps to the
 * matching real page. The turnPage runnable moves the pager forward one position and posts itself
 * again. start() and onDetachedFromWindow are where it gets cancelled.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvora.xzy.R;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through images in a loop, optionally turning the page on its own, with a row of dots.
 * With more than one image the pager holds a copy of the last image before the first and of the
 * first after the last, so the real pages are at positions 1 to N (what the page listener hears);
 * click listeners get the image's index from 0.
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The image list is read live by toIndex and by each page as it is created, but the adapter's
     * page count is fixed when start() runs.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnItemClickListener itemClickListener;
    /**
     * Only the value 1 builds dots. Any other value leaves the indicator empty.
     */
    private int indicatorStyle;
    private boolean autoPlay;
    /**
     * This delay is read each time turnPage is posted, so a new value takes effect on the next
     * turn.
     */
    private int delayTime = 2000;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With 3 images, a turn from position 3 lands on 4, the copy of the first image. The
            // idle jump then moves to position 1. With one image or none, the runnable stops
            // posting itself.
            if (images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        // 10 dp converted to pixels; at density 2.0 this is 20 px.
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.setMargins(margin, margin, margin, margin);
        indicator.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    // toIndex maps the copy pages onto their real dots. With 3 images, position 0
                    // lights the third dot and position 4 lights the first.
                    indicator.getChildAt(i).setBackgroundResource(i == toIndex(position) ? R.drawable.shape_dot_select : R.drawable.shape_dot_unselect);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Off a copy at either end, jump without animation to the real page it shows.
                int count = images.size();
                // With count 3, idle at position 0 jumps to 3 and idle at position 4 jumps to 1.
                // Because smoothScroll is false, the jump cannot be seen.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (viewPager.getCurrentItem() == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * This copies the elements into the banner's own list. Call start() afterwards, because the
     * adapter from the previous start keeps its old page count.
     */
    public void setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
    }

    /** Loads each image into its page. */
    public void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }

    /**
     * Same as setImageLoader.
     */
    public void setLoader(ImageLoader loader) {
        setImageLoader(loader);
    }

    /** 1: a dot per image; otherwise none. */
    public void setBannerStyle(int style) {
        this.indicatorStyle = style;
    }

    /**
     * Same as setBannerStyle.
     */
    public void setIndicatorStyle(int style) {
        setBannerStyle(style);
    }

    /**
     * Despite its name, this only sets the indicator style.
     */
    public void selectPage(int style) {
        setBannerStyle(style);
    }

    /** Where the dots sit: 5 left, 6 centre, 7 right. */
    public void setIndicatorGravity(int gravity) {
        // Any value other than 5 or 7 centres the dots.
        indicator.setGravity(gravity == 5 ? Gravity.START : gravity == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Milliseconds between pages when playing on its own. */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnBannerClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /** Shows the images set, from the first. */
    public void start() {
        // Cancelling first means calling start() again does not leave two turnPage runnables
        // posted at the same time.
        removeCallbacks(turnPage);
        final int count = images.size();
        indicator.removeAllViews();
        // No dots are built for a single image, even with style 1.
        if (indicatorStyle == 1 && count > 1) {
            // 6 dp square dots, each with half a dot's width of margin on either side.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(size / 2, 0, size / 2, 0);
                dot.setBackgroundResource(i == 0 ? R.drawable.shape_dot_select : R.drawable.shape_dot_unselect);
                indicator.addView(dot, lp);
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Two extra pages hold the copies. With 3 images the pager has 5 positions, 0 to
                // 4. With 1 or 0 images there are no copies.
                return count > 1 ? count + 2 : count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The index is computed once per page, so a click on a copy page reports the real
                // image's index.
                final int index = toIndex(position);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Without a loader the page is still created, but it stays blank.
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), images.get(index), imageView);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, index);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (count > 1) {
            // Position 1 is the first real image. The jump has no animation, so the copy at
            // position 0 is never seen on start.
            viewPager.setCurrentItem(1, false);
            if (autoPlay) {
                // Auto play only begins here, so setAutoPlay has no effect until the next start().
                postDelayed(turnPage, delayTime);
            }
        }
    }

    /** The image index (from 0) that a pager position shows. */
    private int toIndex(int position) {
        int count = images.size();
        if (count <= 1) {
            return 0;
        }
        // With count 3: position 0 gives 2, positions 1 to 3 give 0 to 2, and position 4 gives 0.
        // Adding count first keeps the value from going negative at position 0.
        return (position - 1 + count) % count;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Auto-turning stops once the banner leaves the window. Nothing here restarts it on
        // reattach, so start() has to be called again.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
