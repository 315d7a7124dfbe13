/*
 * Shows a crop screen for one image and returns the crop to the caller as an activity result.
 * onCreate sets up the crop and overlay views first, then reads the input and output Uris and the
 * optional aspect-ratio and max-size limits from the launching intent, and then attaches the load
 * listener. When loading succeeds, the crop view fades in and the image is fitted to the crop
 * frame; when it fails, an error result is returned. Finish crops the bitmap, writes it as JPEG to
 * the output Uri and returns RESULT_OK, while cancel returns RESULT_CANCELED. outputUri is the
 * state that links intent handling to saving.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixvora.xzy.R;

import java.io.OutputStream;

import org.devio.takephoto.imagecrop.BitmapLoadUtils;
import org.devio.takephoto.imagecrop.GestureCropImageView;
import org.devio.takephoto.imagecrop.OverlayView;
import org.devio.takephoto.imagecrop.TransformImageView;
import org.devio.takephoto.imagecrop.UCropView;

public class ImageCropActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ImageCropActivity";

    TextView cancelButton;
    TextView finishButton;
    UCropView uCropView;
    GestureCropImageView cropView;
    OverlayView overlayView;
    /**
     * Set in handleIntent and read by saveCroppedImage as the target of the JPEG write and as the
     * Uri in the success result.
     */
    private Uri outputUri;
    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void handleIntent(Intent intent) {
        // Retrieve the args we were launched with
        Uri loadUri = intent.getParcelableExtra("org.devio.takephoto.InputUri");

        //设置outUri
        Uri uri = (Uri) intent.getParcelableExtra("org.devio.takephoto.OutputUri");
        // Stored before the null check, so it can hold null when the output extra is missing.
        outputUri = uri;

        // Both Uris are required. If either is missing, result code 96 with the exception is set
        // and the screen finishes.
        if (loadUri != null && uri != null) {
            try {
                // setImageUri can throw on an unusable source; the catch turns that into the same
                // error result and finishes.
                cropView.setImageUri(loadUri);
            } catch (Exception e) {
                setErrorResult(e);
                finish();
            }
        } else {
            setErrorResult(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }

        //是否指定宽高比
        if(intent.getBooleanExtra("org.devio.takephoto.AspectRatioSet", false)) {
            float ratioX = intent.getFloatExtra("org.devio.takephoto.AspectRatioX", 0);
            float ratioY = intent.getFloatExtra("org.devio.takephoto.AspectRatioY", 0);
            // The ratio is width over height: for example, 16 and 9 give 16 / 9 ≈ 1.78. If either
            // side is zero or negative, 0.0F is passed instead.
            if(ratioX > 0 && ratioY > 0) {
                cropView.setTargetAspectRatio(ratioX / ratioY);
            } else {
                cropView.setTargetAspectRatio(0.0F);
            }
        }

        //是否指定最大宽高
        if (intent.getBooleanExtra("org.devio.takephoto.MaxSizeSet", false)) {
            int x = intent.getIntExtra("org.devio.takephoto.MaxSizeX", 0);
            int y = intent.getIntExtra("org.devio.takephoto.MaxSizeY", 0);

            // Both limits must be positive. Otherwise only a warning is logged and no size limit
            // is set here.
            if (x > 0 && y > 0) {
                cropView.setMaxResultImageSizeX(x);
                cropView.setMaxResultImageSizeY(y);
            } else {
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    private void setErrorResult(Throwable throwable) {
        // The error result uses code 96 and carries the throwable under the Error extra for the
        // caller to read.
        setResult(96, new Intent().putExtra("org.devio.takephoto.Error", throwable));
    }

    private void setSuccessResult(Uri uri, float cropAspectRatio) {
        // The success result carries the output Uri and the crop view's current target aspect
        // ratio.
        setResult(RESULT_OK, new Intent().
                putExtra("org.devio.takephoto.OutputUri", uri).
                putExtra("org.devio.takephoto.CropAspectRatio", cropAspectRatio));
    }

    /**
     * Must run before handleIntent, because handleIntent calls methods on cropView, which is
     * assigned here.
     */
    private void initViews() {
        uCropView = findViewById(R.id.ip_image_crop);
        cancelButton = findViewById(R.id.tv_image_crop_cancel);
        finishButton = findViewById(R.id.tv_image_crop_finish);

        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        cropView = uCropView.getCropImageView();
        overlayView = uCropView.getOverlayView();
        cropView.setScaleEnabled(true);
        cropView.setRotateEnabled(true);

        // Sets a semi-transparent dark dim outside the crop area and a rectangular rather than
        // oval dim layer, and shows the frame without a grid.
        overlayView.setDimmedColor(Color.parseColor("#AA000000"));
        overlayView.setOvalDimmedLayer(false); //圆形
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(false);

    }

    /**
     * Reacts to the end of image loading: on success it fades in the crop view, and on failure it
     * returns an error result.
     */
    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            Animation uCropFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ucrop_fade_in);
            uCropFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Making the view visible when the fade starts lets the animation be seen, and
                    // the image is fitted to the crop bounds at that same moment.
                    uCropView.setVisibility(View.VISIBLE);
                    cropView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            uCropView.startAnimation(uCropFadeIn);
        }

        @Override
        public void onLoadFailure(Exception e) {
            setErrorResult(e);
            finish();
        }

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }
    };

    private void bindTransformListener() {
        cropView.setTransformImageListener(transformListener);
    }

    /**
     * The order matters: initViews, then handleIntent, then bindTransformListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        initViews();
        handleIntent(getIntent());
        bindTransformListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_image_crop_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_image_crop_finish:
                // Saving also sets the result and finishes on success or on an exception.
                saveCroppedImage();
                break;
            default:
                break;
        }
    }

    /**
     * Crops, writes the JPEG at quality 85 of 100 and recycles the bitmap once it is written. Any
     * exception sets the error result and finishes. A null bitmap sets an error result, but the
     * screen stays open.
     */
    private void saveCroppedImage() {
        OutputStream outputStream = null;
        try {
            Bitmap bitmap = cropView.cropImage();
            if (bitmap != null) {
                outputStream = getContentResolver().openOutputStream(outputUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                bitmap.recycle();
                setSuccessResult(outputUri, cropView.getTargetAspectRatio());
                finish();
            } else {
                setErrorResult(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        } catch (Exception exc) {
            setErrorResult(exc);
            finish();
        } finally {
            // Runs on every path so the stream opened for outputUri is closed. outputStream is
            // still null if cropImage threw before the stream was opened.
            BitmapLoadUtils.close(outputStream);
        }
    }
}
