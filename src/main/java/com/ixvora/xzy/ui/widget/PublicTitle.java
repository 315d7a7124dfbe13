/*
 * A title bar with left, center and right TextViews looked up by id in onFinishInflate. The
 * setters and getters work on those three views, so they need inflation to have finished. The left
 * and right texts become visible when their setters run.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.util.UiUtils;

public class PublicTitle extends FrameLayout {

    TextView titleText, leftText, rightText;

    public PublicTitle(@NonNull Context context) {
        super(context);
    }

    public PublicTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PublicTitle(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultBackground() {
        setBackgroundColor(UiUtils.getColorCompat(R.color.color_ffffff));
    }

    /**
     * Both drawables go on the left TextView, one on each side of its text; the right TextView is
     * untouched.
     */
    public void setLeftRightDrawables(int left, int right) {
        leftText.setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
    }

    /**
     * A resId of 0 leaves the current drawables in place; any other id replaces them with a single
     * left drawable. The text is then set and the view shown.
     */
    public void setLeftText(int resId, String s) {
        if (resId != 0) {
            leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        leftText.setText(s);
        leftText.setVisibility(VISIBLE);
    }


    /**
     * Follows the same rule as setLeftText, applied to the right TextView, whose drawable also
     * goes on its left side.
     */
    public void setRightText(int resId, String text) {
        if (resId != 0) {
            rightText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public TextView getLeftIv() {
        return leftText;
    }

    public TextView getRightTv() {
        return rightText;
    }

    public TextView getTitleTv() {
        return titleText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftText = (TextView) findViewById(R.id.public_title_left);
        titleText = (TextView) findViewById(R.id.public_title_title);
        rightText = (TextView) findViewById(R.id.public_title_right);
    }

    /**
     * Takes a color resource id, as setDefaultBackground passes R.color.color_ffffff, and resolves
     * it through UiUtils.getColorCompat.
     */
    public void setBackground(int color) {
        setBackgroundColor(UiUtils.getColorCompat(color));
    }

    public void setRightTvColor(int resId) {
        rightText.setTextColor(UiUtils.getColorCompat(resId));
    }

    public void setTitleTv(String titleTv) {
        this.titleText.setText(titleTv);
    }
}
