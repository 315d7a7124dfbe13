/*
 * Shows recommended users as cards, each with an avatar, a name, an attention text and a close
 * icon. An entry whose nick name is "查看更多" is drawn as a separate more card instead. setList
 * replaces the list and rebinds all rows. Every bind wires four tap targets to new ClickListener
 * wrappers that forward to the listener given to the constructor. Each wrapper reads the holder's
 * current adapter position at tap time rather than the bound position. A tap on the card sends the
 * UserInfo; the other three targets send the position as an Integer.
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
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class UserRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ClickListener listener;
    private final LayoutInflater inflater;
    private List<UserInfo> users;

    public UserRecommendAdapter(Context mContext, ClickListener myOnClickListenerWithView) {
        this.listener = myOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (users != null && users.size() > 0) {
            return users.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecommendHolder recommendHolder = (RecommendHolder) holder;
        // Backgrounds are reapplied on every bind, for the card and for the attention text.
        BackgroundUtils.setRoundBackground(recommendHolder.rootLayout, 0, 0, 4, R.color.color_ffffff);
        BackgroundUtils.setRoundBackground(recommendHolder.attentionText, 0, 0, 4, R.color.color_f91535);

        recommendHolder.nameText.setText(users.get(position).getNickName());

        // The "查看更多" entry is a marker. It shows moreLayout and hides the card with INVISIBLE
        // rather than GONE, so the card still takes up space and the item keeps the size of a
        // normal one.
        if (TextUtils.equals("查看更多", users.get(position).getNickName())) {
            recommendHolder.moreLayout.setVisibility(View.VISIBLE);
            recommendHolder.rootLayout.setVisibility(View.INVISIBLE);
        } else {
            recommendHolder.moreLayout.setVisibility(View.GONE);
            recommendHolder.rootLayout.setVisibility(View.VISIBLE);
        }
        ImageLoader2.getInstance().loadAvatar(recommendHolder.headImage, users.get(position).getHeadImg(), R.mipmap.headimg);

        // getAdapterPosition is read when the tap happens, so taps after insertions or removals
        // still point at the current row. It returns RecyclerView.NO_POSITION (-1) while the
        // holder has no adapter position.
        ClickUtils.setClick(recommendHolder.rootLayout, new ClickListener() {
            @Override
            public void onClick2(View v, Object object) {
                // The card tap resolves the UserInfo here, so the listener receives the object
                // itself.
                listener.onClick2(v, users.get(holder.getAdapterPosition()));
            }
        });
        ClickUtils.setClick(recommendHolder.attentionText, new ClickListener() {
            @Override
            public void onClick2(View v, Object object) {
                // The attention, close and more taps all send a bare position. The listener tells
                // them apart by the view it receives and looks the user up itself.
                listener.onClick2(v, holder.getAdapterPosition());
            }
        });
        ClickUtils.setClick(recommendHolder.closeIcon, new ClickListener() {
            @Override
            public void onClick2(View v, Object object) {
                listener.onClick2(v, holder.getAdapterPosition());
            }
        });

        ClickUtils.setClick(recommendHolder.moreLayout, new ClickListener() {
            @Override
            public void onClick2(View v, Object object) {
                listener.onClick2(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new RecommendHolder(inflater.inflate(R.layout.item_recommend, parent, false));
        return holder;
    }

    protected static class RecommendHolder extends RecyclerView.ViewHolder {
        ImageView headImage, closeIcon;
        TextView attentionText, nameText;
        TextView contentText;
        RelativeLayout rootLayout, moreLayout;

        public RecommendHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            closeIcon = itemView.findViewById(R.id.close_iv);
            attentionText = itemView.findViewById(R.id.attention_tv);
            nameText = itemView.findViewById(R.id.name_tv);
            contentText = itemView.findViewById(R.id.content_tv);
            headImage = itemView.findViewById(R.id.head_iv);
            moreLayout = itemView.findViewById(R.id.more_rl);
        }
    }

    public void setList(List<UserInfo> list) {
        // The list is held by reference, so the marker entry has to be part of the list the caller
        // passes in.
        users = list;
        notifyDataSetChanged();
    }
}
