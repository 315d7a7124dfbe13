/*
 * Binds shop goods as grid cells or as list rows, chosen by one adapter-wide mode field that
 * onCreateViewHolder, getItemViewType and onBindViewHolder all read. setData supplies the goods
 * and a waterfall flag that changes grid cells only: waterfall cells get a bordered background, a
 * visible deposit line and itemWidth-sized images, while other cells get itemSize images. Prices
 * are built as spannables with a smaller prefix, and each row's root layout reports its ShopGoods
 * object to the click listener. Both image sizes are derived from the screen width minus
 * dp-converted margins.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

/**
 * Binds shop goods either as grid cells (viewType 0) or as list rows. The layout mode is one
 * adapter-wide field, reported as the item type so holders of each class are kept apart.
 */
public class ShopGoodsAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int page = 0;
    private int pageCount = 0;
    private final Context context;
    private final LayoutInflater inflater;
    private List<ShopGoods> goods;
    private ClickListener clickListener;
    private String title;
    private int spacing;
    private int viewType;// 0: grid, otherwise list
    /**
     * A third of the screen width after 5dp twice and 10dp more are removed; on a 1080px screen
     * where one dp is 3px this is (1080 - 30 - 30) / 3 = 340.
     */
    private int itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(5f) * 2 - ScreenUtils.dp2px(10f)) / 3;
    boolean waterfall = false;
    boolean mine;
    /**
     * Half the screen width after three 10dp gaps; on the same screen this is (1080 - 90) / 2 =
     * 495. Only waterfall grid cells use it.
     */
    private int itemWidth;

    public ShopGoodsAdapter3(Context mContext, ClickListener MyOnClickListenerWithView, boolean isMine) {
        context = mContext;
        clickListener = MyOnClickListenerWithView;
        this.mine = isMine;
        inflater = LayoutInflater.from(context);
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10f) * 3) / 2;
    }


    /**
     * isPubu is stored as waterfall and read on every grid bind; the whole list is redrawn.
     */
    public void setData(List<ShopGoods> list, boolean isPubu) {
        this.goods = list;
        this.waterfall = isPubu;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final ClickListener MyOnClickListenerWithView) {
        this.clickListener = MyOnClickListenerWithView;
    }

    /**
     * Call notifyDataSetChanged after changing the mode so holders of the matching class are used.
     */
    public void setViewType(int type) {
        this.viewType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, so the RecyclerView pools holders by mode and
        // does not mix the two classes after a full refresh.
        return viewType == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (goods != null && goods.size() > 0) {
            return goods.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Branches on the field, not on the holder's class, so the casts below hold only while the
        // holders were created under the current mode.
        if (viewType == 0) {
            ShopGridViewHolder shopGridViewHolder = (ShopGridViewHolder) holder;


            ShopGoods good = goods.get(position);

            // With brokerage 12.5 the text is 租金¥12.5, length 8; all of it gets 16sp and red, and
            // the first three characters, 租金¥, also get 10sp and normal style.
            Spannable spannable = new SpannableString("租金¥" + good.getBrokerage());
            int length = spannable.length();

            spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(10, true), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f91535)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shopGridViewHolder.moneyText.setText(spannable);

            // Same layout for the deposit, formatted through PriceFormatter and colored orange.
            Spannable spannable1 = new SpannableString("押金¥" + PriceFormatter.format(good.getPrice()));
            int length1 = spannable1.length();

            spannable1.setSpan(new AbsoluteSizeSpan(16, true), 0, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(new AbsoluteSizeSpan(10, true), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(new StyleSpan(Typeface.NORMAL), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff9a29)), 0, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shopGridViewHolder.priceText.setText(spannable1);

            shopGridViewHolder.nameText.setText(good.getGoods_name());

            // The deposit line is hidden in plain grid cells.
            if (!waterfall) {
                shopGridViewHolder.priceText.setVisibility(View.GONE);
            }

            if (waterfall) {
                BackgroundUtils.setRoundedBackground(shopGridViewHolder.rootLayout, 10f, R.color.color_f91535,
                        0, R.color.color_ffffff);
                double d1 = 1d * itemWidth / good.getImg_width();
                int height = (int) (good.getImg_height() * d1);
                // Waterfall cell images are sized itemWidth square.
                ViewGroup.LayoutParams lp = shopGridViewHolder.shopImage.getLayoutParams();
                lp.width = itemWidth;
                if (height <= 0) {
                    lp.height = itemWidth;
                } else {
                    lp.height = itemWidth;
                }
                shopGridViewHolder.shopImage.setLayoutParams(lp);
                BackgroundUtils.setCornerRadiiRawBackground(shopGridViewHolder.rootLayout, 1, R.color.color_eeeeee,
                        0f, 0f, 0f, 0f, R.color.color_ffffff);
                ImageLoader2.getInstance().loadThumbnail(shopGridViewHolder.shopImage, good.getCover_img(), R.mipmap.no_good);
            } else {
                // Plain grid cells use a square itemSize image.
                ViewGroup.LayoutParams lp = shopGridViewHolder.shopImage.getLayoutParams();
                lp.width = itemSize;
                lp.height = lp.width;
                shopGridViewHolder.shopImage.setLayoutParams(lp);
                ImageLoader2.getInstance().loadThumbnail(shopGridViewHolder.shopImage, good.getCover_img(), R.mipmap.no_good);
            }
            // The click reports the ShopGoods object rather than the position.
            ClickUtils.bindClick(shopGridViewHolder.rootLayout, clickListener, good);
        } else {
            ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            ShopGoods good = goods.get(position);


            // List rows use the same square itemSize image as plain grid cells.
            ViewGroup.LayoutParams lp = shopListViewHolder.image.getLayoutParams();
            lp.width = itemSize;
            lp.height = lp.width;
            shopListViewHolder.image.setLayoutParams(lp);
            ImageLoader2.getInstance().loadThumbnail(shopListViewHolder.image, good.getCover_img(), R.mipmap.no_good);

            // The first character gets 10sp and the last two get 11sp; with formatted text of
            // length 9, the second span covers indices 7 and 8.
            Spannable spannable = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, good.getBrokerage()));
            int length = spannable.length();
            spannable.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(11, true), length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shopListViewHolder.moneyText.setText(spannable);
            // Here the deposit is shown as ¥, then the formatted price, then 押金, unlike the grid
            // cell's prefix form.
            shopListViewHolder.priceText.setText("¥" + PriceFormatter.format(good.getPrice()) + "押金");
            shopListViewHolder.nameText.setText(good.getGoods_name());
            // Only the last two characters, 进店, are recolored; with company ABC the text ABC  进店
            // has length 7 and the span covers 5 to 7.
            Spannable spannable1 = new SpannableString(good.getCompany() + "  进店");
            int length1 = spannable1.length();
            spannable1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2d2c37)), length1 - 2, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shopListViewHolder.storeText.setText(spannable1);

            BackgroundUtils.setRoundedBackground(shopListViewHolder.rootLayout, 0f, 0, 0,
                    R.color.color_ffffff);
            ClickUtils.bindClick(shopListViewHolder.rootLayout, clickListener, good);
        }

    }

    /**
     * Reads the field, since the parameter of the same name shadows it; the two agree because
     * getItemViewType derives its result from the field.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.viewType == 0) {
            return new ShopGridViewHolder(inflater.inflate(R.layout.item_shop, parent, false));
        } else {
            return new ShopListViewHolder(inflater.inflate(R.layout.item_shop_list, parent, false));
        }
    }

    /**
     * Grid cell views, looked up once per inflated layout; priceText holds the deposit line.
     */
    protected static class ShopGridViewHolder extends RecyclerView.ViewHolder {
        MyImageView shopImage;
        TextView priceText;
        TextView nameText;
        TextView moneyText;
        RelativeLayout rootLayout;

        public ShopGridViewHolder(View itemView) {
            super(itemView);
            shopImage = (MyImageView) itemView.findViewById(R.id.shop_iv);
            priceText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.home_rl);
        }
    }

    /**
     * List row views, looked up once per inflated layout.
     */
    protected static class ShopListViewHolder extends RecyclerView.ViewHolder {
        MyImageView image;
        TextView numText;
        TextView nameText;
        TextView moneyText;
        TextView priceText;
        TextView storeText;
        RelativeLayout rootLayout;

        public ShopListViewHolder(View itemView) {
            super(itemView);
            image = (MyImageView) itemView.findViewById(R.id.shop_iv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            storeText = (TextView) itemView.findViewById(R.id.store_name);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
