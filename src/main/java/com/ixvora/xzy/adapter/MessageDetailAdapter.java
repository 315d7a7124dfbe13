/*
 * Shows a conversation's messages as rows of date and content on a light rounded background.
 * setData passes the list and flags to the HeaderFooterAdapter base, keeps the list in messages
 * for binding, and redraws everything. getDataCount reports the list size, or zero when the list
 * is null or empty.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.Message;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.BackgroundUtils;

import java.util.List;

/*
 *消息详情adapter
 */
public class MessageDetailAdapter extends HeaderFooterAdapter<Message> {

    private final LayoutInflater inflater;
    private List<Message> messages;
    private ClickListener listener;

    public MessageDetailAdapter(Context mContext, ClickListener MyOnClickListenerWithView) {
        super(mContext);
        this.listener = MyOnClickListenerWithView;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes messages directly, so it must be a data position within
        // getDataCount().
        Message message = messages.get(position);

        MessageDetailViewHolder viewHolder = (MessageDetailViewHolder) holder;

        // The rounded background is set on every bind, so each recycled holder gets the same look.
        BackgroundUtils.setRoundedBackground(viewHolder.contentText, 0.0F, 0, 3, R.color.color_f4f5f6);
        viewHolder.dateText.setText(message.getDate());
        viewHolder.contentText.setText(message.getContent());
    }

    @Override
    public int getDataCount() {
        return messages != null && messages.size() > 0 ? messages.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new MessageDetailViewHolder(inflater.inflate(R.layout.item_message_detail, viewGroup, false));
    }

    public void setData(List<Message> list, boolean loadMore, boolean showHead, boolean showFoot) {
        // The header and footer flags go to the base class with a height of 0, and the same list
        // is then kept locally.
        super.setData(list, showHead, showFoot, 0);
        messages = list;

        notifyDataSetChanged();
    }

    protected static class MessageDetailViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView contentText;
        ImageView headImage;

        public MessageDetailViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.item_message_detail_date);
            contentText = (TextView) itemView.findViewById(R.id.item_message_detail_content);
            headImage = (ImageView) itemView.findViewById(R.id.item_message_detail_headimg);
            // Set once per holder, not per bind. It makes link spans in the content text
            // clickable, since a plain TextView does not pass taps to them.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
