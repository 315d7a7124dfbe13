package com.ixvora.xzy.ui.widget.likeview;

/**
 * Told when a LikeButton is switched on or off.
 */
public interface OnLikeListener {
    /**
     * Called once the button is selected; unLiked is called once it has been deselected.
     */
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
