/*
 * Shows shop goods in one of two layouts chosen by setViewType: type 0 uses a grid card with
 * commission and price text, and any other value uses a list row that also shows a store name.
 * Creating holders and binding them both read the same viewType field, so the type must be set
 * before rows are created or be followed by notifyDataSetChanged. In the grid layout, isPubu
 * switches between a square image and one whose height follows the image's aspect ratio at a fixed
 * width. Each row's container reports its ShopGoods to the click listener.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.MyImageView;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;

public class ShopGoodsAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ShopGoods> goodsList;

    private final LayoutInflater inflater;
    private final Context context;
    private ClickListener clickListener;
    private int itemWidth;
    /**
     * Side length of the square images and the fallback height; for example, a 1080-pixel screen
     * where dp2px(5) is 15 and dp2px(10) is 30 gives (1080 - 30 - 30) / 2 = 510.
     */
    private int imageSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(5) * 2 - ScreenUtils.dp2px(10) ) / 2;
    boolean isPubu = false;
    boolean isMine;
    private int viewType;

    public ShopGoodsAdapter4(Context mContext, ClickListener MyOnClickListenerWithView,boolean isMine) {
        context = mContext;
        clickListener = MyOnClickListenerWithView;
        this.isMine = isMine;
        // Fixed width for proportional images; with the same example density, (1080 - 90) / 2 =
        // 495, a little narrower than imageSize.
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10) * 3) / 2;
        inflater = LayoutInflater.from(context);
    }

    /**
     * isPubu is only consulted when grid (type 0) rows are bound.
     */
    public void setData(List<ShopGoods> list, boolean isPubu) {
        goodsList = list;
        this.isPubu = isPubu;
        notifyDataSetChanged();
    }

    public void setOnClickListener(ClickListener MyOnClickListenerWithView) {
        clickListener = MyOnClickListenerWithView;
    }

    /**
     * Call notifyDataSetChanged after changing the type so holders of the matching class are used.
     */
    public void setViewType(int type) {
        this.viewType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Any nonzero type collapses to 1, so setViewType(2) behaves the same as setViewType(1).
        return viewType == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (goodsList != null && goodsList.size() > 0) {
            return goodsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding branches on the field, not on the holder, so the holder must have been created
        // under the same type; this is why a type change needs a full refresh before rows are
        // bound.
        if (viewType == 0) {
            GridViewHolder viewholder = (GridViewHolder) holder;
            final ShopGoods mGroup = goodsList.get(position);

            // The first character is drawn at 10dp and the last two at 11dp; the formatted text
            // needs at least two characters, or the start index len2 - 2 is negative and setSpan
            // throws.
            Spannable span2 = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, mGroup.getBrokerage()));
            int len2 = span2.length();
            span2.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span2.setSpan(new AbsoluteSizeSpan(11, true), len2 - 2, len2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewholder.moneyText.setText(span2);
            viewholder.nameText.setText(mGroup.getGoods_name());

            // The price is formatted by PriceFormatter before being inserted into the string
            // resource, then sized the same way as the commission text.
            Spannable span3 = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(mGroup.getPrice())));
            int len3 = span3.length();
            span3.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span3.setSpan(new AbsoluteSizeSpan(11, true), len3 - 2, len3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewholder.numText.setText(span3);
            viewholder.numText.setTextColor(context.getResources().getColor(R.color.color_ff9a29));
            if (isPubu) {
                BackgroundUtils.setRoundedBackground(viewholder.container,10f,R.color.color_f91535,4,R.color.color_ffffff);
                //按比例求得高度
                double multiple = itemWidth*1d/mGroup.getImg_width();
                // For example, itemWidth 495 and an image of 990 by 1320 give a multiple of 0.5
                // and a height of 660.
                double height = multiple*mGroup.getImg_height();
                // A zero image width makes the double division yield infinity instead of throwing,
                // so this guard maps that case to 0 and the fallback below applies.
                int h = mGroup.getImg_width() > 0 ? (int)height : 0;
                ViewGroup.LayoutParams params = viewholder.image.getLayoutParams();
                params.width = itemWidth;
                //返回过来的图片高度没宽，所以要错误处理下
                if(h<=0){
                    // Cards whose image has no usable size get a fixed height of imageSize at
                    // width itemWidth.
                    params.height = imageSize;
                }else {
                    params.height = h;
                }
                viewholder.image.setLayoutParams(params);
                BackgroundUtils.setCornerRadiiRawBackground(viewholder.container,1,R.color.color_eeeeee,4,4,4,4,R.color.color_ffffff);
                ImageLoader2.getInstance().loadTopRoundedCorners( viewholder.image, mGroup.getCover_img(), R.mipmap.no_good,4);
            } else {
                ViewGroup.LayoutParams params = viewholder.image.getLayoutParams();
                // Square mode resets both sides, overriding any proportional size left on a
                // recycled holder by an earlier bind.
                params.height = params.width = imageSize;
                viewholder.image.setLayoutParams(params);
                ImageLoader2.getInstance().loadRounded( viewholder.image, mGroup.getCover_img(), R.mipmap.no_good,4);
            }

            ClickUtils.bindClick(viewholder.container, clickListener, mGroup);
        } else {
            ListViewHolder viewholder = (ListViewHolder) holder;
            final ShopGoods mGroup = goodsList.get(position);
            Spannable span = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, mGroup.getBrokerage()));
            int len = span.length();
            span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(11, true), len - 2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewholder.moneyText.setText(span);

            // The list variant shows the price as plain text with a fixed suffix, without the size
            // spans used in the grid.
            viewholder.priceText.setText("¥"+PriceFormatter.formatPrice(mGroup.getPrice()) + "押金");

            viewholder.nameText.setText(mGroup.getGoods_name());

           // Only the two-character suffix after the two spaces gets its own color; a null company
           // name is printed as the text null by string concatenation.
           Spannable span1 = new SpannableString(mGroup.getCompany()+"  进店");
            int len1 = span1.length();
            span1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2d2c37)), len1 - 2, len1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewholder.storeNameText.setText(span1);
            ViewGroup.LayoutParams params = viewholder.image.getLayoutParams();
            // Both sides are reset on every bind, so list images stay square at imageSize.
            params.height = params.width = imageSize;
            viewholder.image.setLayoutParams(params);
            ImageLoader2.getInstance().loadRounded( viewholder.image, mGroup.getCover_img(), R.mipmap.no_good,4);
            BackgroundUtils.setRoundedBackground(viewholder.container,0 , 0, 4, R.color.color_ffffff);
            ClickUtils.bindClick(viewholder.container, clickListener, mGroup);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // the layout follows the adapter's own type set through setViewType
        if (this.viewType == 0) {
            view = inflater.inflate(R.layout.item_good_shop, parent, false);
            viewHolder = new GridViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_shop_list, parent, false);
            viewHolder = new ListViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Views of the grid card; the image's layout size is rewritten on every bind.
     */
    protected static class GridViewHolder extends RecyclerView.ViewHolder {

        MyImageView image;
        TextView nameText;
        TextView moneyText;
        TextView numText;
        RelativeLayout container;

        public GridViewHolder(View itemView) {
            super(itemView);
            image = (MyImageView) itemView.findViewById(R.id.shop_iv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            container = (RelativeLayout) itemView.findViewById(R.id.good_rl);
        }
    }

    /**
     * Adds the price and store-name views that only the list layout fills.
     */
    protected static class ListViewHolder extends RecyclerView.ViewHolder {

        MyImageView image;
        TextView nameText;
        TextView moneyText;
        TextView priceText;
        TextView numText;
        TextView storeNameText;
        RelativeLayout container;

        public ListViewHolder(View itemView) {
            super(itemView);
            image = (MyImageView) itemView.findViewById(R.id.shop_iv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            storeNameText = (TextView) itemView.findViewById(R.id.store_name);
            container = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

}
