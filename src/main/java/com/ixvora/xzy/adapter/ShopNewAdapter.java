/*
 * Shows goods as cards in a horizontal strip, each with an image, a name and two price lines, and
 * is used inside ShopContainerAdapter rows. Only the last card shows a more icon, and both the
 * card and that icon pass the card's ShopGoods to the listener; ShopContainerAdapter tells them
 * apart by the clicked view's id. Data comes in through setData, which redraws all cards.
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
import com.ixvora.xzy.ui.widget.MyImageView;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.List;

public class ShopNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<ShopGoods> goodsList;
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener listener;
    private int startIndex = 0;
    private int endIndex = 0;
    private  String label;
    private int mode;
    private int itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(5) * 2 - ScreenUtils.dp2px(10) ) / 3;
    private int halfWidth;
    boolean isPubu = false;
    boolean isMine;
    private int viewType;

    public ShopNewAdapter(Context mContext, ClickListener MyOnClickListenerWithView,boolean isMine) {
        context = mContext;
        listener = MyOnClickListenerWithView;
        this.isMine = isMine;
        inflater = LayoutInflater.from(context);
        halfWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10) * 3) / 2;
    }

    public void setData(List<ShopGoods> list, boolean isPubu) {
        goodsList = list;
        this.isPubu = isPubu;
        notifyDataSetChanged();
    }

    public void setOnClickListener(ClickListener MyOnClickListenerWithView) {
        listener = MyOnClickListenerWithView;
    }



    public void setViewType(int type) {
        this.viewType = type;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero cards, so binding never runs without data.
        if (goodsList != null && goodsList.size() > 0) {
            return goodsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShopNewViewHolder viewholder = (ShopNewViewHolder) holder;
        final ShopGoods mGoods = goodsList.get(position);
        // only the last item shows the "more" icon
        if(position==goodsList.size()-1){
            // Visibility is set in both branches because holders are recycled; without the GONE
            // branch a holder last used for the final card would keep the icon on another card.
            viewholder.moreIcon.setVisibility(View.VISIBLE);
        }else {
            viewholder.moreIcon.setVisibility(View.GONE);
        }
        // The brokerage value is inserted as it is, while the price below goes through
        // PriceFormatter.
        viewholder.moneyText.setText("¥"+mGoods.getBrokerage()+"租金");
        viewholder.numText.setText("¥"+PriceFormatter.formatPrice(mGoods.getPrice())+"押金");
        viewholder.nameText.setText(mGoods.getGoods_name());
        ImageLoader2.getInstance().loadRounded( viewholder.image, mGoods.getCover_img(), R.color.color_eeeeee,6);
        ClickUtils.bindClick(viewholder.container,listener,mGoods);
        // The icon reports the same card data as the container; ShopContainerAdapter swaps it for
        // the whole section by checking for the see_home_more id.
        ClickUtils.bindClick(viewholder.moreIcon,listener,mGoods);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses the same layout, whatever viewType is passed.
        View view = inflater.inflate(R.layout.item_shop_new, parent, false);
        return new ShopNewViewHolder(view);
    }

    /**
     * Looks up the card's views once per inflated item, including the more icon that binding shows
     * or hides.
     */
    protected static class ShopNewViewHolder extends RecyclerView.ViewHolder {

        MyImageView image;
        TextView nameText;
        TextView moneyText;
        TextView numText;
        RelativeLayout container;
        ImageView moreIcon;

        public ShopNewViewHolder(View itemView) {
            super(itemView);
            image = (MyImageView) itemView.findViewById(R.id.shop_iv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            container = (RelativeLayout) itemView.findViewById(R.id.home_rl_new);
            moreIcon = (ImageView) itemView.findViewById(R.id.see_home_more);
        }
    }

}
