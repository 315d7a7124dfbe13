/*
 * Builds drawables that show a bitmap with rounded corners, with an optional thin coloured outline
 * drawn into a new bitmap.
 */
package com.ixvora.xzy.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * 圆角图片
 */
public class DrawableUtils {

    /**
     * radius 单位 px
     */
    public static Drawable createRoundedDrawable(Resources res, Bitmap bitmap, int radius) {
        // The corners are rounded at draw time by the support RoundedBitmapDrawable.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 带 1dp 边框，borderColor 为颜色资源 id，0 表示无边框
     */
    public static Drawable createRoundedDrawableWithBorder(Resources res, Bitmap bitmap, int radius, int borderColor) {
        // A null bitmap, or no border colour, takes the plain rounded path.
        if (bitmap == null || borderColor == 0) {
            return createRoundedDrawable(res, bitmap, radius);
        }
        // The new bitmap is the same size as the source, and ARGB_8888 keeps the cut-off corners
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader fills the round rect with the bitmap's own pixels, and this is how the
        // corners get cut.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);

        float border = ScreenUtils.dpToPx(1);
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(border);
        // borderColor is a resource id, turned into a colour here.
        borderPaint.setColor(UiUtils.getColorCompat(borderColor));
        // A stroke is centred on its path, so an inset of half the width keeps the whole outline
        // inside the bitmap; at 3px the rect shrinks by 1.5px on each side.
        rect.inset(border / 2, border / 2);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        return new BitmapDrawable(res, output);
    }
}
