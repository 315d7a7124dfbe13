package org.devio.takephoto.transformat;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Stand-in for TakePhoto's Glide transformation (not served here): rounds the chosen corners of
 * the image by a radius in dp.
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    public enum CornerType { TOP_LEFT_TOP_RIGHT }

    private static final byte[] ID = "org.devio.takephoto.transformat.GlideRoundedCornersTransform".getBytes(Charset.forName("UTF-8"));

    private final float radiusPx;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(float radiusDp, CornerType cornerType) {
        this.radiusPx = radiusDp * Resources.getSystem().getDisplayMetrics().density;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radiusPx;
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform && ((GlideRoundedCornersTransform) o).radiusPx == radiusPx
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * GlideRoundedCornersTransform.class.getName().hashCode() + Float.floatToIntBits(radiusPx)) + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radiusPx).putInt(cornerType.ordinal()).array());
    }
}
