package org.devio.takephoto.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for TakePhoto's crop views (not served here): an image view that loads an image from a
 * Uri and moves, scales and turns it with a matrix, telling its listener.
 */
public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix imageMatrix = new Matrix();
    protected Bitmap bitmap;
    private TransformImageListener listener;
    private boolean laidOut;
    private final float[] values = new float[9];

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.listener = listener;
    }

    /** Loads the image; the listener hears onLoadComplete once it is placed in the laid-out view. */
    public void setImageUri(Uri uri) throws Exception {
        int side = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        bitmap = BitmapLoadUtils.decode(getContext(), uri, side * 2);
        setImageBitmap(bitmap);
        laidOut = false;
        post(new Runnable() {
            @Override
            public void run() {
                layOutImage();
                if (listener != null) {
                    listener.onLoadComplete();
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            laidOut = false;
        }
        layOutImage();
    }

    private void layOutImage() {
        if (!laidOut && bitmap != null && getWidth() > 0 && getHeight() > 0) {
            laidOut = true;
            onImageLaidOut();
        }
    }

    /** Called once the image and the view both have their size. */
    protected void onImageLaidOut() {
    }

    protected void applyMatrix() {
        setImageMatrix(imageMatrix);
    }

    protected float getCurrentScale() {
        imageMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    protected void postScale(float factor, float px, float py) {
        imageMatrix.postScale(factor, factor, px, py);
        applyMatrix();
        if (listener != null) {
            listener.onScale(getCurrentScale());
        }
    }

    protected void postRotate(float degrees, float px, float py) {
        imageMatrix.postRotate(degrees, px, py);
        applyMatrix();
        if (listener != null) {
            imageMatrix.getValues(values);
            listener.onRotate((float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X])));
        }
    }

    protected void postTranslate(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        applyMatrix();
    }
}
