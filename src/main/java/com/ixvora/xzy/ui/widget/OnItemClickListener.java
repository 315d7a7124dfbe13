package com.ixvora.xzy.ui.widget;

import android.view.View;

/**
 * Callback for a tap on a list row; position is the index the adapter reports.
 */
public interface OnItemClickListener {

    /**
     * item的点击事件回调
     *
     * @param view     item对应的view
     * @param position 条目下标
     */
    void onItemClick(View view, int position);
}
