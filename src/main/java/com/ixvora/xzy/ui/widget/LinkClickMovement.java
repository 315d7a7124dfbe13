/*
 * Keeps link spans in a TextView clickable. When the superclass reports a touch as unhandled and
 * that touch ends with ACTION_UP, it performs a click on the TextView's parent ViewGroup, so taps
 * on plain text reach the enclosing view. getInstance returns one shared instance created on first
 * use.
 */
package com.ixvora.xzy.ui.widget;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * @desc 可响应外层 view 点击的 LinkMovementMethod
 */

public class LinkClickMovement extends LinkMovementMethod {

    private static LinkClickMovement instance;

    public LinkClickMovement() {}

    public static LinkClickMovement getInstance() {
        if (instance == null) {
            instance = new LinkClickMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean linkOnTouch = super.onTouchEvent(widget, buffer, event);
        if (!linkOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parentView = widget.getParent();
            if (parentView instanceof ViewGroup) {
                ((ViewGroup) parentView).performClick();
            }
        }

        return linkOnTouch;
    }

}
