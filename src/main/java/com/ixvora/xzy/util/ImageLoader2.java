/*
 * Wraps Glide requests in a process-wide singleton that always loads with the application context,
 * so requests follow the application's lifecycle rather than an activity's. Most methods build one
 * request and either hand the ImageView to Glide or take the result themselves in a SimpleTarget
 * or RequestListener, where they scale, round or frame it through DrawableUtils and supply
 * fallbacks for failures. Results callers need arrive through ImageCallback, with null signalling
 * failure. downloadFile is the only blocking call, and the short-named methods at the end forward
 * to the main loaders.
 */
package com.ixvora.xzy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;

import java.io.File;

import org.devio.takephoto.GlideApp;
import org.devio.takephoto.transformat.GlideRoundTransform;
import org.devio.takephoto.transformat.GlideRoundedCornersTransform;
import org.devio.takephoto.transformat.SupportRSBlurTransformation;

/**
 *图片加载器
 */

public class ImageLoader2 {
    /**
     * Application context captured once in the constructor and used by every request instead of a
     * caller's context.
     */
    private Context context;
    private static volatile ImageLoader2 instance;


    private ImageLoader2() {
        this.context = AMTApplication.getInstance().getApplicationContext();
    }

    public static ImageLoader2 getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the Bitmap on success, or null on failure, from loadRoundedWithCallback and
     * loadBitmap.
     */
    public interface ImageCallback {
        void onResult(Object result);
    }

    /**
     * 同步下载文件  不要在主线程中调用这个方法会造成阻塞
     * @see Glide
     */
    public File downloadFile(String url) {
        File result = null;
        try {
            FutureTarget<File> futureTarget =
                    Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            // get() blocks until Glide has the original-size file in its cache; interruption, a
            // failed load or any other throwable gives a null result.
            File imageFile = futureTarget.get();
            if (imageFile != null) {
                result = imageFile;
            }
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

    /**
     * 下载图片 然后将图片转成Drawable设置为背景
     */
    public void loadBackground(final View view, Object obj, final int errorImageRes) {
        //错误回调 这里设置一个默认背景
        GlideApp.with(context).asBitmap().load(obj).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // errorImageRes must be a valid drawable resource, since it is resolved directly
                // from resources when the load fails.
                view.setBackgroundDrawable(context.getResources().getDrawable(errorImageRes));
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Built without a Resources, so the drawable keeps the default density rather than
                // the screen's.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                view.setBackgroundDrawable(bitmapDrawable);
            }
        });
    }

    /**
     * 加载模糊图片
     */
    public void loadBlurred(final ImageView iv,String obj, int errorImageRes) {
        GlideApp.with(context)
                .load(obj)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorImageRes)
                .transform(new SupportRSBlurTransformation(8,3))
                .into(iv);

    }


    /**
     * 圆形
     */
    public void loadCircle( ImageView iv,Object obj, int errorImageRes){
        // Circle crop comes from RequestOptions; disk and memory caches are both bypassed, so each
        // call fetches and decodes from the source again, and errorImageRes doubles as the
        // placeholder.
        RequestOptions options = RequestOptions.circleCropTransform();
        GlideApp.with(context).load(obj).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(errorImageRes)
                .error(errorImageRes)
                .apply(options)
                .into(iv);
    }

    /**
     * 加载图片并处理成圆角图片，结果通过回调返回
     * @param imgWidth      不为0时按此尺寸(dp)加载
     * @param errorImageRes 占位和加载失败时使用的图片
     * @param roundDp       圆角尺寸(dp)
     */
    public void loadRoundedWithCallback(final ImageView iv, int imgWidth, String url, final int errorImageRes,
                                        final int borderColor, final int roundDp, final ImageCallback imageCallback) {
        // The placeholder shows while loading, and HIGH priority lets this request start ahead of
        // normal ones in Glide's queue.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(errorImageRes).error(errorImageRes).priority(Priority.HIGH);
        // imgWidth is in dp and sets a square target size; 0 leaves Glide to size the load from
        // the ImageView.
        if (imgWidth != 0) {
            float size = imgWidth;
            options.override(ScreenUtils.dpToPx(size), ScreenUtils.dpToPx(size));
        }
        Glide.with(context).asBitmap().load(url).apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                iv.setImageDrawable(DrawableUtils.createRoundedDrawableWithBorder(context.getResources(),
                        BitmapFactory.decodeResource(context.getResources(), errorImageRes), ScreenUtils.dpToPx(roundDp), borderColor));
                if (imageCallback != null) {
                    imageCallback.onResult(null);
                }
                // Returning true tells Glide the failure is handled, so it sets nothing on the
                // ImageView and the rounded error image set above stays.
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // The view shows the bitmap rounded by roundDp in pixels and framed in
                // borderColor, while the callback receives the unrounded bitmap.
                iv.setImageDrawable(DrawableUtils.createRoundedDrawableWithBorder(context.getResources(), resource, ScreenUtils.dpToPx(roundDp), borderColor));
                if (imageCallback != null) {
                    imageCallback.onResult(resource);
                }
                return true;
            }
        }).into(iv);
    }

    /**
     * 方便处理圆角背景
     * 缺点 不能设置背景颜色 只能透明
     *
     * @param iv            目标
     * @param obj           图片
     * @param roundRadius   圆角半径
     */

    public void loadRoundedBackground(final ImageView iv, Object obj, final int roundRadius) {

        GlideApp.with(context)
                .asBitmap()
                .load(obj)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, roundRadius))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        //背景填充色
                        BackgroundUtils.setRoundedBackground(iv,0.0f,0,roundRadius, R.color.color_e6e6e6);
                        // On failure the view gets a rounded color_e6e6e6 background instead;
                        // there roundRadius is treated as dp, whereas GlideRoundTransform receives
                        // it unchanged.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The transformed bitmap becomes the view's background, not its image;
                        // returning true keeps Glide from also setting it as the image.
                        UiUtils.setBackgroundCompat(iv, new BitmapDrawable(resource));
                        return true;
                    }
                }).into(iv);
    }


    /**
     * 加载图片，设置了最大宽高时先缩放，然后处理成圆角图片
     * @param iv 目标
     * @param urlString 图片的URL地址
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @param strokeWidth   未使用
     * @param strokeColor   未使用
     * @param roundRadius 圆角半径
     * @param errorImageRes 加载失败时使用的图片
     */
    public void loadRoundedWithBorderv3(final ImageView iv, String urlString, final int maxWidth, final int maxHeight, final int strokeWidth, final int strokeColor, final int roundRadius, final int errorImageRes) {

        GlideApp.with(context).asBitmap().load(urlString).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // If either maximum is 0 the bitmap is rounded at its loaded size without scaling.
                if (maxWidth == 0 || maxHeight == 0) {
                    iv.setImageDrawable(DrawableUtils.createRoundedDrawable(context.getResources(), resource, roundRadius));
                } else {
                    //缩放图片
                    float scale = 0f;

                    // The larger of the two ratios is taken, so the result covers both maxima,
                    // matching one and reaching or exceeding the other: a 400x400 bitmap with max
                    // 200x100 gives ratios 0.5 and 0.25, scale 0.5 and a 200x200 bitmap.
                    if ((float) maxWidth / resource.getWidth() >= (float) maxHeight / resource.getHeight()) {
                        scale = (float) maxWidth / resource.getWidth();
                    } else {
                        scale = (float) maxHeight / resource.getHeight();
                    }
                    //缩放
                    Bitmap bitmap = Bitmap.createScaledBitmap(resource, Math.round(resource.getWidth() * scale), Math.round(resource.getHeight() * scale), false);
                    iv.setImageDrawable(DrawableUtils.createRoundedDrawable(context.getResources(), bitmap, roundRadius));
                }


            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // errorImageRes must be a bitmap resource, because BitmapFactory cannot decode XML
                // drawables and returns null for them.
                iv.setImageDrawable(DrawableUtils.createRoundedDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), errorImageRes), roundRadius));
            }
        });


    }


    /**
     * 加载圆角图片
     * @param iv
     *            指定imageView
     * @param url
     *            url地址
     * @param roundRadius
     *            圆角半径大小
     */
    public void loadRounded(ImageView iv, Object url, int errorImageRes, int roundRadius) {
        // roundRadius is handed to GlideRoundTransform as given, and Glide sets the result on iv
        // itself, showing errorImageRes on failure.
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorImageRes)
                .transform(new GlideRoundTransform(context, roundRadius))
                .into(iv);
    }


    /**
     * 加载圆角图片的上方
     * @param iv
     *            指定imageView
     * @param url
     *            url地址
     * @param roundRadius
     *            圆角半径大小
     */
    public void loadTopRoundedCorners(ImageView iv, Object url, int errorImageRes, int roundRadius) {
        // dontAnimate turns off Glide's fade-in, and only the top-left and top-right corners are
        // rounded by roundRadius.
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorImageRes)
                .dontAnimate()
                .transform( new GlideRoundedCornersTransform(roundRadius, GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT))
                .into(iv);
    }


    /**
     *   加载bitmap图片，通过回调方式返回bitmap
     */
    public void loadBitmap(String urlString, final ImageCallback imageCallback) {
        // A no-argument SimpleTarget loads at the original size; nothing is shown in a view, and
        // the callback gets the bitmap or null.
        Glide.with(context).asBitmap().load(urlString).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (imageCallback != null) {
                    imageCallback.onResult(null);
                }

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (imageCallback != null) {
                    imageCallback.onResult(resource);
                }
            }
        });

    }


    /**
     * 带宽带高的加载图片 优化使用
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     */

    public void loadScaled(final ImageView imageView, Object urlString, final int maxWidth, final int maxHeight) {
        GlideApp.with(context).asBitmap().load(urlString).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                float scale = 0f;

                // The smaller ratio is taken, so the result fits inside both maxima with its
                // aspect ratio kept: 400x400 with max 200x100 gives ratios 0.5 and 0.25, scale
                // 0.25 and a 100x100 bitmap. A zero maximum makes a zero size, which
                // createScaledBitmap rejects with an exception.
                if ((float) maxWidth / resource.getWidth() <= (float) maxHeight / resource.getHeight()) {
                    scale = (float) maxWidth / resource.getWidth();
                } else {
                    scale = (float) maxHeight / resource.getHeight();
                }
                //缩放
                Bitmap bitmap = Bitmap.createScaledBitmap(resource, Math.round(resource.getWidth() * scale), Math.round(resource.getHeight() * scale), false);
                imageView.setImageBitmap(bitmap);
            }
        });
    }




    // 加载大缩略图， 先加载小缩略图
    public void loadThumbnail(ImageView iv, Object url, int errorImageRes) {
        // thumbnail(0.01f) first shows the same image loaded at 1% of the target size, replaced by
        // the full load once it arrives.
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.01f)
                .placeholder(errorImageRes)
                .error(errorImageRes)
                .into(iv);
    }

    /**
     * loadImage uses the thumbnail-first loader, while loadAvatar and loadCircleImage below use
     * the uncached circle loader.
     */
    public void loadImage(ImageView iv, Object url, int errorImageRes) {
        loadThumbnail(iv, url, errorImageRes);
    }

    public void loadAvatar(ImageView iv, Object url, int errorImageRes) {
        loadCircle(iv, url, errorImageRes);
    }

    public void loadCircleImage(ImageView iv, Object url, int errorImageRes) {
        loadCircle(iv, url, errorImageRes);
    }

    public void loadRoundImage(ImageView iv, Object url, int roundRadius) {
        loadRounded(iv, url, 0, roundRadius);
    }

    public void loadRoundImage(ImageView iv, Object url, int errorImageRes, int roundRadius) {
        loadRounded(iv, url, errorImageRes, roundRadius);
    }

    public void loadRoundImageFile(ImageView iv, File file, int roundRadius) {
        loadRounded(iv, file, 0, roundRadius);
    }

    public void loadRoundImage(ImageView iv, int imgWidth, String url, int errorImageRes, int borderColor, int roundDp,
                               ImageCallback imageCallback) {
        loadRoundedWithCallback(iv, imgWidth, url, errorImageRes, borderColor, roundDp, imageCallback);
    }

    public void loadRoundedWithBorder(ImageView iv, String urlString, int maxWidth, int maxHeight, int strokeWidth,
                                      int strokeColor, int roundRadius, int errorImageRes) {
        loadRoundedWithBorderv3(iv, urlString, maxWidth, maxHeight, strokeWidth, strokeColor, roundRadius, errorImageRes);
    }
}
