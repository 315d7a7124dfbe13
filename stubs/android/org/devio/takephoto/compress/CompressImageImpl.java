package org.devio.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.devio.takephoto.model.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Stand-in for TakePhoto (not served here): compresses each image on a background thread into a
 * JPEG in the app's cache, its longest side at most the configured pixels and its size at most the
 * configured bytes where quality allows, and sets it as the image's compressed path. An image
 * already within both limits is its own compressed copy. The result comes on the main thread.
 */
public class CompressImageImpl implements CompressImage {

    private final Context context;
    private final CompressConfig config;
    private final ArrayList<TImage> images;
    private final CompressListener listener;

    private CompressImageImpl(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    public static CompressImage of(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        return new CompressImageImpl(context, config, images, listener);
    }

    @Override
    public void compress() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    for (TImage image : images) {
                        image.setCompressPath(compress(image.getOriginalPath()));
                    }
                } catch (Exception e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onCompressSuccess(images);
                        } else {
                            listener.onCompressFailed(images, failure);
                        }
                    }
                });
            }
        }).start();
    }

    private String compress(String path) throws Exception {
        File source = new File(path == null ? "" : path);
        if (!source.isFile()) {
            throw new IllegalArgumentException("图片不存在: " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int maxPixel = config.getMaxPixel();
        if (longest <= 0) {
            throw new IllegalArgumentException("不是图片: " + path);
        }
        if (longest <= maxPixel && source.length() <= config.getMaxSize()) {
            return path;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (longest / (decode.inSampleSize * 2) >= maxPixel) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            throw new IllegalArgumentException("不是图片: " + path);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > maxPixel) {
            float scale = (float) maxPixel / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > config.getMaxSize() && quality > 10);
        File dir = new File(context.getCacheDir(), "takephoto_compress");
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        FileOutputStream stream = new FileOutputStream(target);
        try {
            out.writeTo(stream);
        } finally {
            stream.close();
        }
        return target.getPath();
    }
}
