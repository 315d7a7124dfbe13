package com.ixvora.xzy.ui.widget.click;

/**
 * Tells single taps from double taps on a view (ui/widget/LikeLayout on the video pages).
 */
public class ClickDetector {

    /** Told of each tap, as a double tap or a single one. */
    public interface OnDoubleClickListener {
        void onDoubleClick();

        void onSingleClick();
    }
}
