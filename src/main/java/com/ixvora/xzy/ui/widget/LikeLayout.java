/*
 * Draws a "like" heart over this layout when two touches land close together in time: on an
 * ACTION_DOWN arriving within doubleTapInterval ms of the previous one, dispatchTouchEvent adds a
 * heart ImageView at the touch point, plays a combined scale, fade, rotate and rise animation,
 * removes the heart when the set ends, and calls the double-click listener. The static
 * create*Animator helpers build the ObjectAnimators that the AnimatorSet runs together, each with
 * its own start delay and duration. DoubleTapListener builds the same heart for a GestureDetector
 * double tap. lastTapTime is the only state shared across touches.
 */
package com.ixvora.xzy.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvora.xzy.R;

import java.util.Random;

public class LikeLayout extends RelativeLayout{
    private com.ixvora.xzy.ui.widget.click.ClickDetector.OnDoubleClickListener likeListener;
    private GestureDetector gestureDetector;
    private Context context;
    /**
     * Candidate tilts for each new heart, in degrees.
     */
    float[] rotationAngles = {-30.0f,-20.0f,0.0f,20.0f,30.0f};//角度
    /**
     * Wall-clock time of the last ACTION_DOWN, updated on every down, so a third quick press also
     * counts as a double tap.
     */
    private long lastTapTime = 0;//记录点击时间的

    private long doubleTapInterval = 150; //双击的间距在 150ms内算联系的两次点击


    public com.ixvora.xzy.ui.widget.click.ClickDetector.OnDoubleClickListener getOnClickListener() {
        return likeListener;
    }

    /**
     * Must be set before any double tap, because both heart paths call onDoubleClick without a null
     * check.
     */
    public void setOnClickListener(com.ixvora.xzy.ui.widget.click.ClickDetector.OnDoubleClickListener mlikeListener) {
        this.likeListener = mlikeListener;
    }


    public LikeLayout(Context context) {
        super(context);
        init(context);
    }

    public LikeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public LikeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The detector is given DoubleTapListener, so a double tap it recognises calls onDoubleTap
        // below.
        gestureDetector = new GestureDetector(context,new DoubleTapListener());
    }

    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener{
        //点赞
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //当双击的时候，添加一个ImageView显示在布局上，动画结束后把该Imageview移除
            final ImageView heart = new ImageView(context);
            LayoutParams params = new LayoutParams(300,300);
            // The heart is 300 × 300 px; offsetting by 150 centres it horizontally on the touch
            // point, and offsetting by 300 puts its bottom edge at the touch point.
            params.leftMargin = (int) e.getX() - 150;
            params.topMargin = (int) e.getY() - 300;
            heart.setImageDrawable(getResources().getDrawable(R.drawable.heart_love));
            heart.setLayoutParams(params);
            addView(heart);

            //显示动画
            AnimatorSet set = new AnimatorSet();
            // All animators start together, and their delays order the effect: from 0 to 100 ms it
            // shrinks from 2× to 0.9× while fading in, from 150 to 200 ms it settles to 1×, then
            // from 400 ms it rises 600 px over 800 ms, fades out over 300 ms and grows to 3× over
            // 700 ms.
            set.play(createPropertyAnimator(heart, "scaleX", 2f, 0.9f, 100, 0))
                    .with(createPropertyAnimator(heart, "scaleY", 2f, 0.9f, 100, 0))
                    .with(createRotateAnimator(heart, 0, 0, rotationAngles[new Random().nextInt(4)]))
                    .with(createFadeAnimator(heart, 0f, 1f, 100, 0))
                    .with(createPropertyAnimator(heart, "scaleX", 0.9f, 1f, 50, 150))
                    .with(createPropertyAnimator(heart, "scaleY", 0.9f, 1f, 50, 150))
                    .with(createTranslateYAnimator(heart, 0, -600, 800, 400))
                    .with(createFadeAnimator(heart, 1f, 0f, 300, 400))
                    .with(createPropertyAnimator(heart, "scaleX", 1f, 3f, 700, 400))
                    .with(createPropertyAnimator(heart, "scaleY", 1f, 3f, 700, 400));
            set.start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The heart is taken off the layout once the whole set has finished, about
                    // 1200 ms after the start.
                    removeViewInLayout(heart);
                }
            });
            likeListener.onDoubleClick();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e("LikeLayout","1");
            return super.onSingleTapConfirmed(e);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * touch event处理，两次按下间隔很短时视为双击
     */
    float touchX,touchY,initialX,initialY;
    /**
     * touchX and touchY hold the coordinates of the latest ACTION_DOWN.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
            long clickTime = System.currentTimeMillis();
            // A first touch after construction sees a very large gap, because lastTapTime starts
            // at 0, so it is never treated as a double tap.
            long time = clickTime - lastTapTime;//两次按下的间隔
            lastTapTime = clickTime;
            // doubleTapInterval is 150 ms, so two downs 120 ms apart draw a heart, while two downs
            // 200 ms apart are passed on as ordinary touches.
            if (time < doubleTapInterval) {
                //如果是双击，动画效果

                final ImageView heart = new ImageView(context);
                LayoutParams params = new LayoutParams(300,300);
                params.leftMargin = (int) ev.getX() - 150;
                params.topMargin = (int) ev.getY() - 300;
                heart.setImageDrawable(getResources().getDrawable(R.drawable.heart_love));
                heart.setLayoutParams(params);
                addView(heart);

                //显示动画
                AnimatorSet set = new AnimatorSet();
                // Uses the same animation timeline as onDoubleTap.
                set.play(createPropertyAnimator(heart, "scaleX", 2f, 0.9f, 100, 0))
                        .with(createPropertyAnimator(heart, "scaleY", 2f, 0.9f, 100, 0))
                        .with(createRotateAnimator(heart, 0, 0, rotationAngles[new Random().nextInt(4)]))
                        .with(createFadeAnimator(heart, 0f, 1f, 100, 0))
                        .with(createPropertyAnimator(heart, "scaleX", 0.9f, 1f, 50, 150))
                        .with(createPropertyAnimator(heart, "scaleY", 0.9f, 1f, 50, 150))
                        .with(createTranslateYAnimator(heart, 0, -600, 800, 400))
                        .with(createFadeAnimator(heart, 1f, 0f, 300, 400))
                        .with(createPropertyAnimator(heart, "scaleX", 1f, 3f, 700, 400))
                        .with(createPropertyAnimator(heart, "scaleY", 1f, 3f, 700, 400));
                set.start();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeViewInLayout(heart);
                    }
                });
                likeListener.onDoubleClick();
                // Returning false without calling super means this down event is not delivered to
                // child views.
                return false;

            }

        }
        // Every other event, and any down that is not a double tap, is dispatched normally to the
        // children.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The values are passed straight to ObjectAnimator, so a single value animates from the view's
     * current rotation to that value; with a duration of 0, as used above, the tilt is applied at
     * once.
     */
    public static ObjectAnimator createRotateAnimator(View target, long duration, long delay, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", values);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        // Identity interpolation gives linear timing, the same as LinearInterpolator in the other
        // helpers.
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return animator;
    }

    /*
     * 通用属性动画实现
     * PropertyName为对应的属性动画名称
     * 也就是说属性动画名称通过属性名字进行设置就行
     * */
    public static ObjectAnimator createPropertyAnimator(View target, String propertyName, float from, float to, long duration, long delay) {
        // propertyName must match a float property of the view, such as "scaleX" or "scaleY",
        // because ObjectAnimator resolves it by name.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //透明度渐变
    public static ObjectAnimator createFadeAnimator(View target, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //位移Y轴动画(垂直方向位移)
    public static ObjectAnimator createTranslateYAnimator(View target, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //位移X轴动画（水平方向位移）
    public static ObjectAnimator createTranslateXAnimator(View target, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }
}
