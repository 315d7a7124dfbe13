/*
 * Shows a plain RecyclerView list of users, each row with a circular avatar, nickname and age, and
 * no header or footer support. setList swaps in the list and redraws every row, and a tap on a row
 * passes that row's UserInfo to the shared ClickListener.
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

public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    private List<UserInfo> users;

    public FriendAdapter(Context mContext, ClickListener myOnClickListener) {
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
        FriendViewHolder friendViewHolder = (FriendViewHolder) holder;

        // The section title is always hidden and the row and divider always shown; they are set
        // again on every bind because holders are recycled.
        friendViewHolder.titleView.setVisibility(View.GONE);
        friendViewHolder.rowLayout.setVisibility(View.VISIBLE);
        friendViewHolder.lineView.setVisibility(View.VISIBLE);
        friendViewHolder.nameView.setText(user.getNickName());
        // The age gets the suffix 岁, meaning years old, e.g. 23 becomes "23岁".
        friendViewHolder.ageView.setText(user.getAge() + "岁");

        ImageLoader2.getInstance().loadCircle(friendViewHolder.headImage, user.getHeadImg(), R.mipmap.headimg);

        // The listener receives the UserInfo itself, not the position.
        ClickUtils.bindClick(friendViewHolder.rowLayout, clickListener, user);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendViewHolder(inflater.inflate(R.layout.item_friend, parent, false));
    }

    public void setList(List<UserInfo> list) {
        this.users = list;
        // Redraws every row without diffing, so a caller may pass the same list object again after
        // changing it.
        notifyDataSetChanged();
    }

    protected static class FriendViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, ageView, titleView, signView;
        ImageView headImage;
        RelativeLayout rowLayout;
        View lineView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            ageView = (TextView) itemView.findViewById(R.id.age_tv);
            titleView = (TextView) itemView.findViewById(R.id.title);
            signView = (TextView) itemView.findViewById(R.id.sign_tv);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
            lineView = itemView.findViewById(R.id.line);
        }
    }
}
