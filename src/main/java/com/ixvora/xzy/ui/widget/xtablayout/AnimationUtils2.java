package com.ixvora.xzy.ui.widget.xtablayout;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

public class AnimationUtils2 {

    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * 快速查找rounding(a，fraction *（b  -  a）)。
     *
     * @param a        起始值
     * @param b        结束值
     * @param fraction 起始和结束的片段
     *
     * @return 结果
     */
    public static int lerp(int a, int b, float fraction) {
        // Only the offset is rounded, so fraction 0 gives a and fraction 1 gives b exactly. For
        // example, lerp(10, 20, 0.25f) = 10 + round(2.5) = 13.
        return a + Math.round(fraction * (b - a));
    }
}
