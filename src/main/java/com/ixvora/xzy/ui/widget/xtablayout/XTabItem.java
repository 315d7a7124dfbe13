/*
 * Exposes the text, icon and custom layout resource read from XML attributes on this view as final
 * fields for other code to read; the view adds no drawing or layout behaviour of its own.
 */
package com.ixvora.xzy.ui.widget.xtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ixvora.xzy.R;

public class XTabItem extends View {

    public final CharSequence text;
    public final Drawable icon;
    public final int customLayoutRes;

    public XTabItem(Context context) {
        this(context, null);
    }

    public XTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XTabItem,
                0, 0);
        text = a.getText(2);
        icon = a.getDrawable(0);
        // Falls back to 0 when the attribute is absent, so 0 means no custom layout was given.
        customLayoutRes = a.getResourceId(1, 0);
        // The TypedArray must be recycled once the three values are copied out.
        a.recycle();
    }
}
