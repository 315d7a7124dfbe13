/*
 * Draws a row of page indicator dots. setDotCount builds the dots with the first one selected, and
 * switchSelectedDot moves the highlight between two indices. Dot size and spacing are converted
 * from dp to pixels once, in the constructor.
 */
package com.ixvora.xzy.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvora.xzy.R;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.ArrayList;

public class EmojiIndicatorView extends LinearLayout {
    private Context context;
    // indicator中点对应的size
    private int defaultDotSize = 6;
    // 每个小圆点之间的margin
    private int marginDp = 15;

    // 小圆点的大小
    private int dotSize;

    // 小圆点的margin
    private int dotMargin;

    // 小圆点
    private ArrayList<View> dots;



    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Both sizes are fixed at construction, so changing the dp fields later has no effect.
        dotSize = ScreenUtils.dp2px(defaultDotSize);
        dotMargin = ScreenUtils.dp2px(marginDp);


    }

    public void setDotCount(int dotCount) {
        // A fresh list, and removing the old children, let a repeated call rebuild the row from
        // scratch.
        dots = new ArrayList<>();
        removeAllViews();
        for (int i = 0; i < dotCount; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
            // Only dots after the first get a left margin, so there is no leading gap: three dots
            // take 3 × dotSize + 2 × dotMargin.
            if (i != 0) {
                layoutParams.leftMargin = dotMargin;
            }
            dot.setLayoutParams(layoutParams);

            // 选中时点的背景设置
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
            } else {
                dot.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
            }

            dots.add(dot);
            addView(dot);
        }
    }

    public void switchSelectedDot(int lastPosition, int position) {
        if (lastPosition < 0 || position < 0 || position == lastPosition) {
            lastPosition = 0;
            position = 0;
        }

        // setDotCount must have run first, and both indices must be below the dot count, or the
        // list lookup fails.
        View lastSelectedDot = dots.get(lastPosition);
        View selectedDot = dots.get(position);
        selectedDot.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
        lastSelectedDot.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
    }
}
