/*
 * Shows friends as checkable rows in a HeaderFooterAdapter list, with an avatar, nickname and a
 * check icon drawn from each Friend's isCheck flag. setList passes the list and the header and
 * footer flags to the base class and keeps the same list for binding. A tap sends the row position
 * to the ClickListener, so the caller changes the check state in the data and the icon follows on
 * the next refresh.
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
import com.ixvora.xzy.bean.Friend;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class SelectFriendAdapter extends HeaderFooterAdapter<Friend> {

    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    private List<Friend> friends;

    public SelectFriendAdapter(Context mContext, ClickListener myOnClickListener) {
        super(mContext);
        this.context = mContext;
        this.clickListener = myOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectFriendViewHolder selectFriendViewHolder = (SelectFriendViewHolder) holder;
        Friend friend = friends.get(position);

        selectFriendViewHolder.nameView.setText(friend.getNickname());

        ImageLoader2.getInstance().loadCircle(selectFriendViewHolder.headImage, friend.getHead_img(), R.mipmap.headimg);

        // Checked rows use circle_friend_check and others car_normal; both branches set the icon
        // because holders are recycled.
        if (friend.isCheck())
            selectFriendViewHolder.checkImage.setImageResource(R.mipmap.circle_friend_check);
        else
            selectFriendViewHolder.checkImage.setImageResource(R.mipmap.car_normal);

        // Passes the position rather than the Friend, so the caller indexes its own list to toggle
        // isCheck.
        ClickUtils.bindClick(selectFriendViewHolder.rowLayout, clickListener, position);
    }

    @Override
    public int getDataCount() {
        // Returns zero instead of failing when setList has not yet been called or the list is
        // empty.
        if (friends != null && friends.size() > 0)
            return friends.size();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new SelectFriendViewHolder(inflater.inflate(R.layout.item_select_friend, viewGroup, false));
    }

    public void setList(List<Friend> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        super.setData(list, isShowHead, isShowFoot, 0);
        // Kept here because onBindItemViewHolder reads rows from this field by position.
        this.friends = list;
        notifyDataSetChanged();
    }

    protected static class SelectFriendViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView headImage;
        ImageView checkImage;
        RelativeLayout rowLayout;

        public SelectFriendViewHolder(View itemView) {
            super(itemView);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            checkImage = (ImageView) itemView.findViewById(R.id.check_iv);
        }
    }
}
