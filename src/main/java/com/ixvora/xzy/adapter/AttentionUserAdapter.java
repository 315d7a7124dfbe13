/*
 * Lists users either as fans or as followed users, a choice fixed by the isFans constructor flag.
 * Each row shows a round avatar, a nickname and an action button. setItems gives the list to
 * HeaderFooterAdapter and keeps it for binding by position. onBindItemViewHolder picks the
 * button's text and style from isFans and the user's is_mutual value. Clicks on the row and on the
 * button both send the position to the one ClickListener, and the button is hidden on the
 * logged-in user's own row.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class AttentionUserAdapter extends HeaderFooterAdapter<UserInfo> {
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    private List<UserInfo> items;
    private int pageIndex = 0;
    private int pageSize = 0;
    /**
     * Set once in the constructor, it chooses which pair of button labels every row uses.
     */
    boolean isFans;

    public AttentionUserAdapter(Context mContext, ClickListener myOnClickListener, boolean isFans) {
        super(mContext);
        context = mContext;
        this.isFans = isFans;
        clickListener = myOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfo item = items.get(position);
        AttentionUserAdapter.AttentionUserViewHolder viewHolder = (AttentionUserAdapter.AttentionUserViewHolder) holder;
        viewHolder.nameView.setText(item.getNickName());
        ImageLoader2.getInstance().loadCircle(viewHolder.headImage, item.getHeadImg(), R.mipmap.headimg);

        ClickUtils.bindClick(viewHolder.rootLayout, clickListener, position);
        ClickUtils.bindClick(viewHolder.actionView, clickListener, position);
        // Hides the button when the row's user id matches the logged-in user's id. Two null ids
        // also count as a match.
        if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(),item.getUserId())){
            viewHolder.actionView.setVisibility(View.GONE);
        }else {
            viewHolder.actionView.setVisibility(View.VISIBLE);
        }

        // Both branches style the same way: is_mutual 1 gets the grey outline, and any other value
        // gets the red left-to-right gradient. Only the labels differ between the two modes.
        if (isFans){
            //粉丝
            if (item.getIs_mutual() == 1){
                viewHolder.actionView.setText("相互关注");
                viewHolder.actionView.setTextColor(context.getResources().getColor(R.color.color_959595));
                BackgroundUtils.setRoundedBackground(viewHolder.actionView, 1, R.color.color_e5e5e5, 13, 0);
            }else {
                viewHolder.actionView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                viewHolder.actionView.setText("回粉");
                BackgroundUtils.setRoundedGradientBackground(viewHolder.actionView, 0, 0, 13, 0, R.color.color_ff5b5b,R.color.color_ff5b5b,R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
            }
        }else {
            //关注
            if (item.getIs_mutual() == 1){
                viewHolder.actionView.setText("已关注");
                viewHolder.actionView.setTextColor(context.getResources().getColor(R.color.color_959595));
                BackgroundUtils.setRoundedBackground(viewHolder.actionView, 1, R.color.color_e5e5e5, 13, 0);
            }else {
                viewHolder.actionView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                viewHolder.actionView.setText("关注");
                BackgroundUtils.setRoundedGradientBackground(viewHolder.actionView, 0, 0, 13, 0, R.color.color_ff5b5b,R.color.color_ff5b5b,R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
            }
        }
    }

    @Override
    public int getDataCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        AttentionUserAdapter.AttentionUserViewHolder viewHolder = new AttentionUserAdapter.AttentionUserViewHolder(inflater.inflate(R.layout.item_attention_user, viewGroup, false));
        return viewHolder;
    }

    /**
     * Forwards a divider height of 0 to the superclass, keeps the list by reference and redraws
     * all rows.
     */
    public void setItems(List<UserInfo> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        super.setData(list, isShowHead, isShowFoot, 0);
        this.items = list;
        notifyDataSetChanged();
    }

    protected static class AttentionUserViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;

        TextView nameView;
        ImageView headImage;
        TextView actionView;

        /**
         * The avatar comes from user_iv and the action button from attention_tv in
         * item_attention_user.
         */
        public AttentionUserViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            nameView = itemView.findViewById(R.id.name_tv);
            headImage = itemView.findViewById(R.id.user_iv);
            actionView = itemView.findViewById(R.id.attention_tv);
        }
    }
}
