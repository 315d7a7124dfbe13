/*
 * Lists messages in a plain RecyclerView adapter, with an optional "no more" footer as the last
 * row. setData swaps in the list and the head and foot flags, and notifies only on a full reload.
 * getItemCount and getItemViewType add and detect the footer as one extra trailing row, and
 * onCreateViewHolder inflates either a message row or the footer. Binding fills message rows only:
 * a feedback-style avatar and title for type 1, an unread dot, the date and content, and a row
 * click that reports the position.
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
import com.ixvora.xzy.bean.Message;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types must match the constants tested in onCreateViewHolder. Any other type gets
     * no holder.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private final Context context;
    private final LayoutInflater inflater;
    boolean showHead;
    boolean showFoot;
    private List<Message> messages;
    private ClickListener listener;

    public MessageAdapter(Context mContext, ClickListener MyOnClickListenerWithView) {
        this.context = mContext;
        this.listener = MyOnClickListenerWithView;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<Message> list, boolean loadMore, boolean showHead, boolean showFoot) {
        messages = list;
        this.showHead = showHead;
        this.showFoot = showFoot;
        // With loadMore set, the list and flags are replaced but nothing is notified, so the
        // caller must post its own change notification.
        if (!loadMore) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row, the footer, is added when showFoot is set; showHead adds none, since no
        // header row is made.
        if (messages != null && messages.size() > 0) {
            if (!showHead && !showFoot) {
                return messages.size();
            } else if (!showHead && showFoot) {
                return messages.size() + 1;
            } else if (showHead && !showFoot) {
                return messages.size();
            } else {
                return messages.size() + 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (messages == null || messages.isEmpty()) {
            // This guards the index use below. With no messages, getItemCount is 0 anyway.
            return -1;
        }

        //最后一个item设置为footerView
        if (position == getItemCount() - 1 && showFoot) {
            // With 10 messages and showFoot set, the count is 11 and position 10 becomes the
            // footer. Without showFoot, the last message stays a normal item.
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer holder fails this check, so its position, which is one past the list's end,
        // is never used to index messages.
        if (viewHolder instanceof MessageViewHolder) {
            Message message = messages.get(position);
            MessageViewHolder holder = (MessageViewHolder) viewHolder;
            //图片
            if (message.getType() == 1) {
                // A type 1 message draws the app logo on a 44×44 shaped red background, with the
                // fixed feedback title instead of a nickname.
                holder.headImage.setImageResource(R.mipmap.app_logo);
                BackgroundUtils.setShapeBackground(holder.headImage, 44, 44, R.color.color_ff5948);
                holder.nicknameText.setText(R.string.message_feedback_title);
            } else {
                // A recycled row may still show a feedback message's logo and title.
                holder.headImage.setImageDrawable(null);
                holder.headImage.setBackgroundResource(R.color.color_e5e5e5);
                holder.nicknameText.setText(null);
            }
            //状态
            if (message.getStatus() != 1) {
                //未读
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
            holder.dateText.setText(message.getDate());
            holder.contentText.setText(message.getContent());
            // The listener gets the adapter position, which here equals the index into messages
            // because no header row exists.
            ClickUtils.bindClick(holder.rootLayout, listener, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new MessageViewHolder(inflater.inflate(R.layout.item_message, viewGroup, false));
        } else if (viewType == TYPE_FOOTER) {

            // The layout is inflated with no parent, so no layout params are set from the XML
            // root. Full width and a 50dp height are therefore set explicitly.
            View view = LayoutInflater.from(context).inflate(R.layout.public_bottom_no_more, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(50.0F)));

            return new FooterViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Caches the item_message views. Only message rows use this holder.
     */
    protected static class MessageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView headImage;
        ImageView statusIcon;
        TextView nicknameText;
        TextView dateText;
        TextView contentText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.item_message_rl);
            headImage = itemView.findViewById(R.id.item_message_headimg);
            statusIcon = itemView.findViewById(R.id.item_message_status);
            nicknameText = itemView.findViewById(R.id.item_message_nickname);
            dateText = itemView.findViewById(R.id.item_message_date);
            contentText = itemView.findViewById(R.id.item_message_content);
        }
    }

    //底部显示文字的自定义的ViewHolder
    protected static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
