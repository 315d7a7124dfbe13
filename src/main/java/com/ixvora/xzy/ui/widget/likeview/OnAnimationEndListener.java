package com.ixvora.xzy.ui.widget.likeview;

/**
 * Told when a LikeButton's animation has ended.
 */
public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
