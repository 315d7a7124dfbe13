/*
 * Shows user search results as rows with a circular avatar and nickname, plus a marker icon for
 * users whose isAttention flag is 1. setList replaces the list and redraws every row, and a tap on
 * a row hands that row's UserInfo to the ClickListener.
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
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class SearchFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    private List<UserInfo> users;

    public SearchFriendAdapter(Context mContext, ClickListener myOnClickListener) {
        this.context = mContext;
        this.clickListener = myOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list before setList counts as an empty one.
        if (users != null && users.size() > 0)
            return users.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfo user = users.get(position);
        SearchFriendViewHolder searchFriendViewHolder = (SearchFriendViewHolder) holder;

        // Set in both branches so that a recycled row does not keep the marker of an earlier user;
        // any value other than 1 hides it.
        if (user.getIsAttention() == 1)
            searchFriendViewHolder.attentionImage.setVisibility(View.VISIBLE);
        else
            searchFriendViewHolder.attentionImage.setVisibility(View.GONE);
        searchFriendViewHolder.nameView.setText(user.getNickName());

        ImageLoader2.getInstance().loadCircle(searchFriendViewHolder.headImage, user.getHeadImg(), R.mipmap.headimg);

        // The listener receives the UserInfo itself, not the position.
        ClickUtils.bindClick(searchFriendViewHolder.rowLayout, clickListener, user);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchFriendViewHolder(inflater.inflate(R.layout.item_search_friend, parent, false));
    }

    public void setList(List<UserInfo> list) {
        this.users = list;
        // Redraws every row; the adapter keeps the caller's list reference rather than copying it.
        notifyDataSetChanged();
    }

    protected static class SearchFriendViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView headImage, attentionImage;
        RelativeLayout rowLayout;

        public SearchFriendViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            attentionImage = (ImageView) itemView.findViewById(R.id.attention_iv);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
