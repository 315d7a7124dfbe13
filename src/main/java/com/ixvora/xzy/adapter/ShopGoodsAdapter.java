/*
 * Binds ShopGoods items to a RecyclerView in one of two layouts chosen by listType: a compact card
 * (type 0) or a wide row with the store name (any other value). The card layout has two modes set
 * by setGoods: fixed squares, or a waterfall where each image keeps its aspect ratio inside a
 * fixed column width. Sizes come from the screen width when the adapter is created. Each bound
 * item loads its cover image and hands the whole ShopGoods object to the shared click listener.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ShopGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private List<ShopGoods> goods;
    private String title;
    private int offset = 0;
    private int limit = 0;
    private int pageMode;
    boolean isMine;
    boolean isWaterfall = false;
    /**
     * For a 1080 px screen with dp2px(5.0F) giving 15 and dp2px(10.0F) giving 30: (1080 - 30 - 30)
     * / 3 = 340 px. This size is also the fallback height in waterfall mode.
     */
    private int squareSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(5.0F) * 2 - ScreenUtils.dp2px(10.0F)) / 3;//正方形的商品图片长宽
    /**
     * Two columns with three 10 dp gaps (left, middle, right). Using the same numbers: (1080 - 90)
     * / 2 = 495 px.
     */
    private int columnWidth;//瀑布流一列的宽度
    private ClickListener clickListener;

    private int listType;

    public ShopGoodsAdapter(Context mContext, ClickListener MyOnClickListenerWithView, boolean isMine) {
        context = mContext;
        clickListener = MyOnClickListenerWithView;
        this.isMine = isMine;
        inflater = LayoutInflater.from(mContext);
        columnWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10.0F) * 3) / 2;
    }

    /**
     * isPubu turns on the waterfall sizing, which only the card layout (listType 0) reads.
     */
    public void setGoods(List<ShopGoods> list, boolean isPubu) {
        this.goods = list;
        isWaterfall = isPubu;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener MyOnClickListenerWithView) {
        this.clickListener = MyOnClickListenerWithView;
    }

    /**
     * Call notifyDataSetChanged after changing the type so holders of the matching class are used.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-zero listType maps to view type 1, so RecyclerView keeps card holders and row
        // holders in separate pools.
        return listType == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return goods != null && goods.size() > 0 ? goods.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (listType == 0) {
            GridGoodsViewHolder viewHolder = (GridGoodsViewHolder) holder;
            final ShopGoods goodsBean = goods.get(position);

            {
                // The formatted string must be at least two characters long, since the spans below
                // cover its first character and its last two.
                Spannable span = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money,
                        goodsBean.getBrokerage()));
                int length = span.length();
                // The second argument true makes the sizes density-independent: 8 dp for the
                // leading character and 9 dp for the trailing two.
                span.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(9, true), (length - 2), length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.moneyText.setText(span);
            }
            {
                // Same sizing as the commission text, applied to the formatted price; in the card
                // layout numText shows the price.
                Spannable span_price = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(goodsBean.getPrice())));
                int length = span_price.length();
                span_price.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span_price.setSpan(new AbsoluteSizeSpan(9, true), (length - 2), length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.numText.setText(span_price);
            }
            viewHolder.nameText.setText(goodsBean.getGoods_name());
            if (isWaterfall) {
                BackgroundUtils.setRoundedBackground(viewHolder.goodLayout, 10.0F, R.color.color_f91535, 4, R.color.color_ffffff);

                // Scale factor that fits the image width to the column. For a 600 x 900 image in a
                // 495 px column: 495 / 600 = 0.825 and 0.825 * 900 = 742 px. A zero width would
                // make this division meaningless, so the next line leaves the height at 0 in that
                // case.
                double multipe = columnWidth * 1.0 / goodsBean.getImg_width();
                int height = goodsBean.getImg_width() > 0 ? (int) (multipe * goodsBean.getImg_height()) : 0;
                ViewGroup.LayoutParams layoutParams = viewHolder.shopImage.getLayoutParams();
                layoutParams.width = columnWidth;
                //防止出现图片取不到高宽的情况，导致高度为0不显示图片
                if (height <= 0) {
                    // An image with no size data gets a square slot instead of collapsing to zero
                    // height.
                    layoutParams.height = squareSize;
                } else {
                    layoutParams.height = height;
                }
                viewHolder.shopImage.setLayoutParams(layoutParams);
                // Runs after the earlier setRoundedBackground call on the same goodLayout view.
                BackgroundUtils.setCornerRadiiRawBackground(viewHolder.goodLayout, 1, R.color.color_eeeeee, 4.0F, 4.0F, 4.0F, 4.0F, R.color.color_ffffff);

                ImageLoader2.getInstance().loadTopRoundedCorners(viewHolder.shopImage, goodsBean.getCover_img(), R.mipmap.no_good, 4);
            } else {
                // Square mode gives width and height the same value, so the image keeps one fixed
                // size whatever the source ratio.
                ViewGroup.LayoutParams layoutParams = viewHolder.shopImage.getLayoutParams();
                layoutParams.width = layoutParams.height = squareSize;
                viewHolder.shopImage.setLayoutParams(layoutParams);
                ImageLoader2.getInstance().loadRounded(viewHolder.shopImage, goodsBean.getCover_img(), R.mipmap.no_good, 4);
            }
            ClickUtils.bindClick(viewHolder.goodLayout, clickListener, goodsBean);
        } else {
            final ListGoodsViewHolder viewHolder = (ListGoodsViewHolder) holder;
            final ShopGoods goodsBean = goods.get(position);

            {
                Spannable span = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, goodsBean.getBrokerage()));
                int length = span.length();
                span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(11, true), (length - 2), length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.moneyText.setText(span);
            }
            {
                // The list row shows the price as plain text with a fixed prefix and suffix; no
                // size spans are applied.
                viewHolder.priceText.setText("¥" + PriceFormatter.formatPrice(goodsBean.getPrice()) + "押金");
            }
            viewHolder.nameText.setText(goodsBean.getGoods_name());
            {
                // The two spaces separate the company name from the trailing two-character label,
                // which is the only part recoloured below.
                Spannable span_store_name = new SpannableString((goodsBean.getCompany() + "  进店"));
                int length = span_store_name.length();
                // Resources.getColor(int) is the older single-argument form and takes no theme.
                span_store_name.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2d2c37)),
                        (length - 2), length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.storeNameText.setText(span_store_name);
            }

            ViewGroup.LayoutParams layoutParams = viewHolder.shopImage.getLayoutParams();
            layoutParams.width = layoutParams.height = squareSize;
            viewHolder.shopImage.setLayoutParams(layoutParams);
            ImageLoader2.getInstance().loadRounded(viewHolder.shopImage, goodsBean.getCover_img(), R.mipmap.no_good, 4);
            BackgroundUtils.setRoundedBackground(viewHolder.itemLayout, 0.0F, 0, 4, R.color.color_ffffff);
            ClickUtils.bindClick(viewHolder.itemLayout, clickListener, goodsBean);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (listType == 0) {
            return new GridGoodsViewHolder(inflater.inflate(R.layout.item_good_shop, parent, false));
        } else {
            return new ListGoodsViewHolder(inflater.inflate(R.layout.item_shop_list, parent, false));
        }
    }

    /**
     * Holder for the row layout. It looks up numText from the same id as the card holder, but
     * onBindViewHolder never writes to it here.
     */
    protected static class ListGoodsViewHolder extends RecyclerView.ViewHolder {

        MyImageView shopImage;
        TextView numText, nameText, moneyText, priceText, storeNameText;
        RelativeLayout itemLayout;

        public ListGoodsViewHolder(View itemView) {
            super(itemView);
            shopImage = (MyImageView) itemView.findViewById(R.id.shop_iv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            storeNameText = (TextView) itemView.findViewById(R.id.store_name);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl);

        }
    }

    /**
     * Holder for the card layout used in both square and waterfall modes.
     */
    protected static class GridGoodsViewHolder extends RecyclerView.ViewHolder {

        MyImageView shopImage;
        TextView numText, nameText, moneyText;
        RelativeLayout goodLayout;

        public GridGoodsViewHolder(View itemView) {
            super(itemView);
            shopImage = (MyImageView) itemView.findViewById(R.id.shop_iv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            goodLayout = (RelativeLayout) itemView.findViewById(R.id.good_rl);
        }
    }

}
