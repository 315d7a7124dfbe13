package org.devio.takephoto.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Stand-in for TakePhoto's crop views (not served here): the image under the crop frame. One
 * finger moves it, two pinch it (when scaling is on) and turn it (when rotating is on); when the
 * fingers lift it is brought back to cover the frame. The frame has the target aspect ratio (0 is
 * the image's own) and cropImage cuts what lies in it, at the image's resolution and at most the
 * maximum result size.
 */
public class GestureCropImageView extends TransformImageView {

    private final RectF cropRect = new RectF();
    private float targetAspectRatio;
    private int maxResultX;
    private int maxResultY;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    private OverlayView overlayView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector moveDetector;
    private float lastAngle = Float.NaN;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleEnabled) {
                    postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        moveDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    void setOverlayView(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (bitmap != null) {
            updateCropRect();
            setImageToWrapCropBounds();
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int x) {
        maxResultX = x;
    }

    public void setMaxResultImageSizeY(int y) {
        maxResultY = y;
    }

    @Override
    protected void onImageLaidOut() {
        updateCropRect();
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2, cropRect.centerY() - bitmap.getHeight() * scale / 2);
        applyMatrix();
    }

    private void updateCropRect() {
        if (targetAspectRatio <= 0 && bitmap != null) {
            targetAspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float width = getWidth() - 2 * margin;
        float height = getHeight() - 2 * margin;
        if (width <= 0 || height <= 0 || targetAspectRatio <= 0) {
            return;
        }
        if (width / height > targetAspectRatio) {
            width = height * targetAspectRatio;
        } else {
            height = width / targetAspectRatio;
        }
        cropRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        if (overlayView != null) {
            overlayView.setCropRect(cropRect);
        }
    }

    /** Scales the image up and moves it until it (for a turned image, its bounding box) covers the frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF bounds = imageBounds();
        float grow = Math.max(cropRect.width() / bounds.width(), cropRect.height() / bounds.height());
        if (grow > 1f) {
            postScale(grow, cropRect.centerX(), cropRect.centerY());
            bounds = imageBounds();
        }
        float dx = bounds.left > cropRect.left ? cropRect.left - bounds.left
                : bounds.right < cropRect.right ? cropRect.right - bounds.right : 0;
        float dy = bounds.top > cropRect.top ? cropRect.top - bounds.top
                : bounds.bottom < cropRect.bottom ? cropRect.bottom - bounds.bottom : 0;
        postTranslate(dx, dy);
    }

    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(bounds);
        return bounds;
    }

    public Bitmap cropImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        float scale = getCurrentScale();
        float width = cropRect.width() / scale;
        float height = cropRect.height() / scale;
        if (maxResultX > 0 && maxResultY > 0 && (width > maxResultX || height > maxResultY)) {
            float shrink = Math.min(maxResultX / width, maxResultY / height);
            width *= shrink;
            height *= shrink;
        }
        Bitmap result = Bitmap.createBitmap(Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(result.getWidth() / cropRect.width(), result.getHeight() / cropRect.height());
        canvas.translate(-cropRect.left, -cropRect.top);
        canvas.drawBitmap(bitmap, imageMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        if (rotateEnabled && event.getPointerCount() == 2) {
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (!Float.isNaN(lastAngle) && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                postRotate(angle - lastAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            }
            lastAngle = angle;
        } else {
            lastAngle = Float.NaN;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }
}
