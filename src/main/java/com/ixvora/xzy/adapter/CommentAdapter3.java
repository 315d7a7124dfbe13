/*
 * Shows a page of comments below optional header and footer rows. Each row gets an avatar,
 * nickname, time, emoji-rendered text, like state and reply count. setComments gives the list both
 * to the HeaderFooterAdapter base and to the local comments field, then refreshes the whole list.
 * The base asks getDataCount how many data rows there are and calls onCreateItemViewHolder and
 * onBindItemViewHolder for them. Every tap and long press goes to the one ClickListener given to
 * the constructor, so the screen that owns it decides what each does.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShowComment;
import com.ixvora.xzy.emoji.EmojiManager;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class CommentAdapter3 extends HeaderFooterAdapter<ShowComment> {
    private final Context context;
    private final LayoutInflater inflater;
    private int pageIndex = 0;
    private int pageSize = 0;
    private List<ShowComment> comments;
    private ClickListener listener;

    public CommentAdapter3(Context mContext, ClickListener MyOnClickListenerWithView) {
        super(mContext);
        // EmojiManager is set up here, before any bind, because onBindItemViewHolder runs each
        // comment's content through EmojiManager.parseEmoji.
        EmojiManager.init(mContext);
        context = mContext;
        listener = MyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position counts data rows only, the same count getDataCount reports, so it indexes
        // comments directly without header offsets.
        final ShowComment comment = comments.get(position);
        final CommentViewHolder viewHolder = (CommentViewHolder) holder;
        // Padding is reset to zero on every bind so a recycled avatar view starts clean before the
        // circular image is loaded with the default head as placeholder.
        viewHolder.headImage.setPadding(0, 0, 0, 0);
        ImageLoader2.getInstance().loadCircle(viewHolder.headImage, comment.getHead_img(), R.mipmap.headimg);
        //设置回复数多少的控件形状背景色
        BackgroundUtils.setRoundedBackground(viewHolder.replyNumText, 0, 0, 11, R.color.color_f3f3f3);
        int replyCount = comment.getReply_count();
        // A count above zero shows as the number plus "条回复" (replies), so 3 becomes "3条回复". Zero
        // or a negative count shows the plain "回复" (reply) label.
        if(replyCount > 0){
            viewHolder.replyNumText.setText(comment.getReply_count() + "条回复");
        }else {
            viewHolder.replyNumText.setText("回复");
        }
        viewHolder.numText.setText(comment.getGenerate_time());
        viewHolder.nameText.setText(comment.getNickname());
        // Only a value of exactly 1 shows the pressed like icon; 0 or any other value shows the
        // normal one. Both branches set an icon, so a recycled row never keeps the previous
        // comment's like state.
        if (comment.getIs_comment_like_count() == 1) {
            viewHolder.praiseText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_like_pressed, 0, 0, 0);
        } else {
            viewHolder.praiseText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_like_normal, 0, 0, 0);
        }
        viewHolder.contentText.setText(EmojiManager.parseEmoji(comment.getContent()));
        // A long press on the text reports the row container and the comment. Returning false
        // leaves the long-click event unconsumed.
        viewHolder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onClick2(viewHolder.rlContainer, comment);
                return false;
            }
        });
        // The text view passes the comment object, while the like, avatar and reply views pass the
        // row position, so the listener must tell them apart by view and by value type.
        ClickUtils.bindClick(viewHolder.contentText,listener, comment);
        ClickUtils.bindClick(viewHolder.praiseText,listener,position);
        ClickUtils.bindClick(viewHolder.headImage,listener,position);
        ClickUtils.bindClick(viewHolder.replyNumText,listener,position);
    }

    @Override
    public int getDataCount() {
        // A null list and an empty list both give zero data rows.
        if (comments != null && comments.size() > 0) {
            return comments.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new CommentViewHolder(inflater.inflate(R.layout.item_video_comment, viewGroup, false));
    }

    /**
     * isMore is not read here, so the full refresh runs whether the call loads a first page or
     * appends more.
     */
    public void setComments(List<ShowComment> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        super.setData(list, isShowHead, isShowFoot, 0);
        comments = list;
        notifyDataSetChanged();
    }
    protected static class CommentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlContainer;
        ImageView headImage;
        TextView nameText;
        ImageView ageIcon;
        TextView contentText;
        TextView numText;
        TextView replyNumText;
        TextView praiseText;
        ImageView shopTagIcon;

        public CommentViewHolder(View itemView) {
            super(itemView);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.item_comment_rl);
            headImage = (ImageView) itemView.findViewById(R.id.item_comment_head);
            nameText = (TextView) itemView.findViewById(R.id.item_comment_name);
            ageIcon = (ImageView) itemView.findViewById(R.id.item_comment_age);
            contentText = (TextView) itemView.findViewById(R.id.item_comment_content);
            numText = (TextView) itemView.findViewById(R.id.item_comment_num);
            replyNumText = (TextView) itemView.findViewById(R.id.reply_num_tv);
            praiseText = (TextView) itemView.findViewById(R.id.item_comment_praise);
            shopTagIcon = (ImageView) itemView.findViewById(R.id.shop_tag);
        }
    }
}
