/*
 * Lists favourite goods, each with a circular cover image and a name, on top of
 * HeaderFooterAdapter. setGoodsList hands the list and header/footer flags to the base class and
 * also keeps its own reference. Item binds read from that reference and send clicks on the row
 * container, with the ShopGoods, to the shared ClickListener.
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

/**
 * 收藏商品例表
 */

public class ShopGoodsAdapter5 extends HeaderFooterAdapter<ShopGoods> {

    //数据
    private List<ShopGoods> goodsList;
    //界面点击接口
    private ClickListener listener;

    public ShopGoodsAdapter5(Context mContext, ClickListener myOnClickListener) {
        super(mContext);
        // context and inflater are final fields declared at the bottom of the class, and they
        // are assigned here.
        context = mContext;
        inflater = LayoutInflater.from(mContext);
        this.listener = myOnClickListener;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The position indexes goodsList directly.
        ShopGoods goods = goodsList.get(position);
        ShopGoodsViewHolder viewHolder = (ShopGoodsViewHolder) holder;

        //商品图片
        ImageLoader2.getInstance().loadCircle(viewHolder.imageView, goods.getCover_img(),0);
        //标题
        viewHolder.nameView.setText(goods.getGoods_name());

        //设置监听
        ClickUtils.setClickListener(viewHolder.container, listener, goods);
    }

    @Override
    public int getDataCount() {

        // A null list counts as zero data items.
        if (goodsList != null && goodsList.size() > 0) {
            return goodsList.size();
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        // Only data rows are built here. viewGroup supplies layout params, and attachment is left
        // to RecyclerView.
        return new ShopGoodsViewHolder(inflater.inflate(R.layout.item_favorite_new, viewGroup, false));
    }

    public void setGoodsList(List<ShopGoods> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // The base class receives the list and head/foot flags before this adapter keeps its own
        // reference, so both hold the same list when notifyDataSetChanged redraws.
        super.setData(list, isShowHead, isShowFoot, 0);
        this.goodsList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Views of item_favorite_new: rl takes the click, iv shows the cover and tv shows the name.
     */
    protected static class ShopGoodsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView imageView;
        TextView nameView;


        public ShopGoodsViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            nameView = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    private final Context context;
    private final LayoutInflater inflater;

    private int currentPage = 0;
    private int pageSize = 0;
}
