/*
 * Shows favorited ShopGoods as RecyclerView rows with a cover image, a name, a commission and a
 * price, and reports clicks on the row and on its add button to a shared ClickListener. setList
 * passes the list to HeaderFooterAdapter.setData and keeps the same reference in items, which
 * getDataCount and onBindItemViewHolder read. items stays null until setList runs.
 * onCreateItemViewHolder inflates item_favorite into a FavoriteViewHolder, which
 * onBindItemViewHolder fills for each position.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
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
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;

/*
我的收藏
 */
public class FavoriteAdapter extends HeaderFooterAdapter<ShopGoods> {

    /**
     * Null until setList runs. Binding reads it by position, so position must be below its size.
     */
    private List<ShopGoods> items;

    private final LayoutInflater inflater;
    private final Context context;
    private int currentPage = 0;
    private int pageSize = 0;
    private ClickListener clickListener;

    public FavoriteAdapter(Context context, ClickListener clickListener) {
        super(context);
        this.context=context;
        this.clickListener=clickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopGoods item = items.get(position);

        FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
        // The count text is written and then hidden with GONE, so it takes no space in the row.
        viewHolder.numText.setText(item.getOrders_complete_number()+"人抢单");
        viewHolder.numText.setVisibility(View.GONE);
        viewHolder.nameText.setText(item.getGoods_name());
        ImageLoader2.getInstance().loadThumbnail(viewHolder.goodImage, item.getCover_img(),R.mipmap.no_good);
        // The add button gets a color_f91535-based rounded background on every bind, whatever the
        // item.
        BackgroundUtils.setRoundedBackground(viewHolder.addText,1, R.color.color_f91535,2,0);
        // Formats the commission through the yongjin_money string, then draws the first character
        // at 10dp and the last two at 11dp. For example, a 6-character result gets spans over
        // index 0 and over indexes 4 to 5. The formatted text needs at least two characters,
        // because otherwise length - 2 is negative and setSpan throws.
        Spannable text = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money,item.getBrokerage()));
        int length = text.length();
        text.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(11, true), length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.moneyText.setText(text);
        // Applies the same 10dp and 11dp sizing to the price after it passes through
        // PriceFormatter.formatPrice and the dingjin_money string. The same two-character minimum
        // applies.
        Spannable text1 = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(item.getPrice())));
        int length1 = text1.length();
        text1.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text1.setSpan(new AbsoluteSizeSpan(11, true), length1 - 2, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.priceText.setText(text1);
        // Both the row and the add button pass the ShopGoods itself to the listener, not its
        // position.
        ClickUtils.bindClick(viewHolder.layout, clickListener, item);
        ClickUtils.bindClick(viewHolder.addText, clickListener, item);
    }

    @Override
    public int getDataCount() {
        // Null and empty lists both give 0 rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new FavoriteAdapter.FavoriteViewHolder(inflater.inflate( R.layout.item_favorite, parent, false));
    }

    /**
     * The list goes to the base class with 0 as the last setData argument and is kept by
     * reference. notifyDataSetChanged then redraws every row.
     */
    public void setList(List<ShopGoods> items, boolean clear, boolean showHeader, boolean showFooter) {
        super.setData(items,showHeader, showFooter,0);
        this.items = items;
        notifyDataSetChanged();
    }

    protected static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView goodImage;
        TextView nameText;
        TextView numText;
        TextView addText;
        TextView moneyText;
        TextView priceText;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl);
            goodImage = (ImageView) itemView.findViewById(R.id.good_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            addText = (TextView) itemView.findViewById(R.id.add_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
        }
    }

}
