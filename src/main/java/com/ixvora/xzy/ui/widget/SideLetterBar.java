/*
 * A vertical A-to-Z index bar that draws 26 letters in equal horizontal bands and turns a touch's
 * y position into a band index. When a press or drag reaches a new letter inside the bar, it
 * notifies the listener, marks that letter as current and shows it in an optional overlay
 * TextView. Lifting or cancelling the touch clears the mark and hides the overlay.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;

public class SideLetterBar extends View {
    // 显示的字母
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    private OnLetterChangedListener listener;
    /**
     * -1 means no letter is current, so the first press inside the bar always counts as a change.
     */
    private int currentIndex = -1;
    private Paint paint = new Paint();
    private boolean touching = false; // 是否触摸了
    private TextView overlayView;

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context) {
        super(context);
    }

    /**
     * super is never called, so the view's own touch listeners and onTouchEvent are skipped.
     * Returning true keeps the rest of each gesture's events coming here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldIndex = currentIndex;
        final OnLetterChangedListener listener = this.listener;
        // Scales y to the bar height and truncates. With a height of 520, y = 130 gives 130/520*26
        // = 6.5, which is index 6, "G". Points below the bar give 26 or more and fail the range
        // check. The cast truncates toward zero, so points just above the top still map to 0.
        final int index = (int) ((y / getHeight()) * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (oldIndex != index) {
                    // Nothing changes when no listener is set, not even currentIndex or the
                    // overlay.
                    if (listener != null) {
                        if (index >= 0 && index < LETTERS.length) {
                            listener.onLetterChanged(LETTERS[index]);
                            currentIndex = index;
                            invalidate();
                            if (overlayView != null) {
                                overlayView.setVisibility(VISIBLE);
                                overlayView.setText(LETTERS[index]);
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldIndex != index) {
                    if (listener != null) {
                        if (index >= 0 && index < LETTERS.length) {
                            listener.onLetterChanged(LETTERS[index]);
                            currentIndex = index;
                            invalidate();
                            if (overlayView != null) {
                                overlayView.setVisibility(VISIBLE);
                                overlayView.setText(LETTERS[currentIndex]);
                            }
                        }
                    }
                }
                break;

            // ACTION_UP and ACTION_CANCEL reset the state and hide the overlay.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                currentIndex = -1;
                invalidate();
                if (overlayView != null) {
                    overlayView.setVisibility(GONE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (touching) {
            canvas.drawColor(0x00000000);
        }
        final int height = getHeight(); // 获取对应高度
        final int width = getWidth(); // 获取对应宽度
        // Uses integer division: a height of 520 gives 20 pixels per letter, and any remainder is
        // left blank at the bottom.
        final int singleHeight = height / LETTERS.length;// 获取每一个字母的高度

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setTextSize(getResources().getDimension(R.dimen.text_size_11));
            paint.setColor(getResources().getColor(R.color.color_323232));
            paint.setAntiAlias(true);
            // 选中的状态
            if (i == currentIndex) {
                paint.setColor(getResources().getColor(R.color.color_323232));
            }
            // Centers each letter horizontally, with its baseline at the bottom of its band. With
            // 20-pixel bands, letter 0 sits at y = 20 and letter 25 at y = 520.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // reset clears every paint setting, which is why size, color and anti-aliasing are set
            // again at the top of each pass.
            paint.reset();// 重置画笔
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOverlay(TextView overlay) {
        this.overlayView = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
