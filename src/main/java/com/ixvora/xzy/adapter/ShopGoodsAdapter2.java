/*
 * Shows ShopGoods either as grid cards or as list rows, chosen by viewMode through getItemViewType
 * and onCreateViewHolder. Grid cards show a commission line and a deposit price whose first
 * character and last two characters get their own text sizes. In staggered mode, the cover is
 * scaled to the column width while keeping the image's aspect ratio; otherwise it is square. List
 * rows add a plain price line and a company label whose last two characters are recolored.
 * setGoods supplies the items and the staggered flag together, and each card's container click
 * reaches clickListener with its item.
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

public class ShopGoodsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 selects grid cards and any other value selects list rows.
     */
    private int viewMode;
    private final Context context;
    private List<ShopGoods> goods;
    private ClickListener clickListener;
    /**
     * Two columns with three 10dp gaps. At 1080 px and density 3, this gives (1080 - 90) / 2 =
     * 495.
     */
    private int imageWidth;
    private final LayoutInflater inflater;
    private String label;
    private int spanCount;
    private int lastPosition = 0;
    private int scrollOffset = 0;
    /**
     * A third of the width left after two 5dp margins and one 10dp gap. At 1080 px and density 3,
     * this gives (1080 - 30 - 30) / 3 = 340. It is used for square covers and as the fallback
     * cover height.
     */
    private int itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(5) * 2 - ScreenUtils.dp2px(10)) / 3;

    /**
     * Read only when binding grid cards. List rows ignore it.
     */
    boolean staggered = false;

    /**
     * Setting both values before notifyDataSetChanged lets the redraw use the new items and the
     * new layout together.
     */
    public void setGoods(List<ShopGoods> goods, boolean staggered) {
        this.goods = goods;
        this.staggered = staggered;
        notifyDataSetChanged();
    }


    boolean mine;

    public ShopGoodsAdapter2(Context context, ClickListener clickListener, boolean mine) {
        this.context = context;
        this.clickListener = clickListener;
        this.mine = mine;

        inflater = LayoutInflater.from(context);
        imageWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10) * 3) / 2;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Takes effect when the list is next reset. Rows then get a holder of the matching view
     * type, so switching modes needs a fresh adapter or a reset list.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so all rows share one layout at a time.
        return viewMode == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (goods == null || goods.size() <= 0) {
            return 0;
        } else {
            return goods.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShopGridViewHolder) {
            ShopGridViewHolder shopHolder = (ShopGridViewHolder) holder;
            ShopGoods good = goods.get(position);

            // The first character is set to 10dip and the last two to 11dip. The formatted text
            // must have at least two characters, because setSpan throws when end - 2 is negative.
            String money = UiUtils.getFormattedString(R.string.yongjin_money, good.getBrokerage());
            SpannableString spannableString = new SpannableString(money);
            int end = spannableString.length();
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(11, true), end - 2, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shopHolder.moneyText.setText(spannableString);

            shopHolder.nameText.setText(good.getGoods_name());

            // The deposit line uses the same sizing as the commission line, over the text produced
            // by PriceFormatter.
            String price = UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(good.getPrice()));
            SpannableString numSpan = new SpannableString(price);
            int numEnd = numSpan.length();
            numSpan.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            numSpan.setSpan(new AbsoluteSizeSpan(11, true), numEnd - 2, numEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shopHolder.numText.setText(numSpan);
            shopHolder.numText.setTextColor(context.getResources().getColor(R.color.color_ff9a29));

            if (staggered) {
                BackgroundUtils.setRoundedBackground(shopHolder.container, 10, R.color.color_f91535, 4, R.color.color_ffffff);

                ViewGroup.LayoutParams params = shopHolder.coverImage.getLayoutParams();
                params.width = imageWidth;
                // scale the image height to the column width, keeping its aspect ratio
                double h = good.getImg_height() * (1.0 * imageWidth / good.getImg_width());
                // When img_width is 0, the ratio is infinite or NaN, so the guard turns it into 0.
                // For an 800 x 1200 image and a 495 px column, h is 742.5 and the cover becomes
                // 742 px tall.
                int height = good.getImg_width() > 0 ? (int) h : 0;
                // A zero or negative height, such as from a missing img_height, falls back to
                // itemSize while the width stays at imageWidth.
                if (height <= 0) {
                    params.height = itemSize;
                } else {
                    params.height = height;
                }
                shopHolder.coverImage.setLayoutParams(params);
                BackgroundUtils.setCornerRadiiRawBackground(shopHolder.container, 1, R.color.color_eeeeee, 4, 4, 4, 4, R.color.color_ffffff);

                ImageLoader2.getInstance().loadTopRoundedCorners(shopHolder.coverImage, good.getCover_img(),
                        R.mipmap.no_good, 4);
            } else {
                // Non-staggered grid covers are squares of itemSize, the same as in list rows.
                ViewGroup.LayoutParams params = shopHolder.coverImage.getLayoutParams();
                params.height = params.width = itemSize;
                shopHolder.coverImage.setLayoutParams(params);
                ImageLoader2.getInstance().loadRounded(shopHolder.coverImage, good.getCover_img(), R.mipmap.no_good, 4);
            }
            ClickUtils.bindItemClick(shopHolder.container, clickListener, good);
        } else {
            // Any holder that is not a grid holder is taken to be a list holder, matching the two
            // types onCreateViewHolder makes.
            ShopListViewHolder shopHolder = (ShopListViewHolder) holder;
            ShopGoods good = goods.get(position);
            String money = UiUtils.getFormattedString(R.string.yongjin_money, good.getBrokerage());
            SpannableString spannableString = new SpannableString(money);
            int end = spannableString.length();
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(11, true), end - 2, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shopHolder.moneyText.setText(spannableString);

            // In list rows the price is plain text, with no size spans.
            shopHolder.priceText.setText("¥" + PriceFormatter.formatPrice(good.getPrice()) + "押金");

            shopHolder.nameText.setText(good.getGoods_name());

            // The label ends in a two-character suffix, which the span below recolors. A null
            // company is concatenated as the text "null".
            SpannableString nameSpannableString = new SpannableString(good.getCompany() + "  进店");
            int nameEnd = nameSpannableString.length();
            nameSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2d2c37)),
                    nameEnd - 2, nameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            shopHolder.storeNameText.setText(nameSpannableString);

            ViewGroup.LayoutParams params = shopHolder.coverImage.getLayoutParams();
            params.height = params.width = itemSize;
            shopHolder.coverImage.setLayoutParams(params);

            ImageLoader2.getInstance().loadRounded(shopHolder.coverImage, good.getCover_img(), R.mipmap.no_good, 4);

            BackgroundUtils.setRoundedBackground(shopHolder.container, 0, 0, 4, R.color.color_ffffff);
            ClickUtils.bindItemClick(shopHolder.container, clickListener, good);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must match the values getItemViewType returns: 0 gives a grid card and anything else
        // gives a list row.
        if (viewType == 0) {
            return new ShopGridViewHolder(inflater.inflate(R.layout.item_shop, parent, false));
        } else {
            return new ShopListViewHolder(inflater.inflate(R.layout.item_shop_list, parent, false));
        }
    }

    protected static class ShopGridViewHolder extends RecyclerView.ViewHolder {
        MyImageView coverImage;
        TextView numText, nameText, moneyText;
        RelativeLayout container;

        public ShopGridViewHolder(View itemView) {
            super(itemView);
            coverImage = (MyImageView) itemView.findViewById(R.id.shop_iv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            container = (RelativeLayout) itemView.findViewById(R.id.home_rl);
        }
    }

    protected static class ShopListViewHolder extends RecyclerView.ViewHolder {
        MyImageView coverImage;
        TextView numText, nameText, moneyText, priceText, storeNameText;
        RelativeLayout container;

        public ShopListViewHolder(View itemView) {
            super(itemView);
            coverImage = (MyImageView) itemView.findViewById(R.id.shop_iv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            storeNameText = (TextView) itemView.findViewById(R.id.store_name);
            container = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
