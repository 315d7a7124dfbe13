/*
 * Shows followed shops, each with its company name, a thumbnail, a follow button and a one-line
 * summary built from the goods and collection counts. setItems hands the list to
 * HeaderFooterAdapter and keeps it in items, which onBindItemViewHolder indexes by position.
 * Clicks on the row and on the button both report the position to the shared ClickListener. The
 * button is hidden when the shop's user id equals the logged-in user's id read from
 * AMTApplication.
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
import com.ixvora.xzy.bean.AttentionShopBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;

public class AttentionShopAdapter extends HeaderFooterAdapter<AttentionShopBean> {
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    private List<AttentionShopBean> items;

    private int pageIndex = 0;
    private int pageSize = 0;


    public AttentionShopAdapter(Context mContext, ClickListener myOnClickListener) {
        super(mContext);
        context = mContext;
        clickListener = myOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttentionShopBean item = items.get(position);
        AttentionShopViewHolder viewHolder = (AttentionShopViewHolder) holder;
        viewHolder.nameView.setText(item.getCompany());
        // Both the row and the button pass only the position, so the listener has to tell them
        // apart by the view that was clicked.
        ClickUtils.bindClick(viewHolder.rootLayout,clickListener,position);
        ClickUtils.bindClick(viewHolder.attentionView,clickListener,position);
        // TextUtils.equals treats two nulls as equal, so a missing id on both sides also hides the
        // button.
        if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(),item.getUser_id())){
            viewHolder.attentionView.setVisibility(View.GONE);
        }else {
            viewHolder.attentionView.setVisibility(View.VISIBLE);
        }
        // Here a my_fan_count of 0 selects the grey followed style, and every other value selects
        // the red follow style.
        if (item.getMy_fan_count() == 0){
            viewHolder.attentionView.setText("已关注");
            viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 1, R.color.color_e5e5e5, 2, 0);
        }else {
            viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            viewHolder.attentionView.setText("关注");
            BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 0, 0, 2, R.color.color_ff3658);
        }
        if (TextUtils.isEmpty(item.getCollection_count()) && TextUtils.isEmpty(item.getGoods_count())){
            // INVISIBLE rather than GONE keeps the summary line's space in the layout when both
            // counts are empty.
            viewHolder.shopContentView.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.shopContentView.setVisibility(View.VISIBLE);
            // When exactly one count is present, the single-count string for that count is used.
            if (TextUtils.isEmpty(item.getCollection_count()) || TextUtils.isEmpty(item.getGoods_count())){
                if (TextUtils.isEmpty(item.getCollection_count())){
                    viewHolder.shopContentView.setText(UiUtils.getFormattedString(R.string.wx_and_qq_wx,item.getGoods_count()));
                }else {
                    // Counts from 10000 on are shown in units of ten thousand
                    if (Float.parseFloat(item.getCollection_count()) >= 10000){
                        // For example, "25000" parses to 25000.0 and is passed to the format as
                        // 2.5. A non-numeric count makes Float.parseFloat throw
                        // NumberFormatException out of the bind.
                        viewHolder.shopContentView.setText(UiUtils.getFormattedString(R.string.wx_and_qq_qq,Float.parseFloat(item.getCollection_count()) / 10000));
                    }else {
                        // Below 10000, the raw string is shown unchanged.
                        viewHolder.shopContentView.setText(UiUtils.getFormattedString(R.string.wx_and_qq_qq2,item.getCollection_count()));
                    }
                }
            }else {
                // When both counts are present, the goods count is always shown raw, while the
                // collection count is scaled by the same 10000 threshold, e.g. "15000" appears as
                // 1.5.
                if (Float.parseFloat(item.getCollection_count()) >= 10000){
                    viewHolder.shopContentView.setText(UiUtils.getFormattedString(R.string.wx_and_qq2,item.getGoods_count(),(Float.parseFloat(item.getCollection_count()) / 10000)));
                }else {
                    viewHolder.shopContentView.setText(UiUtils.getFormattedString(R.string.wx_and_qq,item.getGoods_count(),item.getCollection_count()));
                }
            }
        }

        // The shop image loads as a thumbnail, with the default head image as its fallback
        // resource.
        ImageLoader2.getInstance().loadThumbnail(viewHolder.shopImage,item.getShop_img(),R.mipmap.headimg);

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
        AttentionShopViewHolder viewHolder = new AttentionShopViewHolder(inflater.inflate(R.layout.item_attention_shop, viewGroup, false));
        return viewHolder;
    }

    /**
     * Forwards a divider height of 0 to the superclass, keeps the list by reference and redraws
     * all rows.
     */
    public void setItems(List<AttentionShopBean> list, boolean isMore,boolean isShowHead,boolean isShowFoot) {
        super.setData(list,isShowHead,isShowFoot,0);
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the item_attention_shop views once per inflated row.
     */
    protected static class AttentionShopViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView shopImage;
        TextView nameView;
        TextView attentionView;
        TextView shopContentView;

        public AttentionShopViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            shopImage = itemView.findViewById(R.id.shop_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            attentionView = itemView.findViewById(R.id.attention_tv);
            shopContentView = itemView.findViewById(R.id.shop_content);
        }
    }
}
