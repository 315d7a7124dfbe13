package com.ixvora.xzy.ui.widget.likeview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A like (or bookmark) switch: a click turns it on or off and tells the OnLikeListener. The liked
 * state is the view's selected state, so its image can be a selector.
 */
public class LikeButton extends AppCompatImageView implements View.OnClickListener {
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view handles its own clicks. A later setOnClickListener call replaces this one and
        // stops the toggling.
        setOnClickListener(this);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(boolean liked) {
        setSelected(liked);
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so isSelected() already matches the liked or
        // unLiked call.
        setLiked(!isSelected());
        if (likeListener != null) {
            if (isSelected()) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }
}
