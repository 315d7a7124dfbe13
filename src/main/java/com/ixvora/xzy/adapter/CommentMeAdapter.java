/*
 * Shows a "commented on your post" notice for each CommentMeBean. The title comes from a formatted
 * string resource, with the commenter's nickname styled bold and black. Each row also shows the
 * avatar, a thumbnail of the post cover, the comment text and the time. setData passes the list to
 * the HeaderFooterAdapter base and keeps it in comments for binding. A tap on a row sends the bean
 * itself to the listener.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.CommentMeBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;

public class CommentMeAdapter extends HeaderFooterAdapter<CommentMeBean> {

    private final Context context;
    private final LayoutInflater inflater;
    private List<CommentMeBean> comments;
    private ClickListener listener;

    public CommentMeAdapter(Context mContext, ClickListener mMyOnClickListenerWithView) {
        super(mContext);
        this.context = mContext;
        this.listener = mMyOnClickListenerWithView;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentMeViewHolder viewHolder = (CommentMeViewHolder) holder;

        // The position is used as a direct index into comments, so it must be a data position
        // within getDataCount().
        CommentMeBean bean = comments.get(position);
        String string = UiUtils.getFormattedString(R.string.invitation_intr2,bean.getNickname()," 评论了你的动态");
        // The span runs from 0 to the nickname length. A nickname "Amy" styles characters 0–3,
        // which are the nickname only when the resource places it first in the text.
        int index1 = bean.getNickname().length();
        Spannable spannable = new SpannableString(string);
        // The colour and bold spans share one range with inclusive-exclusive bounds, so text typed
        // right at the start would pick up the styling.
        spannable.setSpan(new ForegroundColorSpan(UiUtils.getColorCompat(R.color.color_000000)), 0, index1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, index1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.titleText.setText(spannable);
        com.ixvora.xzy.util.ImageLoader2.getInstance().loadCircle(viewHolder.headImage, bean.getHead_img(), R.mipmap.headimg);
        // The post cover goes into the good_iv view, with trend_error as its fallback image.
        com.ixvora.xzy.util.ImageLoader2.getInstance().loadThumbnail(viewHolder.likeIcon, bean.getCover_img(), R.mipmap.trend_error);
        viewHolder.contentText.setText(bean.getContent());
        viewHolder.timeText.setText(bean.getTime_tran());

        // The bean is passed instead of the position, so the listener gets the row's data no
        // matter where the row sits.
        ClickUtils.bindClick(viewHolder.rootLayout, listener, bean);

    }

    @Override
    public int getDataCount() {
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new CommentMeAdapter.CommentMeViewHolder(inflater.inflate(R.layout.item_comment_me, viewGroup, false));
    }

    /**
     * The header and footer flags and height go to the base class, the list is kept for binding,
     * and the whole list is redrawn.
     */
    public void setData(List<CommentMeBean> list, boolean isLoadMore, boolean showHead, boolean showFoot, int headFootHeight) {
        super.setData(list, showHead, showFoot, headFootHeight);
        comments = list;

        notifyDataSetChanged();
    }

    protected static class CommentMeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView headImage;
        TextView titleText;
        TextView timeText;
        TextView contentText;
        ImageView likeIcon;

        public CommentMeViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            headImage = itemView.findViewById(R.id.head_iv);
            titleText = itemView.findViewById(R.id.title_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            contentText = itemView.findViewById(R.id.content_tv);
            likeIcon = itemView.findViewById(R.id.good_iv);
        }
    }
}
