/*
 * Shows recommended users, each with a round avatar, a nickname, a status line and one action
 * button, in one of two modes fixed by the isDiamond constructor flag. setItems hands the list to
 * HeaderFooterAdapter and keeps it for binding by position. In the non-diamond mode, the logged-in
 * user read from AMTApplication at construction, together with each item's child_id, decides the
 * button's label and style. Clicks on the row and on the button both send the position to the
 * shared ClickListener.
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
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class RecommendUserAdapter extends HeaderFooterAdapter<UserInfo> {
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    private List<UserInfo> items;
    boolean isDiamond;
    /**
     * Read only in the constructor and reused on every bind, instead of asking AMTApplication each
     * time.
     */
    private UserInfo currentUser;

    public RecommendUserAdapter(Context mContext, ClickListener myOnClickListener,boolean isDiamond) {
        super(mContext);
        context = mContext;
        clickListener = myOnClickListener;
        this.isDiamond = isDiamond;
        inflater = LayoutInflater.from(mContext);
        currentUser = AMTApplication.getUserInfo();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendUserAdapter.RecommendUserViewHolder viewHolder;

        viewHolder = (RecommendUserAdapter.RecommendUserViewHolder) holder;

        UserInfo item = items.get(position);

        ImageLoader2.getInstance().loadCircle(viewHolder.headImage,item.getHeadImg(), R.mipmap.headimg);
        viewHolder.nameView.setText(item.getNickName());
        // In diamond mode, an empty parent_id gives a filled red button offering to add the user
        // as VIP, and a set parent_id gives a grey outlined chat button.
        if (isDiamond){
            if (TextUtils.isEmpty(item.getParent_id())){
                viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                viewHolder.attentionView.setText("添加为VIP");
                BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 0, 0, 23, R.color.color_ff3658);
            }else {
                viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_959595));
                viewHolder.attentionView.setText("聊天");
                BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 1, R.color.color_e5e5e5, 23, 0);
            }
            // A sex value of 1 gets the man icon, and any other value gets the woman icon, drawn
            // to the right of the name.
            if (item.getSex()== 1){
                viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.mine_man, 0);
            }else {
                viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.mine_woman, 0);
            }

            // The city is appended after a middle dot unless it is empty or the string "0". For
            // example, login time L with city C gives "L·C", while city "0" leaves just "L". A
            // null login time prints as "null".
            viewHolder.shopContentView.setText(item.getLogin_time()+ (TextUtils.isEmpty(item.getCity_name()) || TextUtils.equals(item.getCity_name(),"0")? "" :"·"+item.getCity_name()));
        }else {
            // Without an inviter the button is always the active "become VIP" style
            if (TextUtils.isEmpty(currentUser.getInvite_user_id()) || TextUtils.equals(currentUser.getInvite_user_id(),"0")){
                viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                viewHolder.attentionView.setText("成为TA的VIP");
                BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 0, 0, 23, R.color.color_ff3658);
            }else{
                // With an inviter present, an empty child_id keeps the become-VIP label but uses a
                // grey fill, and a set child_id switches to a red outlined selected state.
                if (TextUtils.isEmpty(item.getChild_id())){
                    viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    viewHolder.attentionView.setText("成为TA的VIP");
                    BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 0, 0, 23, R.color.color_e7e7e7);
                }else {
                    viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_ff3658));
                    viewHolder.attentionView.setText("已选择");
                    BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 1, R.color.color_ff3658, 23, 0);
                }
            }
            // Every non-diamond row shows the same diamond badge, whatever the user's sex.
            viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.diamond_recommed, 0);

            // The status line is the login time, a dot and the VIP count, e.g. "L·3个VIP". Unlike
            // diamond mode, the city is never shown here.
            viewHolder.shopContentView.setText(item.getLogin_time()+"·"+item.getVip_count()+"个VIP");
        }

        // Both the row and the button pass the position, so the listener must check which view was
        // tapped to tell the row from the button.
        ClickUtils.bindClick(viewHolder.rootLayout,clickListener,position);
        ClickUtils.bindClick(viewHolder.attentionView,clickListener,position);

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
        RecommendUserViewHolder viewHolder = new RecommendUserViewHolder(inflater.inflate(R.layout.item_recommend_user, viewGroup, false));
        return viewHolder;
    }

    public void setItems(List<UserInfo> list, boolean isMore,boolean isShowHead,boolean isShowFoot) {
        super.setData(list,isShowHead,isShowFoot,0);
        this.items = list;
        notifyDataSetChanged();
    }

    protected static class RecommendUserViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView nameView;
        TextView shopContentView;
        TextView attentionView;
        ImageView headImage;

        public RecommendUserViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            nameView = itemView.findViewById(R.id.name_tv);
            shopContentView = itemView.findViewById(R.id.shop_content);
            attentionView = itemView.findViewById(R.id.attention_tv);
            headImage = itemView.findViewById(R.id.shop_iv);
        }
    }
}
