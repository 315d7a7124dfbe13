/*
 * AppCompatTextView whose setters take resource IDs instead of raw values. They resolve dimensions
 * and colors against the view's resources, so callers pass R.dimen and R.color IDs directly.
 */
package com.ixvora.xzy.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixvora.xzy.util.UiUtils;

public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIntrinsicDrawables(int left, int top, int right, int bottom){
        super.setCompoundDrawablesWithIntrinsicBounds(left,top,right,bottom);
    }

    /**
     * Each argument is a dimension resource ID, except that 0 means zero pixels; passing one
     * dimension ID and three zeros pads only the left side.
     */
    public void setPaddingDimens(int left, int top, int right, int bottom){
        Resources resources = getResources();
        left = left == 0 ? left : resources.getDimensionPixelOffset(left);
        top = top == 0 ? top : resources.getDimensionPixelOffset(top);
        right = right == 0 ? right : resources.getDimensionPixelOffset(right);
        bottom = bottom == 0 ? bottom : resources.getDimensionPixelOffset(bottom);
        super.setPadding(left,top,right,bottom);
    }

    /**
     * Unlike setPaddingDimens, there is no zero check: the argument must be a valid dimension ID.
     */
    public void setDrawablePadding(int drawablePadding){
        super.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(drawablePadding));
    }

    public void setGravityTv(int gravity){
        super.setGravity(gravity);
    }

    public void setMaxLinesTv(int maxLines){
        super.setMaxLines(maxLines);
    }

    /**
     * color is a color resource ID resolved by UiUtils.getColorCompat.
     */
    public void setTextColorTv(int color){
        super.setTextColor(UiUtils.getColorCompat(color));
    }

    /**
     * getDimension already returns pixels, so the size is applied in pixel units to avoid scaling
     * it twice.
     */
    public void setTextSizeTv(int size){
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(size));
    }

}
