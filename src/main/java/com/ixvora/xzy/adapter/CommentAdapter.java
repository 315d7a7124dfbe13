/*
 * Binds comment rows under the optional header and footer that HeaderFooterAdapter manages.
 * setComments hands the list to the superclass and keeps its own reference, which
 * onBindItemViewHolder indexes by the position it receives. In detail mode the reply and like
 * counts are hidden and only the like view takes clicks; otherwise the content and the whole row
 * also report the position. Attached images go into a nested grid RecyclerView with a new
 * ImageGridAdapter2 on each bind, showing at most three images and forwarding clicks with the row
 * position appended.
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
import com.ixvora.xzy.bean.TrendComment;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.ui.widget.NoScrollGridLayoutManager;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.Arrays;
import java.util.List;

public class CommentAdapter extends HeaderFooterAdapter<TrendComment> {
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    private List<TrendComment> comments;
    /**
     * Set only by the constructor; true hides the reply and like counts and limits clicks to the
     * like view.
     */
    boolean detail = false;

    public CommentAdapter(Context mContext, ClickListener myOnClickListener, boolean isDetail) {
        super(mContext);
        this.context = mContext;
        this.clickListener = myOnClickListener;
        this.detail = isDetail;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        TrendComment comment = comments.get(position);

        ImageLoader2.getInstance().loadCircle(commentViewHolder.headImage, comment.getHead_img(), R.mipmap.headimg);
        commentViewHolder.nameText.setText(comment.getNickname());
        commentViewHolder.timeText.setText(comment.getTime_tran());
        commentViewHolder.contentText.setText(comment.getContent());

        if (detail) {
            commentViewHolder.replyText.setVisibility(View.GONE);
            commentViewHolder.likeText.setVisibility(View.GONE);
        } else {
            commentViewHolder.likeText.setVisibility(View.VISIBLE);
            commentViewHolder.replyText.setVisibility(View.VISIBLE);
            BackgroundUtils.setRoundedBackground(commentViewHolder.replyText, 0f, 0, 11, R.color.color_f3f3f3);
            // A positive count is shown before 条回复, so 4 gives 4条回复; zero or less shows 回复.
            if (comment.getReply_count() > 0) {
                commentViewHolder.replyText.setText(comment.getReply_count() + "条回复");
            } else {
                commentViewHolder.replyText.setText("回复");
            }

            // Only the value 1 draws the red text and pressed icon; any other value sets the
            // normal state, which must be set explicitly because holders are reused.
            if (comment.getIs_comment_like_count() == 1) {
                commentViewHolder.likeText.setTextColor(context.getResources().getColor(R.color.color_ed143f));
                commentViewHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.comment_pressed, 0);
            } else {
                commentViewHolder.likeText.setTextColor(context.getResources().getColor(R.color.color_222222));
                commentViewHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.comment_normal, 0);
            }
            commentViewHolder.likeText.setText(comment.getComment_like_count() + "");
        }

        // The listener receives this row's position as its object.
        ClickUtils.bindClick(commentViewHolder.likeText, clickListener, position);
        if (!detail) {
            ClickUtils.bindClick(commentViewHolder.contentText, clickListener, position);
            ClickUtils.bindClick(commentViewHolder.rootLayout, clickListener, position);
        }

        //bind photo list
        commentViewHolder.photoList.setTag(comment.getAnnex());
        commentViewHolder.photoList.setFocusableInTouchMode(false);
        commentViewHolder.photoList.requestFocus();
        // The bar is escaped because split takes a regex, so a|b|c|d gives four parts. An empty
        // annex still gives one empty part, so the isEmpty check, not the length check, is what
        // hides the grid.
        String[] ss = comment.getAnnex().split("\\|");
        if (ss.length > 0 && !TextUtils.isEmpty(comment.getAnnex())) {

            commentViewHolder.photoList.setVisibility(View.VISIBLE);

            if (commentViewHolder.photoList.getTag() == comment.getAnnex()) {
                // column count follows the number of images, at most three
                if (ss.length == 1) {
                    NoScrollGridLayoutManager noScrollLayoutManager2 = new NoScrollGridLayoutManager(context
                            , 1);
                    commentViewHolder.photoList.setHasFixedSize(true);
                    commentViewHolder.photoList.setLayoutManager(noScrollLayoutManager2);
                } else if (ss.length == 2) {
                    NoScrollGridLayoutManager noScrollLayoutManager2 = new NoScrollGridLayoutManager(context
                            , 2);
                    commentViewHolder.photoList.setHasFixedSize(true);
                    commentViewHolder.photoList.setLayoutManager(noScrollLayoutManager2);
                } else {
                    NoScrollGridLayoutManager noScrollLayoutManager2 = new NoScrollGridLayoutManager(context
                            , 3);
                    commentViewHolder.photoList.setHasFixedSize(true);
                    commentViewHolder.photoList.setLayoutManager(noScrollLayoutManager2);
                }

                // A new grid adapter on each bind; its clicks reach the outer listener as the
                // inner object plus a bar and this row's position, so an inner value x on row 5
                // arrives as x|5.
                final ImageGridAdapter2 adapter2 = new ImageGridAdapter2(context, new ClickListener() {
                    @Override
                    public void onClick2(View v, Object object) {
                        clickListener.onClick2(v, object + "|" + position);
                    }
                }, 3, 3, 20, true, true, Arrays.asList(ss).size() - 3);
                commentViewHolder.photoList.setAdapter(adapter2);

                // Only the first three parts are shown; with five parts the grid gets subList(0,
                // 3) and the last constructor argument above is 5 - 3 = 2, while with two parts it
                // is -1.
                if (Arrays.asList(ss).size() >= 3) {

                    adapter2.setImages(Arrays.asList(ss).subList(0, 3), true);
                } else {

                    adapter2.setImages(Arrays.asList(ss), true);

                }
            }

        } else {

            // Hidden explicitly so a reused holder does not keep a previous comment's images.
            commentViewHolder.photoList.setVisibility(View.GONE);
        }

    }

    @Override
    public int getDataCount() {
        // Returns 0 before setComments has run or for an empty list.
        if (comments != null && comments.size() > 0) {
            return comments.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new CommentViewHolder(inflater.inflate(R.layout.item_comment, viewGroup, false));
    }

    /**
     * Hands the list and the header and footer flags to the superclass, keeps the same reference
     * for binding, then redraws all rows.
     */
    public void setComments(final List<TrendComment> comments, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        super.setData(comments, isShowHead, isShowFoot, 0);
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row views once per inflated layout, including the nested image grid.
     */
    protected static class CommentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView likeText;
        TextView replyText;
        RecyclerView photoList;

        public CommentViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            likeText = (TextView) itemView.findViewById(R.id.like_num);
            replyText = (TextView) itemView.findViewById(R.id.num_tv);
            photoList = (RecyclerView) itemView.findViewById(R.id.photo_rv);
        }
    }
}
