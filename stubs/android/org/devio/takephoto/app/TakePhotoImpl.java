/*
 * Unlike TakePhoto, which opens its own gallery screen for several images and lets the user frame
 * each crop, this stub uses the system's camera and picker intents and crops with no screen at
 * all, as cropped() shows.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.compress.CompressImage;
import org.devio.takephoto.compress.CompressImageImpl;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TakePhoto (not served here): picks through Android's own intents, the camera
 * (ACTION_IMAGE_CAPTURE into the given file) or the gallery (ACTION_GET_CONTENT for images, several
 * at once when more than one is allowed), takes the result in onActivityResult, crops when asked
 * (see CropOptions), compresses when enabled (see CompressImageImpl) and reports a TResult with the
 * file paths. A picked image with no file of its own is copied into the app's cache first.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_PICK = 1002;
    private static final String STATE = "org.devio.takephoto.state";

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    /** Where a capture or a single crop goes; null for picks without one. */
    private Uri outPutUri;
    /** Where the camera writes: outPutUri, or a temporary file when the capture is cropped after. */
    private Uri captureUri;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        pick(limit, null, null);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        pick(limit, null, options);
    }

    @Override
    public void onPickFromGallery() {
        pick(1, null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(1, outPutUri, options);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        capture(outPutUri, options);
    }

    /**
     * The options are ignored here, while in TakePhoto they choose such things as its own gallery
     * and the correction of image rotation.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    /** No compress dialog is shown here. */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    private void pick(int limit, Uri out, CropOptions crop) {
        this.limit = Math.max(1, limit);
        outPutUri = out;
        cropOptions = crop;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // EXTRA_ALLOW_MULTIPLE lets the system picker return any number of images, so where
        // TakePhoto's own gallery stops the user at the limit, the extra picks are dropped in
        // onActivityResult instead.
        if (this.limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(intent, REQUEST_PICK);
    }

    private void capture(Uri out, CropOptions crop) {
        limit = 1;
        outPutUri = out;
        cropOptions = crop;
        captureUri = crop == null ? out : Uri.fromFile(newFile("takephoto_capture"));
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri), REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(new ArrayList<TImage>()), "没有可用的相机或相册");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAPTURE) {
                images.add(TImage.of(cropped(captureUri.getPath(), outPutUri), TImage.FromType.CAMERA));
            } else {
                List<Uri> picked = pickedUris(data);
                if (picked.isEmpty()) {
                    throw new IllegalStateException("没有选中图片");
                }
                // Only the first limit picks are kept, and only the first may be written to
                // outPutUri.
                for (int i = 0; i < picked.size() && i < limit; i++) {
                    images.add(TImage.of(cropped(pathOf(picked.get(i)), i == 0 ? outPutUri : null), TImage.FromType.OTHER));
                }
            }
        } catch (Exception e) {
            listener.takeFail(TResult.of(images), e.getMessage() == null ? e.toString() : e.getMessage());
            return;
        }
        if (compressConfig == null) {
            listener.takeSuccess(TResult.of(images));
            return;
        }
        CompressImageImpl.of(activity, compressConfig, images, new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> images) {
                listener.takeSuccess(TResult.of(images));
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> images, String msg) {
                listener.takeFail(TResult.of(images), msg);
            }
        }).compress();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The file behind a picked Uri, or a copy of its content in the app's cache. */
    private String pathOf(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    String path = cursor.moveToFirst() ? cursor.getString(0) : null;
                    if (path != null && new File(path).isFile()) {
                        return path;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            // a provider without file paths: copy its content below
        }
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IllegalStateException("无法读取图片: " + uri);
        }
        File copy = newFile("takephoto_pick");
        OutputStream out = new FileOutputStream(copy);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return copy.getPath();
    }

    /** The path itself without crop options; else the crop of it, written to out (a file Uri) or the cache. */
    private String cropped(String path, Uri out) throws Exception {
        if (cropOptions == null) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IllegalStateException("不是图片: " + path);
        }
        // TakePhoto lets the user frame the crop; here the largest centred area of the aspect is
        // taken without asking, e.g. 4000x3000 with 1:1 gives width 3000*1/1 = 3000 and left
        // (4000-3000)/2 = 500.
        Rect area = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int aspectX = cropOptions.getAspectX();
        int aspectY = cropOptions.getAspectY();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) area.width() * aspectY > (long) area.height() * aspectX) {
                int width = area.height() * aspectX / aspectY;
                area.left = (bitmap.getWidth() - width) / 2;
                area.right = area.left + width;
            } else {
                int height = area.width() * aspectY / aspectX;
                area.top = (bitmap.getHeight() - height) / 2;
                area.bottom = area.top + height;
            }
        }
        float scale = 1f;
        if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
            scale = Math.min((float) cropOptions.getOutputX() / area.width(), (float) cropOptions.getOutputY() / area.height());
        }
        Bitmap result = Bitmap.createBitmap(Math.max(1, Math.round(area.width() * scale)),
                Math.max(1, Math.round(area.height() * scale)), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, area, new Rect(0, 0, result.getWidth(), result.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        File target = out != null && "file".equals(out.getScheme()) ? new File(out.getPath()) : newFile("takephoto_crop");
        target.getParentFile().mkdirs();
        OutputStream stream = new FileOutputStream(target);
        try {
            result.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        } finally {
            stream.close();
        }
        return target.getPath();
    }

    private File newFile(String folder) {
        File base = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File dir = new File(base, folder);
        dir.mkdirs();
        return new File(dir, System.nanoTime() + ".jpg");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE);
        if (state == null) {
            return;
        }
        outPutUri = state.getParcelable("outPutUri");
        captureUri = state.getParcelable("captureUri");
        limit = state.getInt("limit", 1);
        int[] crop = state.getIntArray("crop");
        if (crop != null) {
            cropOptions = new CropOptions.Builder().setAspectX(crop[0]).setAspectY(crop[1])
                    .setOutputX(crop[2]).setOutputY(crop[3]).create();
        }
        int[] compress = state.getIntArray("compress");
        if (compress != null) {
            compressConfig = new CompressConfig.Builder().setMaxSize(compress[0]).setMaxPixel(compress[1]).create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle state = new Bundle();
        state.putParcelable("outPutUri", outPutUri);
        state.putParcelable("captureUri", captureUri);
        state.putInt("limit", limit);
        if (cropOptions != null) {
            state.putIntArray("crop", new int[]{cropOptions.getAspectX(), cropOptions.getAspectY(),
                    cropOptions.getOutputX(), cropOptions.getOutputY()});
        }
        if (compressConfig != null) {
            state.putIntArray("compress", new int[]{compressConfig.getMaxSize(), compressConfig.getMaxPixel()});
        }
        outState.putBundle(STATE, state);
    }
}
