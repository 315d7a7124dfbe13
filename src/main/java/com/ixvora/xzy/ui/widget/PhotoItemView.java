/*
 * The view keeps one Matrix and a scale value, which several methods share. fit() resets both when
 * the view size or the drawable changes. zoomBy clamps the scale and scales the matrix around a
 * point. Drags translate it. After each zoom or drag, keepInside shifts the picture to close any
 * gaps. onTouchEvent feeds every event to both detectors, which call into these methods.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A page of the image viewer: the picture fits the view, zooms from 1x to 3x by pinching or double
 * tapping, and can be dragged while zoomed. A single tap is a click.
 */
public class PhotoItemView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    /**
     * The matrix starts as the fitted transform and is then changed in place by postScale and
     * postTranslate. scale is the zoom relative to that fitted size, not to the image's pixels.
     */
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoItemView(Context context) {
        this(context, null);
    }

    public PhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the previous scale event, so zoomBy multiplies it
                // onto the current scale.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, the factor is 1/scale, which brings the picture back to 1x. At
                // 2.5x, for example, the factor is 0.4 and the target is 1, so fit() runs. At 1x
                // the factor is 2, which zooms to 2x around the tapped point.
                zoomBy((scale > 1f ? 1f : 2f) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // dx and dy are the distance scrolled since the last call, with the opposite
                    // sign to the finger's movement, so they are negated to make the picture
                    // follow the finger.
                    matrix.postTranslate(-dx, -dy);
                    keepInside();
                }
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fitted transform, so the zoom is reset.
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Both detectors get every event, so a pinch, a drag and taps can all be recognised from
        // the same stream.
        gestureDetector.onTouchEvent(event);
        // While zoomed the drags move the picture, not the pager.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        // The view consumes every event, so the detectors see each gesture from its down event
        // onward.
        return true;
    }

    /** Fits the picture into the view, centred, at 1x. */
    private void fit() {
        Drawable d = getDrawable();
        // Without a drawable, before layout, or with a drawable that has no intrinsic size (such
        // as a colour), the current matrix is left unchanged.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float x, float y) {
        // The result is clamped to 1 to 3: at scale 2.5, a factor of 1.5 gives 3, and at 1.2, a
        // factor of 0.5 gives 1.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        if (target == 1f) {
            // Reaching 1x refits, which also clears any drag offset left over from zooming.
            fit();
            return;
        }
        // The ratio target / scale turns the current scale into the target, and the given point
        // stays fixed on screen.
        matrix.postScale(target / scale, target / scale, x, y);
        scale = target;
        keepInside();
    }

    /** Moves the picture back so that no gap shows where it is larger than the view. */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        // If the picture is narrower than the view, it is centred. Otherwise, a left edge to the
        // right of 0 is pulled back, or a right edge short of the width is pushed out. For
        // example, with a width of 100 and the picture spanning 20 to 220, dx is -20.
        float dx = r.width() <= getWidth() ? getWidth() / 2f - r.centerX() : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
        float dy = r.height() <= getHeight() ? getHeight() / 2f - r.centerY() : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
