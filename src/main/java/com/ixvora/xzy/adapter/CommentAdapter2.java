/*
 * Builds the comment rows of a post: avatar, nickname, time and text, plus a reply label and like
 * icon unless the adapter is in detail mode, and a small nested image grid made from the comment's
 * attachment string. setList hands the list to the HeaderFooterAdapter base and keeps its own
 * reference in comments, which getDataCount and onBindItemViewHolder read. Clicks on the like
 * label, and outside detail mode on the text and the whole row, go to the one shared ClickListener
 * with the row position. Clicks inside the image grid reach the same listener, with the row
 * position added.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShowComment;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.ui.widget.NoScrollGridLayoutManager;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 动态评论列表adapter
 */

public class CommentAdapter2 extends HeaderFooterAdapter<ShowComment> {

    private final Context context;
    private final LayoutInflater inflater;
    private List<ShowComment> comments;
    private ClickListener listener;
    /**
     * Fixed at construction. When true, the reply and like labels are hidden and only the like
     * label gets a click binding. When false, the content text and root layout are also bound.
     */
    boolean isDetail = false;

    public CommentAdapter2(Context mContext, ClickListener myOnClickListener, boolean isDetail) {
        super(mContext);
        this.context = mContext;
        this.listener = myOnClickListener;
        this.isDetail = isDetail;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommentViewHolder commentHolder = (CommentViewHolder) holder;

        // The position indexes comments directly, so it must be a data position below
        // getDataCount(), not an adapter position that counts a header row.
        ShowComment comment = comments.get(position);

        //图片
        com.ixvora.xzy.util.ImageLoader2.getInstance().loadCircle(commentHolder.headImage, comment.getHead_img(), R.mipmap.headimg);
        commentHolder.nameText.setText(comment.getNickname());
        commentHolder.timeText.setText(comment.getTime_tran());
        commentHolder.contentText.setText(comment.getContent());
        if (isDetail) {
            commentHolder.replyText.setVisibility(View.GONE);
            commentHolder.likeText.setVisibility(View.GONE);
        } else {
            commentHolder.replyText.setVisibility(View.VISIBLE);
            commentHolder.likeText.setVisibility(View.VISIBLE);

            // The background is set again on every bind, so a recycled holder needs no cleanup.
            // This happens only in the non-detail branch, where the label is visible.
            BackgroundUtils.setRoundedBackground(commentHolder.replyText, 0.0F, 0
                    , 11, R.color.color_f3f3f3);

            // Five replies show as "5条回复". A count of zero or less falls back to the plain "回复"
            // label.
            if (comment.getReply_count() > 0) {
                commentHolder.replyText.setText(comment.getReply_count() + "条回复");
            } else {
                commentHolder.replyText.setText("回复");
            }

            // Only the value 1 gets the red text and pressed icon. Any other value resets both,
            // which also clears the state a recycled holder carried from its last row.
            if (comment.getIs_comment_like_count() == 1) {
                commentHolder.likeText.setTextColor(context.getResources().getColor(R.color.color_ed143f));
                commentHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.comment_pressed, 0);
            } else {
                commentHolder.likeText.setTextColor(context.getResources().getColor(R.color.color_222222));
                commentHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.comment_normal, 0);
            }
            // The text is cleared so that only the right-hand compound icon shows.
            commentHolder.likeText.setText("");
        }

        // Bound in both modes, even when detail mode has hidden the view.
        ClickUtils.bindClick(commentHolder.likeText, listener, position);

        if (!isDetail) {
            ClickUtils.bindClick(commentHolder.contentText, listener, position);
            ClickUtils.bindClick(commentHolder.rootLayout, listener, position);
        }

        // The tag is the same String object that the reference comparison below checks, so that
        // check succeeds for the row being bound.
        commentHolder.photoList.setTag(comment.getAnnex());
        commentHolder.photoList.setFocusableInTouchMode(false);
        commentHolder.photoList.requestFocus();

        // split takes a regex, so the pipe is escaped. "a.jpg|b.jpg|c.jpg|d.jpg" gives four
        // entries. An empty string still gives one entry "", so the emptiness test, not the length
        // test, is what hides the grid.
        final String[] split = comment.getAnnex().split("\\|");
        if (split.length > 0 && !TextUtils.isEmpty(comment.getAnnex())) {

            commentHolder.photoList.setVisibility(View.VISIBLE);

            if (commentHolder.photoList.getTag() == comment.getAnnex()) {

                NoScrollGridLayoutManager nslrm;
                // Sets the column count from the number of pieces: one piece gives one column, two
                // give two, and three or more give three. A new layout manager is made on each
                // bind.
                if (split.length == 1) {
                    nslrm = new NoScrollGridLayoutManager(context, 1);
                    commentHolder.photoList.setHasFixedSize(true);
                    commentHolder.photoList.setLayoutManager(nslrm);
                } else if (split.length == 2) {
                    nslrm = new NoScrollGridLayoutManager(context, 2);
                    commentHolder.photoList.setHasFixedSize(true);
                    commentHolder.photoList.setLayoutManager(nslrm);
                } else {
                    nslrm = new NoScrollGridLayoutManager(context, 3);
                    commentHolder.photoList.setHasFixedSize(true);
                    commentHolder.photoList.setLayoutManager(nslrm);
                }

                // The nested click forwards the grid's own object with "|" and the row position
                // appended, e.g. "1" on row 4 becomes "1|4". The last constructor argument is the
                // piece count minus three: five pieces give 2 and two pieces give -1.
                ImageGridAdapter2 imageAdapter = new ImageGridAdapter2(context, new ClickListener() {
                    @Override
                    public void onClick2(View v, Object o) {
                        listener.onClick2(v, o + "|" + position);
                    }
                }, 3, 3, 20, true, true, Arrays.asList(split).size() - 3);
                // Type 0 unpauses the image adapter, and every other type pauses it.
                if (comment.getType() == 0)
                    imageAdapter.setPaused(false);
                else
                    imageAdapter.setPaused(true);
                commentHolder.photoList.setAdapter(imageAdapter);
                // Only the first three pieces are shown. Seven pieces pass subList(0, 3), and
                // fewer than three are passed whole.
                if (Arrays.asList(split).size() >= 3) {
                    imageAdapter.setImages(Arrays.asList(split).subList(0, 3), true);
                } else {
                    imageAdapter.setImages(Arrays.asList(split), true);
                }
            }

        } else {
            commentHolder.photoList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getDataCount() {
        // A null or empty list both count as zero data rows.
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new CommentViewHolder(inflater.inflate(R.layout.item_comment, viewGroup, false));
    }

    public void setList(List<ShowComment> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // The header and footer flags go to the base class with a height of 0. The same list
        // reference is then kept locally, and the whole list is redrawn.
        super.setData(list, isShowHead, isShowFoot, 0);
        comments = list;

        notifyDataSetChanged();
    }

    /**
     * Caches the item_comment views so that binding does no lookups.
     */
    protected static class CommentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView replyText;
        TextView likeText;
        RecyclerView photoList;

        public CommentViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            headImage = itemView.findViewById(R.id.head_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            contentText = itemView.findViewById(R.id.content_tv);
            likeText = itemView.findViewById(R.id.like_num);
            replyText = itemView.findViewById(R.id.num_tv);
            photoList = itemView.findViewById(R.id.photo_rv);
        }
    }
}
