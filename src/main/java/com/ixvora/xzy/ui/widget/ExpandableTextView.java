/*
 * Builds two TextViews in a vertical layout: the content, and a toggle below it. setContent and
 * clicks on the toggle both flip the folded state through apply(), which sets the line limit and
 * the toggle's label. The toggle is only shown when the laid-out text runs past three lines.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.util.UiUtils;

/**
 * A text folded to a few lines, with a toggle below it ("全文" / "收起") that shows when the text
 * is longer than that.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * At three lines the text is folded, and more than three lines makes the toggle appear.
     */
    private static final int FOLDED_LINES = 3;

    private final TextView contentText;
    private final TextView toggleText;
    /**
     * When true, the text is limited to FOLDED_LINES; otherwise it has no line limit.
     */
    private boolean collapsed;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setId(R.id.id_source_textview);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setTextColor(UiUtils.getColor(R.color.color_323232));
        addView(contentText);
        toggleText = new TextView(context);
        toggleText.setId(R.id.id_expand_textview);
        toggleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleText.setTextColor(UiUtils.getColor(R.color.color_0066ff));
        toggleText.setVisibility(GONE);
        toggleText.setOnClickListener(this);
        addView(toggleText);
    }

    /** Shows text, folded when {@code collapsed}. */
    public void setContent(CharSequence text, boolean collapsed) {
        this.collapsed = collapsed;
        contentText.setText(text);
        apply();
        // The line count is known once the text is laid out.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // This is measured without regard to the current line limit. For a 5-line text,
                // the toggle shows whether the view is folded or open.
                toggleText.setVisibility(contentText.getLineCount() > FOLDED_LINES ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the toggle has this view as its click listener, so a tap anywhere else on the text
        // does nothing.
        collapsed = !collapsed;
        apply();
    }

    private void apply() {
        // Integer.MAX_VALUE removes the line limit, so the whole text is shown.
        contentText.setMaxLines(collapsed ? FOLDED_LINES : Integer.MAX_VALUE);
        toggleText.setText(collapsed ? R.string.expandable_text_expand : R.string.expandable_text_collapse);
    }
}
