/*
 * Receives the newly selected index and the previous index after each change.
 */
package com.ixvora.xzy.listener;

public interface PositionChangeListener {
    /**
     * 位置改变时调用
     */
    void onPositionChanged(int selectIndex, int preIndex);
}
