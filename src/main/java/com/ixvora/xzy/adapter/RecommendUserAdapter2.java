/*
 * Lists recommended users on HeaderFooterAdapter. Each row has a round avatar, the nickname, a
 * line joining the last login time with the city, and a chat button. setUsers passes the list to
 * the base class with a divider height of 0, keeps it for getDataCount and binding, and refreshes.
 * The whole row and the chat button both hand the same row position to the ClickListener as data.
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
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;


public class RecommendUserAdapter2 extends HeaderFooterAdapter<UserInfo> {
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    /**
     * Null until setUsers runs, in which case getDataCount reports 0.
     */
    private List<UserInfo> users;


    public RecommendUserAdapter2(Context mContext, ClickListener mMyOnClickListener) {
        super(mContext);
        this.context = mContext;
        this.clickListener = mMyOnClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getDataCount() {

        if (users != null && users.size() > 0) {
            return users.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendUserViewHolder viewholder = (RecommendUserViewHolder) holder;
        UserInfo userInfo = users.get(position);
        ImageLoader2.getInstance().loadCircle(viewholder.shopImage, userInfo.getHeadImg(), R.mipmap.headimg);
        viewholder.nameText.setText(userInfo.getNickName());
        // The city is added after a middle dot only when it is non-empty and not the string "0".
        // Login time X with city Y shows "X·Y"; with city "0" or an empty city it shows just "X".
        String url = !TextUtils.isEmpty(userInfo.getCity_name()) && !TextUtils.equals(userInfo.getCity_name(), "0") ? "·" + userInfo.getCity_name() : "";
        // Concatenating with "" turns the login time into a string; a null value prints as "null".
        viewholder.shopContentText.setText("" + userInfo.getLogin_time() + url);
        viewholder.attentionText.setText("聊天");
        // The button's text, colour and rounded blue background are set on every bind, so every
        // row's button looks the same whatever the user.
        viewholder.attentionText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        BackgroundUtils.setRoundedBackground(viewholder.attentionText, 0, 0, 23, R.color.color_0079e9);
        // The position, not the UserInfo, is the click data, so the listener has to look the user
        // up in the list itself.
        ClickUtils.bindClick(viewholder.rootLayout, clickListener, position);
        ClickUtils.bindClick(viewholder.attentionText, clickListener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new RecommendUserViewHolder(inflater.inflate(R.layout.item_recommend_user, viewGroup, false));
    }

    protected static class RecommendUserViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView nameText;
        TextView shopContentText;
        TextView attentionText;
        ImageView shopImage;

        public RecommendUserViewHolder(View itemView) {
            super(itemView);
            rootLayout = ((RelativeLayout) itemView.findViewById(R.id.rl));
            nameText = ((TextView) itemView.findViewById(R.id.name_tv));
            shopContentText = ((TextView) itemView.findViewById(R.id.shop_content));
            attentionText = ((TextView) itemView.findViewById(R.id.attention_tv));
            shopImage = ((ImageView) itemView.findViewById(R.id.shop_iv));
        }
    }

    public void setUsers(List<UserInfo> users, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        super.setData(users, isShowHead, isShowFoot, 0);
        this.users = users;
        notifyDataSetChanged();
    }
}
