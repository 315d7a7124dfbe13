/*
 * Builds the item rows of a list that can also show a header and footer, with HeaderFooterAdapter
 * handling those extra rows. setShopList hands the list and header/footer flags to the base class,
 * keeps its own reference for binding, then redraws. Each row shows the goods name, brand names
 * and a thumbnail, and passes the ShopGoods object to the click listener.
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
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class ShopToolAdapter extends HeaderFooterAdapter<ShopGoods> {

    private final LayoutInflater inflater;
    private final Context context;

    private List<ShopGoods> goodsList;
    private ClickListener clickListener;

    public ShopToolAdapter(Context mContext, ClickListener myOnClickListener) {
        // The base class gets the context before this class sets up its own inflater.
        super(mContext);
        context = mContext;
        clickListener = myOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    protected static class ShopToolViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView image;
        TextView nameText, brandText;

        public ShopToolViewHolder(View itemView) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
            image = (ImageView) itemView.findViewById(R.id.iv);
            nameText = (TextView) itemView.findViewById(R.id.name);
            brandText = (TextView) itemView.findViewById(R.id.brand);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is used directly as an index into goodsList, so it must be a data index,
        // not an adapter position that counts a header.
        final ShopGoods goods = goodsList.get(position);
        ShopToolViewHolder viewHolder = (ShopToolViewHolder) holder;

        viewHolder.nameText.setText(goods.getGoods_name());
        // Brand name and English name share one line, separated by two spaces.
        viewHolder.brandText.setText(goods.getBrand_name() + "  " + goods.getEnglish_name());
        ImageLoader2.getInstance().loadThumbnail(viewHolder.image, goods.getCover_img(), R.mipmap.no_good);
        ClickUtils.bindClick(viewHolder.rootLayout, clickListener, goods);
    }

    @Override
    public int getDataCount() {
        // Null or empty data gives 0 item rows, which leaves only whatever header or footer the
        // base class adds.
        return (null != goodsList && goodsList.size() > 0 ? goodsList.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new ShopToolViewHolder(inflater.inflate(R.layout.item_tool, viewGroup, false));
    }

    public void setShopList(List<ShopGoods> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // The base class gets the same list reference as goodsList, so both sides index the same
        // data; the trailing 0 and the isMore flag do not affect this class's binding.
        super.setData(list, isShowHead, isShowFoot, 0);
        goodsList = list;
        notifyDataSetChanged();
    }
}
