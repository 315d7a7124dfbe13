/*
 * Builds a GradientDrawable from sizes in dp and colors given as color resource ids, then sets it
 * as a view's background in oval, single-radius, per-corner or gradient form. Every builder takes
 * the same path: create the drawable, apply each optional setting only when its argument is
 * nonzero, convert dp to pixels through ScreenUtils.dpToPx, resolve colors through
 * UiUtils.getColorCompat, and finish with setBackgroundDrawable. A zero for size, fill, radius or
 * stroke width therefore leaves GradientDrawable's default in place. The short-named methods at
 * the end only forward to these builders.
 */
package com.ixvora.xzy.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 此类用于设置控件的背景
 */
public class BackgroundUtils {

    /**
     * 将控件设置成圆形
     */
    public static void setShapeBackground(View views, int width, int height, int fillColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // Size is applied only when both sides are nonzero; width 40 with height 0 leaves no
        // intrinsic size set, and the oval simply fills the view's bounds like any background.
        if (width != 0 && height != 0) {
            gradientDrawable.setSize(ScreenUtils.dpToPx(width), ScreenUtils.dpToPx(height));
        }
        // fillColor is a color resource id, not an ARGB value; 0 skips the fill and leaves the
        // oval unfilled.
        if (fillColor != 0) {
            gradientDrawable.setColor(UiUtils.getColorCompat(fillColor));
        }
        views.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 将控件设置成圆形,带边框
     */
    public static void setStrokeShapeBackground(View views, int width, int height, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        if (width != 0 && height != 0) {
            gradientDrawable.setSize(ScreenUtils.dpToPx(width), ScreenUtils.dpToPx(height));
        }
        // The stroke is added only for a nonzero width, and strokeColor is then resolved as a
        // resource id, so it must be a valid id whenever strokeWidth is nonzero.
        if (strokeWidth != 0) {
            gradientDrawable.setStroke(ScreenUtils.dpToPx(strokeWidth), UiUtils.getColorCompat(strokeColor));
        }
        if (fillColor != 0) {
            gradientDrawable.setColor(UiUtils.getColorCompat(fillColor));
        }

        views.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 将控件设置成圆角矩形
     */

    public static void setRoundedBackground(View views, float strokeWidth, int strokeColor, int roundRadius, int fillColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (fillColor != 0) {
            gradientDrawable.setColor(UiUtils.getColorCompat(fillColor));
        }
        if (roundRadius != 0) {
            // One dp radius is used for all four corners; 0 keeps square corners.
            gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(roundRadius));
        }
        if (strokeWidth != 0) {
            gradientDrawable.setStroke(ScreenUtils.dpToPx(strokeWidth), UiUtils.getColorCompat(strokeColor));
        }

        views.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 设置 四个圆角尺寸，表示为8个值的数组 - 前两个半径为左上角，第二对为右上角
     * 第三为右下角，第四为左下角
     */

    public static void setCornerRadiiBackground(View views, int strokeWidth, int strokeColor, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius, int fillColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        if (fillColor != 0) {
            gradientDrawable.setColor(UiUtils.getColorCompat(fillColor));
        }
        // Each dp radius is converted and written twice, as the x and y radius of its corner, so
        // every corner is circular; the radii are set unconditionally, so a 0 gives a square
        // corner.
        gradientDrawable.setCornerRadii(new float[]{ScreenUtils.dpToPx(topLeftRadius), ScreenUtils.dpToPx(topLeftRadius),
                ScreenUtils.dpToPx(topRightRadius), ScreenUtils.dpToPx(topRightRadius),
                ScreenUtils.dpToPx(bottomRightRadius), ScreenUtils.dpToPx(bottomRightRadius),
                ScreenUtils.dpToPx(bottomLeftRadius), ScreenUtils.dpToPx(bottomLeftRadius)});
        if (strokeWidth != 0) {
            gradientDrawable.setStroke(ScreenUtils.dpToPx(strokeWidth), UiUtils.getColorCompat(strokeColor));
        }
        views.setBackgroundDrawable(gradientDrawable);
    }

    /**
     *设置 四个圆角尺寸 渐变色
     *
     */
    public static void setGradientCornerBackground(View view, int strokeWidth, int strokeColor, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius,
                                                   int starColor, int centerColor, int endColor, GradientDrawable.Orientation orientation) {
        // 创建渐变色图形drawable对象
        GradientDrawable gradientDrawable = new GradientDrawable(orientation,
                new int[]{starColor != 0 ? UiUtils.getColorCompat(starColor) : 0x000000,
                        centerColor != 0 ? UiUtils.getColorCompat(centerColor) : 0x000000,
                        endColor != 0 ? UiUtils.getColorCompat(endColor) : 0x000000});

        // 设置四个圆角
        gradientDrawable.setCornerRadii(new float[]{ScreenUtils.dpToPx(topLeftRadius), ScreenUtils.dpToPx(topLeftRadius),
                ScreenUtils.dpToPx(topRightRadius), ScreenUtils.dpToPx(topRightRadius),
                ScreenUtils.dpToPx(bottomRightRadius), ScreenUtils.dpToPx(bottomRightRadius),
                ScreenUtils.dpToPx(bottomLeftRadius), ScreenUtils.dpToPx(bottomLeftRadius)});

        // Color ids of 0 in the gradient above became 0x000000, whose alpha is zero, so that stop
        // is transparent; the stroke width here is converted from dp like the radii.
        if (strokeWidth != 0) {
            gradientDrawable.setStroke(ScreenUtils.dpToPx(strokeWidth), UiUtils.getColorCompat(strokeColor));
        }
        view.setBackgroundDrawable(gradientDrawable);
    }


    /**
     * 将控件设置成圆角渐变矩形,
     */
    public static void setRoundedGradientBackground(View views, int strokeWidth, int strokeColor, int roundRadius, int fillColor,
                                                    int starColor, int centerColor, int endColor, GradientDrawable.Orientation orientation) {
        // 创建 drawable对象 orientation
        GradientDrawable gradientDrawable = new GradientDrawable(
                orientation, //设置渐变色的方向
                new int[]{starColor != 0 ? UiUtils.getColorCompat(starColor) : 0x000000,
                        centerColor != 0 ? UiUtils.getColorCompat(centerColor) : 0x000000,
                        endColor != 0 ? UiUtils.getColorCompat(endColor) : 0x000000});
        // A nonzero fillColor switches GradientDrawable to a single solid color, replacing the
        // three-color gradient built above; pass 0 to keep the gradient. Zero gradient colors were
        // mapped to fully transparent 0x000000.
        if (fillColor != 0)
            gradientDrawable.setColor(UiUtils.getColorCompat(fillColor));
        if (roundRadius != 0) {
            gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(roundRadius));
        }
        if (strokeWidth != 0) {
            gradientDrawable.setStroke(ScreenUtils.dpToPx(strokeWidth), UiUtils.getColorCompat(strokeColor));
        }
        views.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 设置 四个圆角尺寸，表示为8个值的数组 - 前两个半径为左上角，第二对为右上角
     * 第三为右下角，第四为左下角；边框宽度不做dp转换
     */

    public static void setCornerRadiiRawBackground(View views, int strokeWidth, int strokeColor, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius, int fillColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        if (fillColor != 0) {
            gradientDrawable.setColor(UiUtils.getColorCompat(fillColor));
        }
        gradientDrawable.setCornerRadii(new float[]{ScreenUtils.dpToPx(topLeftRadius), ScreenUtils.dpToPx(topLeftRadius),
                ScreenUtils.dpToPx(topRightRadius), ScreenUtils.dpToPx(topRightRadius),
                ScreenUtils.dpToPx(bottomRightRadius), ScreenUtils.dpToPx(bottomRightRadius),
                ScreenUtils.dpToPx(bottomLeftRadius), ScreenUtils.dpToPx(bottomLeftRadius)});
        if (strokeWidth != 0) {
            // strokeWidth is used directly as pixels, while the corner radii above are still
            // converted from dp; strokeWidth 1 gives a one-pixel border at any density.
            gradientDrawable.setStroke(strokeWidth, UiUtils.getColorCompat(strokeColor));
        }
        views.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Forwards to setRoundedBackground; it is told apart from the four-argument oval
     * setShapeBackground by its five parameters and float stroke width, and the next three methods
     * forward the same way.
     */
    public static void setShapeBackground(View views, float strokeWidth, int strokeColor, int roundRadius, int fillColor) {
        setRoundedBackground(views, strokeWidth, strokeColor, roundRadius, fillColor);
    }

    public static void setStrokeBackground(View views, float strokeWidth, int strokeColor, int roundRadius, int fillColor) {
        setRoundedBackground(views, strokeWidth, strokeColor, roundRadius, fillColor);
    }

    public static void setRoundBackground(View views, float strokeWidth, int strokeColor, int roundRadius, int fillColor) {
        setRoundedBackground(views, strokeWidth, strokeColor, roundRadius, fillColor);
    }

    public static void setCornerBackground(View views, float strokeWidth, int strokeColor, int roundRadius, int fillColor) {
        setRoundedBackground(views, strokeWidth, strokeColor, roundRadius, fillColor);
    }

    /**
     * Per-corner variant, separated from the five-argument setCornerBackground by its arity; it
     * forwards to setCornerRadiiBackground with dp stroke width.
     */
    public static void setCornerBackground(View views, int strokeWidth, int strokeColor, float topLeftRadius, float topRightRadius,
                                           float bottomRightRadius, float bottomLeftRadius, int fillColor) {
        setCornerRadiiBackground(views, strokeWidth, strokeColor, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, fillColor);
    }

    public static void setGradientBackground(View views, int strokeWidth, int strokeColor, int roundRadius, int fillColor,
                                             int starColor, int centerColor, int endColor, GradientDrawable.Orientation orientation) {
        setRoundedGradientBackground(views, strokeWidth, strokeColor, roundRadius, fillColor, starColor, centerColor, endColor, orientation);
    }

    /**
     * Forwards to the four-argument oval setShapeBackground, not the rounded one.
     */
    public static void setOvalBackground(View views, int width, int height, int fillColor) {
        setShapeBackground(views, width, height, fillColor);
    }
}
