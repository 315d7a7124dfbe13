/*
 * Detects the soft keyboard by comparing the screen height with the bottom of the window's visible
 * frame on every global layout pass. It stores the result in keyboardVisible and keyboardHeight,
 * and a listener, if set, hears each pass. The context must be an Activity, because the layout
 * listener casts it to reach the window.
 */
package com.ixvora.xzy.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {

    // 键盘的显示状态，默认false，隐藏
    private boolean keyboardVisible = false;
    /**
     * Last height seen while the keyboard counted as visible; it keeps that value after the
     * keyboard hides.
     */
    private int keyboardHeight = 0;

    public boolean isKeyboardVisible(){
        return keyboardVisible;
    }

    public int getKeyboardHeight(){
        return keyboardHeight;
    }

    public KeyboardListener getKeyboardListener() {
        return listener;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    private KeyboardListener listener;

    public KeyboardLayout(Context context) {
        this(context, null, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GlobalLayoutListener gLayoutListener = new GlobalLayoutListener();
        getViewTreeObserver().addOnGlobalLayoutListener(gLayoutListener);
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
        /**
         * Cached after the first positive read, so the WindowManager is queried only once.
         */
        int cachedScreenHeight = 0;

        @SuppressWarnings("deprecation")
        private int getScreenHeight(){
            if(cachedScreenHeight > 0){
                return cachedScreenHeight;
            }
            //屏幕高度
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            cachedScreenHeight = display.getHeight();
            return cachedScreenHeight;
        }

        @Override
        public void onGlobalLayout(){
            Rect r = new Rect();
            //获取当前界面可视部分
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的总高度
            int deviverHeight = getScreenHeight();
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = deviverHeight - r.bottom;
            // The threshold is a quarter of the screen. On a 1920 px screen with a visible bottom
            // of 1100, the difference 820 exceeds 480, so the keyboard counts as visible with
            // height 820. A bottom of 1800 gives 120 and counts as hidden. Math.abs lets a large
            // negative difference count too.
            int alterHight = deviverHeight/4;
            boolean visible = false;
            if(Math.abs(heightDifference) > alterHight){
                visible = true;
                keyboardHeight = heightDifference;
            }
            if(visible != keyboardVisible){
                keyboardVisible = visible;
            }
            // Called on every layout pass, not only on change, with the raw difference rather than
            // the stored height.
            if(listener != null){
                listener.onKeyboardChanged(visible,heightDifference);
            }
        }
    }

    public interface KeyboardListener{
        void onKeyboardChanged(boolean visible,int keyboardHeight);
    }
}
