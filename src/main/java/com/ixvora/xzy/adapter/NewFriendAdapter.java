/*
 * Binds friend-request entries to rows showing an avatar, nickname, verification message and
 * status label. The caller supplies a list through setList. Each bind reads one UserInfo and loads
 * its avatar as a circle. It then styles the status label from the numeric status code and
 * registers both the row and the label with the shared ClickListener, passing the UserInfo itself.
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
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

/**
 * 用户信息adapter
 */
public class NewFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used only to resolve the colour resources for the status label text.
     */
    private final Context context;
    private final LayoutInflater inflater;

    //数据
    private List<UserInfo> userList;
    //界面点击接口
    private ClickListener listener;



    public NewFriendAdapter(Context mContext, ClickListener myOnClickListener) {
        this.context = mContext;
        this.listener = myOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list returns 0, so no bind happens until setList has supplied data.
        if (userList != null && userList.size() > 0) {
            return userList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The position is always within 0 to getItemCount() - 1, so the list is non-null when this
        // runs.
        UserInfo currentUser = userList.get(position);

        NewFriendViewHolder myHolder = (NewFriendViewHolder) holder;

        //用户昵称
        myHolder.nameView.setText(currentUser.getNickName());
        //验证信息
        myHolder.contentView.setText(currentUser.getCheck_message());
        //头像
        ImageLoader2.getInstance().loadCircle(myHolder.headView, currentUser.getHeadImg(), R.mipmap.headimg);

        //设置状态
        if (currentUser.getStatus_str() == 3) {
            myHolder.statusView.setText("通过验证");
            BackgroundUtils.setRoundedBackground(myHolder.statusView, 0.0F, 0, 23, R.color.color_fc327a);
            myHolder.statusView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        } else if (currentUser.getStatus_str() == 2) {
            myHolder.statusView.setText("已过期");
            BackgroundUtils.setRoundedBackground(myHolder.statusView, 0.0F, 0, 4, R.color.color_00000000);
            myHolder.statusView.setTextColor(context.getResources().getColor(R.color.color_b4b4b4));
        } else if (currentUser.getStatus_str() == 1) {
            myHolder.statusView.setText("已添加");
            BackgroundUtils.setRoundedBackground(myHolder.statusView, 0.0F, 0, 4, R.color.color_00000000);
            myHolder.statusView.setTextColor(context.getResources().getColor(R.color.color_b4b4b4));
        }

        //设置监听
        ClickUtils.setClickListener(myHolder.rootLayout, listener, currentUser);
        ClickUtils.setClickListener(myHolder.statusView, listener, currentUser);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewFriendViewHolder(inflater.inflate(R.layout.item_new_friend, parent, false));
    }


    /**
     * Stores the list by reference and redraws every row. After editing the list in place, call
     * this again or notify the adapter.
     */
    public void setList(List<UserInfo> list) {
        this.userList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the views of item_new_friend; rl is the row container that takes row clicks.
     */
    protected static class NewFriendViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView contentView;
        ImageView headView;
        TextView statusView;
        RelativeLayout rootLayout;


        public NewFriendViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            contentView = (TextView) itemView.findViewById(R.id.content_tv);
            headView = (ImageView) itemView.findViewById(R.id.head_iv);
            statusView = (TextView) itemView.findViewById(R.id.status_tv);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

}
