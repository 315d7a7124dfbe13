/*
 * Shows a list of FansBean users as RecyclerView rows, each with an avatar, a nickname, a follower
 * count and a follow-state button. setList hands the list to HeaderFooterAdapter.setData and keeps
 * the same reference in items, which getDataCount and onBindItemViewHolder then read. Because
 * items starts null, setList has to run before any row can bind. onCreateItemViewHolder inflates
 * item_attention_shop into a FansViewHolder, and onBindItemViewHolder fills it in and binds both
 * the row and the follow button to the shared ClickListener with the row position.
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
import com.ixvora.xzy.bean.FansBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

/*
粉丝
 */
public class FansAdapter extends HeaderFooterAdapter<FansBean> {

    /**
     * Null until setList runs. getDataCount reports 0 for null or empty, and binding reads it
     * directly by position, so position must fall in 0 to size - 1.
     */
    private List<FansBean> items;

    private final LayoutInflater inflater;
    private final Context context;
    private int currentPage = 0;
    private int pageSize = 0;
    /**
     * Receives clicks from both the row layout and the follow button of every row, with the row
     * position as the payload.
     */
    private ClickListener clickListener;

    public FansAdapter(Context context, ClickListener clickListener) {
        super(context);
        this.context=context;
        this.clickListener=clickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FansBean item = items.get(position);

        FansViewHolder viewHolder = (FansViewHolder) holder;
        viewHolder.nameText.setText(item.getNickname());
        ClickUtils.bindClick(viewHolder.layout, clickListener, position);
        ClickUtils.bindClick(viewHolder.attentionText, clickListener, position);

        // TextUtils.equals treats two nulls as equal, so the follow button is hidden on the
        // signed-in user's own row, and also when both ids are null. Both visibility states are
        // set because row views are recycled and would otherwise keep an earlier row's state.
        if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(),item.getUser_id())){
            viewHolder.attentionText.setVisibility(View.GONE);
        }else {
            viewHolder.attentionText.setVisibility(View.VISIBLE);
        }
        // getMy_fan_count selects the button state. 2 shows the mutual-follow label and 1 shows
        // the already-followed label, both in grey on a color_e5e5e5 background. Any other value,
        // for example 0, shows the follow label in white on a color_ff3658 background.
        if (item.getMy_fan_count()==2){
            viewHolder.attentionText.setText("互相关注");
            viewHolder.attentionText.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            BackgroundUtils.setRoundedBackground(viewHolder.attentionText, 1,R.color.color_e5e5e5,2,0);
        }else if (item.getMy_fan_count()==1){
            viewHolder.attentionText.setText("已关注");
            viewHolder.attentionText.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            BackgroundUtils.setRoundedBackground(viewHolder.attentionText, 1,R.color.color_e5e5e5,2,0);
        }else {
            viewHolder.attentionText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            viewHolder.attentionText.setText("关注");
            BackgroundUtils.setRoundedBackground(viewHolder.attentionText, 0,0,2,R.color.color_ff3658);
        }
        // A null or empty count hides the text with INVISIBLE, which keeps its layout space.
        // Otherwise a count of "12" is shown as "12个粉丝".
        if (TextUtils.isEmpty(item.getFan_count())){
            viewHolder.shopContentText.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.shopContentText.setVisibility(View.VISIBLE);
            viewHolder.shopContentText.setText(item.getFan_count()+"个粉丝");
        }
        // Loads the avatar clipped to a circle, with mipmap headimg as the placeholder.
        ImageLoader2.getInstance().loadCircle(viewHolder.shopImage, item.getHead_img(),R.mipmap.headimg);
    }

    @Override
    public int getDataCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new FansViewHolder(inflater.inflate( R.layout.item_attention_shop, parent, false));
    }

    public void setList(List<FansBean> items, boolean clear,boolean shouldShowHeader,boolean shouldShowFooter) {
        super.setData(items,shouldShowHeader,shouldShowFooter,0);
        this.items = items;
        notifyDataSetChanged();
    }

    protected static class FansViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView shopImage;
        TextView nameText;
        TextView shopContentText;
        TextView attentionText;

        public FansViewHolder(View itemView) {
            super(itemView);
            // Each cast assumes the view type used in item_attention_shop. An id missing from that
            // layout leaves the field null, and the first bind call on it then fails.
            layout = (RelativeLayout) itemView.findViewById(R.id.rl);
            shopImage = (ImageView) itemView.findViewById(R.id.shop_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            attentionText = (TextView) itemView.findViewById(R.id.attention_tv);
            shopContentText = (TextView) itemView.findViewById(R.id.shop_content);
        }
    }

}
