package com.ixvora.xzy.ui.widget;

import android.content.Context;

/**
 * DividerItemDecoration under the name the report list uses: orientation, divider size in px and
 * colour value.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    /**
     * Adds nothing; the arguments go to DividerItemDecoration unchanged.
     */
    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        super(context, orientation, dividerSize, dividerColor);
    }
}
